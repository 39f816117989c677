/*
 * A no-op callback for places that need a () -> Unit.
 */
package ir.mimelin.android.ui.main.sections.showcase.main

internal object EmptyAction : () -> Unit {
    override fun invoke() {
        // placeholder callback
    }
}
