/*
 * Shows a transaction's amount as a bold, centred header and each other non-empty row below it as
 * a styled DataRow, stacked vertically with right-to-left direction.
 */
package ir.mimelin.android.ui.transactions.transactionResult

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.util.FontProvider
import ir.mimelin.android.R
import ir.mimelin.android.ui.useful.models.BottomSheetRowDataModel
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.wrapContent

class TransactionData(context: Context) : LinearLayout(context) {

    private val valueView: TextView

    init {
        valueView = textView {
            textSize = 14f
            typeface = FontProvider.getBoldFont(context)
            setTextColor(color(R.color.text))
        }

        orientation = VERTICAL
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        addView(valueView, lParams(wrapContent, wrapContent) {
            gravity = Gravity.CENTER_HORIZONTAL
            bottomMargin = dip(4)
        })
    }

    /**
     * A row becomes the header when its title equals the localized amount string. A null title is
     * skipped. Each call appends rows, so a second call adds them again, while a later amount row
     * overwrites the header.
     */
    fun bindRows(data: List<BottomSheetRowDataModel>) {
        data.forEach { model ->
            val title = model.title ?: return@forEach
            if (title == context.getString(R.string.amount)) {
                valueView.text = model.data
            } else {
                // The row is styled before the data check and is dropped when its data is null or
                // empty; for example, a titled row with empty data adds nothing.
                val row = DataRow(context).apply {
                    tvTitle.typeface = FontProvider.getBoldFont(tvTitle.context)
                    tvTitle.textSize = 10f
                    tvTitle.setTextColor(tvTitle.color(R.color.text_secondary))
                    tvTitleValue.typeface = FontProvider.getMediumFont(tvTitleValue.context)
                    tvTitleValue.textSize = 12f
                    tvTitleValue.setTextColor(tvTitleValue.color(R.color.text))
                }

                val data = model.data
                if (data != null && data.isNotEmpty()) {
                    row.setData(title, data)
                    addView(row, lParams(matchParent, wrapContent) {
                        topMargin = dip(12)
                    })
                }
            }
        }
    }
}
