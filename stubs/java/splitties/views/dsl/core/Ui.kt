// Stand-in for Splitties (not served by the registry): only the members this app calls.
package splitties.views.dsl.core

import android.content.Context
import android.view.View

/** A user interface built in code: the context it was built with and its root view. */
interface Ui {
    val ctx: Context
    val root: View
}
