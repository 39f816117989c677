/*
 * RecyclerView adapter that lists bill batch items followed by one footer button. replaceItems
 * rebuilds the list with the footer appended, and getItemViewType reads each item's type.
 * onCreateViewHolder then builds either a bill layout or a framed outlined button, and
 * onBindViewHolder applies margins and binds the data. onItemClickListener is read when each bill
 * holder is created, so it must be set before rows appear. onFooterClickListener is read at click
 * time.
 */
package app.renvetia.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import app.bill.BillBatchPaymentListResponse
import app.cart2.createBillsBatchPaymentLayout
import androidx.core.content.ContextCompat
import app.ui.createOutlinedButton
import app.view.tree.defaultHeight
import app.view.tree.defaultWidth
import ir.mimelin.android.R
import ir.mimelin.android.widget.BillsBatchPaymentLayout

@StabilityInferred(parameters = 0)
class BillsBatchAdapter :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Inside the adapter only replaceItems changes it, and after each call the footer is the last
     * entry.
     */
    var dataList = arrayListOf<BillsItem>()
        private set

    @SuppressLint("NotifyDataSetChanged")
    fun replaceItems(data: List<BillsItem>) {
        with(dataList) {
            clear()
            addAll(data)
            add(BillsItem.FooterItem())
        }
        notifyDataSetChanged()
    }

    /**
     * Passed by value into each new bill layout, so changing it later does not affect holders
     * already created.
     */
    var onItemClickListener: ((item: BillBatchPaymentListResponse.BillBatchItem) -> Unit)? = null
    var onFooterClickListener: (() -> Unit)? = null

    class BillsLayoutHolder(item: BillsBatchPaymentLayout) : RecyclerView.ViewHolder(item) {
        private val layout = item

        /**
         * Margins are 16dp at the sides and 12dp at the top, converted with density; at density 2
         * that is 32 px and 24 px.
         */
        fun bindModel(model: BillBatchPaymentListResponse.BillBatchItem) {
            layout.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                val density = layout.context.resources.displayMetrics.density
                setMargins((16 * density).toInt(), (12 * density).toInt(), (16 * density).toInt(), 0)
            }
            layout.bind(model)
        }
    }

    inner class ButtonHolder(frame: FrameLayout) : RecyclerView.ViewHolder(frame) {
        private val container = frame

        /**
         * The footer container gets 32dp side margins and a 16dp top margin, converted with
         * density.
         */
        fun bindMargins() {
            container.layoutParams = FrameLayout.LayoutParams(defaultWidth, defaultHeight).apply {
                val density = container.context.resources.displayMetrics.density
                setMargins((32 * density).toInt(), (16 * density).toInt(), (32 * density).toInt(), 0)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dataItem = dataList[position]

        // A bill holder receives data only when the row at this position is a DataItem.
        when (holder) {
            is BillsLayoutHolder -> if (dataItem is BillsItem.DataItem) holder.bindModel(dataItem.model)
            is ButtonHolder -> holder.bindMargins()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Unknown view types also fall back to a bill layout, as in the else branch.
            BillsItem.DataItem.VIEW_TYPE -> return BillsLayoutHolder(
                    parent.context.createBillsBatchPaymentLayout(onItemClickListener)
            )

            BillsItem.FooterItem.VIEW_TYPE -> {
                ButtonHolder(
                        FrameLayout(parent.context).apply {
                            val button = parent.context.createOutlinedButton(
                                    R.string.btn_view_detailed_bills,
                                    R.color.white,
                                    textSize = 12.0f,
                                    icon = R.drawable.ic_next_arrow,
                                    iconColorRes = R.color.white,
                                    backgroundColorStateList = ContextCompat.getColorStateList(parent.context, R.color.blueColor),
                                    cornerRadius = 4,
                                    strokeColorRes = R.color.blueColorStroke
                            )

                            button.setOnClickListener {
                                onFooterClickListener?.invoke()
                            }

                            addView(button, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                                gravity = -1
                            })
                        }
                )
            }

            else -> BillsLayoutHolder(
                    parent.context.createBillsBatchPaymentLayout(onItemClickListener)
            )
        }
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * Type 0 marks data rows and type 1 the footer, matching the branches of onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = dataList[position].type
}
