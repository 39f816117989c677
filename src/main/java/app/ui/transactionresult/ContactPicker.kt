/*
 * Shows a bottom sheet with four operator choices and reports the tapped one through a Callback.
 * The constructor inflates the sheet layout, creates the dialog and wires the clicks. show()
 * attaches the layout and expands the sheet. Each click first dismisses the sheet and then
 * notifies the listener set with setOnOperatorClickListener.
 */
package app.ui.transactionresult

import android.content.Context
import android.view.View
import app.deeplink.Operator
import app.util.getColorCompat
import app.view.tree.TextViewUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ir.mimelin.android.R

class ContactPicker(private val context: Context) {

    companion object

    interface Callback {
        fun onOperatorSelected(operator: Operator)
    }

    /**
     * Read at click time, so it can be set before or after show(); when it is null a tap only
     * closes the sheet.
     */
    private var listener: Callback? = null
    private var behavior: BottomSheetBehavior<*>? = null
    private var dialog: BottomSheetDialog? = null

    private var contentView: View? = null

    init {
        initDialog()
    }

    /**
     * Clearing the field after dismissing makes further dismiss calls no-ops and leaves show()
     * with no dialog to display, so an instance serves one showing.
     */
    private fun dismissDialog() {
        dialog?.apply {
            dismiss()
            dialog = null
        }
    }

    private fun initDialog() {
        // Inflated with no parent; it gets a parent only when show() hands it to the dialog.
        contentView = View.inflate(context, R.layout.sheet_bot_contact_operator_picker, null)
        contentView?.let {
            TextViewUtils.setBackgroundColor(it, getColorCompat(context, R.color.colorLightBackgroundBase))
        }
        dialog = BottomSheetDialog(context, R.style.CustomBottomSheetDialogTheme)
        // Must run after inflation, since it looks up the buttons inside contentView; an id that
        // is not found yields null and that operator stays unbound.
        bindOperatorClicks()
    }

    private fun onIrancellClick() {
        dismissDialog()
        listener?.onOperatorSelected(Operator.IRANCELL)
    }

    private fun onMciClick() {
        dismissDialog()
        listener?.onOperatorSelected(Operator.MCI)
    }

    private fun onRightelClick() {
        dismissDialog()
        listener?.onOperatorSelected(Operator.RIGHTEL)
    }

    private fun onShatelClick() {
        dismissDialog()
        listener?.onOperatorSelected(Operator.SHATEL)
    }

    private fun bindOperatorClicks() {
        contentView?.findViewById<View>(2131362692)?.setOnClickListener { onMciClick() }
        contentView?.findViewById<View>(2131362690)?.setOnClickListener { onIrancellClick() }
        contentView?.findViewById<View>(2131362695)?.setOnClickListener { onRightelClick() }
        contentView?.findViewById<View>(2131362696)?.setOnClickListener { onShatelClick() }
    }

    fun show() {
        // contentView is set in init, so the assertion holds; the content must be attached before
        // the next step because the behavior is read from the container the dialog wraps around
        // it.
        dialog?.setContentView(contentView!!)

        behavior =
                BottomSheetBehavior.from(contentView?.parent as View).apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
        dialog?.show()
    }

    fun setOnOperatorClickListener(onButtonClick: Callback): ContactPicker {
        this.listener = onButtonClick
        return this
    }

}
