/*
 * Builds an OptionsSheet on this context with the optional listener and returns it typed as
 * TitledDialogView.
 */
package app.cart2

import android.content.Context

fun Context.createSelectionView(listener: ((view: TitledDialogView, instanceId: String) -> Unit)?): TitledDialogView {
    return OptionsSheet(this, listener)
}
