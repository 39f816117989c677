/*
 * A ViewHost whose toolbar title can be changed after it is built.
 */
package app.address2

import app.ui.core.ViewHost

interface AddressView: ViewHost {
    fun setToolbarTitle(title: String)
}
