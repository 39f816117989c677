/*
 * Shows a bottom-sheet dialog that lists label/value rows between dividers, with a title, a close
 * button and one action button. The constructor inflates and tints the layout, creates the dialog
 * and wires both buttons. The chained setters store the title, rows and listener, and show builds
 * the row views, applies the button state, sets the content, expands the sheet and displays it.
 * The action listener is read only when the button is tapped, so it may be set after construction.
 */
package app.ui.transactionresult

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.util.getColorCompat
import app.view.tree.TextViewUtils
import ir.mimelin.android.R
import ir.mimelin.android.ui.useful.models.BottomSheetRowDataModel
import ir.mimelin.android.widget.VerticalLinearLayout

class BottomSheetListBuilder(
    private val context: Context
) {

    private var dialog: BottomSheetDialog? = null
    private var behavior: BottomSheetBehavior<*>? = null
    private var rootView: View? = null

    /**
     * Rows are kept in insertion order and become views only in show, so addRow must be called
     * before show.
     */
    private val rows = ArrayList<BottomSheetRowDataModel>()

    private var title: String? = ""

    private var buttonVisible = true
    private var buttonEnabled = true

    interface OnButtonClickListener {
        fun onClick()
    }

    private var listener: OnButtonClickListener? = null

    companion object {}

    init {
        setupDialog()
    }

    private fun addDividerRow() {
        rootView?.findViewById<VerticalLinearLayout>(R.id.rowContainer)?.addView(createDivider())
    }

    private fun populateRows() {
        rootView?.findViewById<TextView>(R.id.title)?.text = title
        // A divider goes before the first row and after every row, so n rows give n + 1 dividers.
        // Three rows yield divider, row 0, divider, row 1, divider, row 2, divider; with no rows
        // nothing is added.
        rows.forEachIndexed { index, it ->
            if (index == 0)
                addDividerRow()
            val view = View.inflate(context, 2131558659, null)
            // The !! calls expect the inflated row layout to contain title, data and backgroundRow
            // views; if one is missing, a NullPointerException is thrown.
            view.findViewById<TextView>(R.id.title)!!.text = it.title

            // Rows flagged isSpannableTextView show their spannableStringBuilder so its styling is
            // kept; the rest show the plain data text.
            view.findViewById<TextView>(R.id.data)!!.text =
                if (it.isSpannableTextView)
                    it.spannableStringBuilder
                else
                    it.data

            view.layoutParams = (LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                context.resources.getDimensionPixelSize(2131165837)
            ))

            // Rows alternate between two background colors
            view.findViewById<View>(R.id.backgroundRow)!!.setBackgroundColor(
                getColorCompat(
                    context,
                    if (index % 2 == 0)
                        2131099921
                    else
                        2131099918
                )
            )

            rootView?.findViewById<VerticalLinearLayout>(R.id.rowContainer)?.addView(view)
            addDividerRow()

        }
    }

    private fun createDivider(): ImageView {
        return ImageView(context).apply {
            layoutParams = (LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                context.resources.getDimensionPixelSize(2131165362)
            ))
            setBackgroundColor(getColorCompat(context, 2131099784))
        }
    }

    /**
     * Both button handlers route through here. Once either has closed the sheet, the dialog
     * reference is gone, and show on this builder no longer displays anything.
     */
    private fun dismissDialog() {
        dialog?.apply {
            dismiss()
            dialog = null
        }
    }

    private fun setupDialog() {
        rootView = View.inflate(context, 2131558465, null)
        rootView?.let { TextViewUtils.applyTint(it, getColorCompat(context, 2131100759)) }
        dialog = BottomSheetDialog(context, 2132017440)
        setupCloseListener()
    }

    fun show() {
        populateRows()
        if (!buttonVisible)
            rootView?.findViewById<View>(R.id.actionButton)?.visibility = View.GONE

        if (!buttonEnabled) {
            rootView?.findViewById<Button>(R.id.actionButton)?.let {
                // A disabled action button gets a label made of two strings joined by a space.
                it.text = String.format(
                    "%s %s",
                    context.getString(R.string.pay_with_credit),
                    context.getString(R.string.inadequate_credit)
                )
            }
        }

        rootView?.findViewById<View>(R.id.actionButton)?.isEnabled = buttonEnabled

        // setContentView wraps rootView in the dialog's sheet container, and the behavior is read
        // from that container next, so these two lines must stay in this order.
        dialog?.setContentView(rootView!!)
        behavior = BottomSheetBehavior.from(rootView?.parent as View)

        behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        dialog?.show()

    }

    fun addRow(row: BottomSheetRowDataModel): BottomSheetListBuilder {
        rows.add(row)
        return this
    }

    fun setOnButtonClickListener(onButtonClick: OnButtonClickListener): BottomSheetListBuilder {
        listener = onButtonClick
        return this
    }

    /**
     * Close only dismisses; the action button dismisses first and then notifies the listener, so
     * the listener runs with the sheet already going away.
     */
    private fun setupCloseListener() {

        rootView?.findViewById<View>(R.id.closeButton)?.setOnClickListener {
            this.dismissDialog()
        }
        rootView?.findViewById<View>(R.id.actionButton)?.setOnClickListener {
            this.dismissDialog()
            this.listener?.onClick()
        }
    }

    /**
     * A null title is accepted; when show writes it into the title view, it shows as empty text.
     */
    fun setTitle(title: String?): BottomSheetListBuilder {
        this.title = title
        return this
    }

}
