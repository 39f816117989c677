/*
 * A floating action button click handler that ignores its button and value.
 */
package app.ui

import com.google.android.material.floatingactionbutton.FloatingActionButton

object NoOpFabClick : (FloatingActionButton, Int) -> Unit {
    override fun invoke(button: FloatingActionButton, value: Int) {
    }
}
