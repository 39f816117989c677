/*
 * Adds nothing beyond BaseViewCallbacks; serves as the navigator type bound.
 */
package ui.base.viewmodel

import app.inject.base.BaseViewCallbacks

interface BaseNavigator:BaseViewCallbacks {

}
