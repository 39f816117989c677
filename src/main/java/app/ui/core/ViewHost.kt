package app.ui.core

import android.content.Context
import android.view.View

/**
 * Implemented by anything that needs access to a context and a root for a layout.
 */
interface ViewHost {
    /**
     * The [Context] used to create the layout.
     */
    val ctx: Context

    /**
     * The root of the layout.
     */
    val root: View
}
