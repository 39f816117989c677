/*
 * Shows a bottom sheet built from the bottom_sheet_button layout on a white-tinted background,
 * with one button that closes the sheet and then calls the registered listener. The constructor
 * inflates the view and creates the dialog, so a listener can be set at any time before the tap.
 * show() attaches the view and opens the sheet fully expanded.
 */
package app.ui.transactionresult

import android.content.Context
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ir.mimelin.android.R
import app.util.getColorCompat
import app.view.tree.TextViewUtils

class ButtonBottomSheet(private val context: Context) {

    private var dialog: BottomSheetDialog? = null
    private var behavior: BottomSheetBehavior<*>? = null
    private var contentView: View? = null
    private var onButtonClick: OnButtonClickListener? = null

    interface OnButtonClickListener {
        fun onClick()
    }

    init {
        createContentView()
    }

    private fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    private fun createContentView() {
        contentView = View.inflate(context, R.layout.bottom_sheet_button, null)
        contentView?.let { TextViewUtils.tintBackground(it, getColorCompat(context, R.color.white)) }
        dialog = BottomSheetDialog(context, R.style.TransparentBottomSheetDialog)
        bindButtons()
    }

    private fun bindButtons() {
        contentView?.findViewById<View>(R.id.bs_button_button)?.setOnClickListener {
            // Dismissing first sets the dialog to null, so a later show() on this instance finds
            // no dialog to open.
            dismissDialog()
            onButtonClick?.onClick()
        }
    }

    fun show() {
        dialog?.setContentView(contentView!!)
        // Must come after setContentView, because the behavior is read from the parent the dialog
        // wraps around the content view.
        behavior = BottomSheetBehavior.from(contentView?.parent as View)
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        dialog?.show()
    }

    fun setOnButtonClickListener(onButtonClick: OnButtonClickListener): ButtonBottomSheet {
        this.onButtonClick = onButtonClick
        return this
    }

    companion object {
        const val SPACING = 8
    }
}
