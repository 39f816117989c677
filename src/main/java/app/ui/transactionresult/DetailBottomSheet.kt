/*
 * Shows a bottom sheet listing passenger price rows and section headers under a fixed passengers
 * header. The constructor builds a vertical LinearLayout holding that header and creates the
 * dialog. addItems queues PassengerPriceModel entries, and show rebuilds the rows from the queue,
 * attaches the layout to the dialog and opens it expanded.
 */
package app.ui.transactionresult

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import app.deeplink.LayoutParamsFactory
import app.uimodel.PassengerPriceModel
import app.util.getColorCompat
import app.util.intDpToPxCeil
import app.util.setPaddingDp
import app.view.setBackgroundColor
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ir.mimelin.android.R
import ir.mimelin.android.widget.HSTextView
import ir.mimelin.android.widget.PassengerPriceView

class DetailBottomSheet(private val context: Context) {
    private var dialog: BottomSheetDialog? = null
    private var behavior: BottomSheetBehavior<*>? = null
    private var contentLayout: LinearLayout? = null
    /**
     * Grows with every addItems call and is not cleared here, so each show renders all models
     * added so far.
     */
    private val items: MutableList<PassengerPriceModel> = ArrayList()
    fun addItems(models: ArrayList<PassengerPriceModel>): DetailBottomSheet {
        this.items.addAll(models)
        return this
    }

    private fun populateItems() {
        // Rows from an earlier show are removed; index 0 is the fixed header.
        contentLayout?.let { if (it.childCount > 1) it.removeViews(1, it.childCount - 1) }
        // A model of any type other than 2 or 3 leaves view null and is skipped, so it adds no
        // row.
        for (item in items) {
            var view: View? = null
            // type 2 is a passenger price row, type 3 a section header
            when (item.type) {
                2 -> {
                    view = PassengerPriceView(context)
                    view.setData(item.passengers, item.pricePerPassenger, item.price)
                    view.setIconDrawableRes(item.logo)
                }
                3 -> {
                    view = HSTextView(context, R.font.bold, 12f, R.color.textDimmedDark)
                    setPaddingDp(view, 16, 12, 16, 12)
                    view.setText(item.headerTitle)
                    view.setBackgroundColor(getColorCompat(context, R.color.backgroundGray))
                }
            }
            if (view != null) {
                if (contentLayout != null) {
                    val params: LinearLayout.LayoutParams = LayoutParamsFactory.createLinearParamsSized(
                        LayoutParamsFactory.matchParent,
                        LayoutParamsFactory.wrapContent
                    )
                    // Each row gets an 8dp top margin inside the full-width column.
                    params.topMargin = intDpToPxCeil(8)
                    contentLayout!!.addView(view, params)
                }
            }
        }
    }

    /**
     * populateItems runs first so the rows are in place before setContentView;
     * BottomSheetBehavior.from needs the parent that setContentView gives contentLayout.
     */
    fun show() {
        populateItems()
        if (dialog != null) dialog!!.setContentView(contentLayout!!)
        behavior = BottomSheetBehavior.from(contentLayout?.parent as View)
        if (behavior != null) behavior!!.setState(BottomSheetBehavior.STATE_EXPANDED)
        if (dialog != null) dialog!!.show()
    }

    private fun createLayout() {
        contentLayout = LinearLayout(context)
        contentLayout!!.setOrientation(LinearLayout.VERTICAL)
        // 24dp of padding below the last row, and none on the other sides.
        setPaddingDp(contentLayout!!, 0, 0, 0, 24)
        val headerTitle: HSTextView =
            HSTextView(contentLayout!!.context, R.font.bold, 16f, R.color.textPrimary)
        headerTitle.setText(R.string.pre_invoice_detail_passengers)
        val params: LinearLayout.LayoutParams = LayoutParamsFactory.createLinearParamsSized(
            LayoutParamsFactory.matchParent,
            LayoutParamsFactory.wrapContent
        )
        // The header has 16dp margins on top, right and bottom but none on the left.
        params.topMargin = intDpToPxCeil(16)
        params.rightMargin = intDpToPxCeil(16)
        params.bottomMargin = intDpToPxCeil(16)
        // Added first, so it is child 0, which populateItems keeps when it removes earlier rows.
        contentLayout!!.addView(headerTitle, params)
        setBackgroundColor(contentLayout!!, getColorCompat(context, R.color.white))
        dialog = BottomSheetDialog(context, R.style.AppTheme_BottomSheetDialogTheme)
    }

    init {
        createLayout()
    }

    companion object
}
