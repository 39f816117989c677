/*
 * Declares a view host that can be presented by calling show.
 */
package app.ui

import app.ui.core.ViewHost

abstract interface BottomSheet : ViewHost {
    abstract fun show()
}
