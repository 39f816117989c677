/*
 * Shows a transaction's details as label/value rows in a dialog with two action buttons.
 * Construction inflates the layout and wires the buttons. setRows, setTransaction and setListener
 * store data, and show() turns the stored rows into views and passes the content view to
 * TextBitmapRenderer.createDialog. The report button dismisses the dialog and hands the
 * transaction to the listener. The info button leaves the dialog open and asks the listener to
 * show the transaction's persianDescription, anchored at register_mobile_desc_button.
 */
package app.ui.transactionresult

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.useful.models.BottomSheetRowDataModel
import app.util.FontProvider
import app.util.TextBitmapRenderer
import app.util.getColorCompat

class TransactionBottomSheet(private val context: Context) {
    private var rows: ArrayList<BottomSheetRowDataModel> = ArrayList()
    private var listener: TransactionDialogListener? = null
    private var dialog: Dialog? = null

    private var contentView: View? = null
    private var transaction: Transaction? = null

    interface TransactionDialogListener {
        fun onTransactionSelected(transaction: Transaction?)
        fun onDescriptionRequested(
            view: View?,
            persianDescription: String?,
            fromDialog: Boolean
        )
    }

    init {
        inflateContent()
    }

    /**
     * Both handlers read the listener and transaction at tap time, so setters called after
     * construction still take effect.
     */
    private fun bindClicks() {
        contentView?.findViewById<View>(R.id.bt_report_button)?.setOnClickListener {
            dismissDialog()
            listener?.onTransactionSelected(transaction)
        }
        contentView?.findViewById<View>(R.id.bt_info_button)?.setOnClickListener {
            val registerMobileDescButton =
                contentView?.findViewById<View>(R.id.register_mobile_desc_button)
            listener?.onDescriptionRequested(
                registerMobileDescButton,
                transaction?.persianDescription,
                true
            )
        }
    }

    private fun addDivider() {
        val divider = contentView?.findViewById<LinearLayout>(R.id.bt_sheet_container)
        divider?.addView(createDivider())
    }

    private fun addRows() {
        for ((i, row) in rows.withIndex()) {
            // && binds tighter than ||, so a row is shown if it has non-null, non-empty data or if
            // it is spannable, whatever its data; for example, data "" with isSpannableTextView
            // true is shown.
            if (row.data != null && row.data != "" || row.isSpannableTextView) {
                // A top divider appears only when row 0 itself is shown; every shown row then adds
                // a divider after itself.
                if (i == 0) {
                    addDivider()
                }

                val itemView: View = View.inflate(context, R.layout.item_banking_bottomsheet, null)

                itemView.findViewById<TextView>(R.id.title)!!.text = row.title
                itemView.findViewById<TextView>(R.id.description)!!.text =
                    if (row.isSpannableTextView) {
                        row.spannableStringBuilder
                    } else {
                        row.data
                    }

                val params = LinearLayout.LayoutParams(
                    MATCH_PARENT,
                    context.resources.getDimensionPixelSize(R.dimen.dp_56)
                )
                itemView.layoutParams = params
                // Colours alternate by index in rows, not by index among shown rows. With rows 0,
                // 1 and 2 where row 1 is skipped, rows 0 and 2 are both track_color and sit next
                // to each other.
                val tvColor = getColorCompat(
                    context,
                    if (i % 2 == 0) R.color.track_color else R.color.appbar_space_color
                )
                itemView.findViewById<View>(R.id.container)!!.setBackgroundColor(tvColor)
                // dataFont is converted with toInt and passed to FontProvider as the font to load;
                // rows without it keep the layout's typeface.
                row.dataFont?.let {
                    itemView.findViewById<TextView>(R.id.description)!!
                        .setTypeface(FontProvider.loadFont(context, it.toInt()))
                }
                val container = contentView?.findViewById<LinearLayout>(R.id.bt_sheet_container)
                container?.addView(itemView)
                addDivider()
            }
        }
    }

    private fun createDivider(): ImageView {
        val divider = ImageView(context)
        divider.layoutParams =
            LinearLayout.LayoutParams(MATCH_PARENT, context.resources.getDimensionPixelSize(R.dimen.divider_height))
        divider.setBackgroundColor(getColorCompat(context, R.color.divider_light))
        return divider
    }

    /**
     * The dialog reference is kept after dismissal.
     */
    private fun dismissDialog() {
        dialog?.dismiss()
    }

    private fun inflateContent() {
        contentView = View.inflate(context, R.layout.view_send_bottom_sheet, null)
        bindClicks()
    }

    fun show() {
        // Adds views to the container on every call, so each show() appends another full set of
        // rows and dividers.
        addRows()
        dialog = TextBitmapRenderer.createDialog(context, contentView!!)
    }

    fun setRows(model: ArrayList<BottomSheetRowDataModel>): TransactionBottomSheet {
        // Appends to the rows already stored instead of replacing them.
        rows.addAll(model)
        return this
    }

    fun setListener(onButtonClick: TransactionDialogListener): TransactionBottomSheet {
        this.listener = onButtonClick
        return this
    }

    fun setTransaction(transaction: Transaction?): TransactionBottomSheet {
        this.transaction = transaction
        return this
    }
}
