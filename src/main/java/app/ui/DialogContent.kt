/*
 * Keeps one Dialog per root view in a view tag, so show and dismiss always act on the same window.
 */
package app.ui

import android.app.Dialog
import android.content.Context
import android.view.View
import ir.mimelin.android.R

/**
 * A dialog whose body is a view built in code ([root] on [ctx]), as ConfirmDeleteDialog is:
 * [show] puts the body in a dialog and shows it, [dismiss] closes that dialog.
 */
interface DialogContent : DeleteDialog {
    val ctx: Context
    val root: View

    override fun show() {
        // Made once and cached, because setting root as the content of a second Dialog would give
        // it a second parent.
        val dialog = root.getTag(R.id.dialog_content) as? Dialog ?: Dialog(ctx).also {
            it.setContentView(root)
            root.setTag(R.id.dialog_content, it)
        }
        dialog.show()
    }

    /**
     * Before the first show there is no tag, so nothing happens.
     */
    override fun dismiss() {
        (root.getTag(R.id.dialog_content) as? Dialog)?.dismiss()
    }
}
