/*
 * Shows a subclass's root view in a new, fully expanded bottom sheet dialog on each show call. The
 * dialog and its behavior are kept in protected fields so subclasses can dismiss or adjust them.
 */
package app.ui

import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

abstract class BaseBottomSheet : BottomSheet {
    protected var bottomSheetDialog: BottomSheetDialog? = null
    protected var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    protected open fun dismiss() {
        bottomSheetDialog?.dismiss()
    }

    override fun show() {
        this.bottomSheetDialog?.dismiss()
        (root.parent as? ViewGroup)?.removeView(root)
        val bottomSheetDialog = BottomSheetDialog(ctx, 2132017440)
        this.bottomSheetDialog = bottomSheetDialog
        bottomSheetDialog.setContentView(root)
        val parent = root.parent as View
        val behavior = BottomSheetBehavior.from(parent)
        bottomSheetBehavior = behavior
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetDialog.show()
    }
}
