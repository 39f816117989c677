/*
 * Extends BaseViewCallbacks with a single extra callback, onSignedIn.
 */
package auth.password.reset

import app.inject.base.BaseViewCallbacks

interface ResetPassView: BaseViewCallbacks {

    fun onSignedIn()
}
