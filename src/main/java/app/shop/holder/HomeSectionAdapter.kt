/*
 * Renders a mixed list of shop display items in one RecyclerView: item lists, headers, dashed
 * dividers, spacers, product rows with count controls, a price summary and a payment result.
 * submitData replaces the whole list and triggers a full refresh. getItemViewType reads each
 * item's type, onCreateViewHolder maps that number to a holder built around a view created in
 * code, and onBindViewHolder hands the item to that holder. Each holder sets its own FrameLayout
 * params on every bind, because the views are created without any. Count changes from product rows
 * leave through the constructor callback.
 */
package app.shop.holder

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.widget.ChangeProductCount

import java.util.ArrayList

import api.shop.response.ShopCartsResponse

import app.cart2.ItemListView
import app.cart2.ProductCountView
import app.cart2.PaymentResultView
import app.cart2.RowView
import app.cart2.SummaryHeader
import app.cart2.createItemListView
import app.cart2.createPaymentResult
import app.cart2.createProductItem
import app.cart2.createRowView
import app.cart2.createSummaryHeader

/**
 * Every product row reports its count change to onNumberChangeListener, passing the Product, a
 * Boolean and the ChangeProductCount instance supplied by the row.
 */
class HomeSectionAdapter(
    val onNumberChangeListener: (Product, Boolean, ChangeProductCount) -> Unit
) : RecyclerView.Adapter<BaseItemViewHolder<*, View>>() {

    /**
     * The adapter owns this list. submitData copies into it, so later edits to the caller's list
     * do not show until the next submit.
     */
    private var items: ArrayList<ShopDisplayItem> = arrayListOf()

    /**
     * Clears and refills instead of diffing, so every visible row is rebound. Passing an empty
     * list leaves the adapter with no rows.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun submitData(data: ArrayList<ShopDisplayItem>) {
        items.clear()
        items.addAll(data)
        this.notifyDataSetChanged()
    }

    /**
     * Returns null instead of throwing for any position outside 0 until the item count, for
     * example -1 or items.size, because the exception from the lookup is caught.
     */
    fun getItemAt(position: Int): ShopDisplayItem? = try {
        items[position]
    } catch (e: Exception) {
        null
    }

    override fun getItemCount(): Int = items.size

    /**
     * The number returned here comes back as viewType in onCreateViewHolder, so each item's type
     * has to match one of the constants checked there.
     */
    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onBindViewHolder(holder: BaseItemViewHolder<*, View>, position: Int) {
        // The holder's element type is erased, so this cast is unchecked. It relies on
        // onCreateViewHolder having paired each view type with the holder for that item's subtype.
        @Suppress("UNCHECKED_CAST")
        holder as BaseItemViewHolder<ShopDisplayItem, *>
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemViewHolder<*, View> {
        // Unknown view types fall back to an empty spacer view instead of failing.
        return when (viewType) {
            ShopDisplayItem.ItemsListItem.viewType -> ItemsListViewHolder(parent.context.createItemListView())
            ShopDisplayItem.HeaderItem.viewType -> PromoViewHolder(parent.context.createRowView())
            ShopDisplayItem.DividerItem.type -> DashedDividerViewHolder(View(parent.context))
            ShopDisplayItem.SpaceItem.viewType -> SpacerViewHolder(View(parent.context))
            ShopDisplayItem.ProductItem.viewType -> BannerViewHolder(parent.context.createProductItem())
            ShopDisplayItem.ProductSummaryItem.viewType -> ProductListViewHolder(parent.context.createSummaryHeader())
            ShopDisplayItem.PaymentResultItem.viewType -> ShopBannerViewHolder(parent.context.createPaymentResult())
            else -> SpacerViewHolder(View(parent.context))
        }
    }

    inner class ItemsListViewHolder(
        private val binding: ItemListView
    ) : BaseItemViewHolder<ShopDisplayItem.ItemsListItem, View>(binding.root) {
        override fun bind(data: ShopDisplayItem.ItemsListItem) = with(binding) {
            // Set here because the view is created without a parent and so has no layout params of
            // its own.
            root.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setItems(data.data)

        }
    }

    inner class PromoViewHolder(private val binding: RowView) : BaseItemViewHolder<ShopDisplayItem.HeaderItem, View>(binding.root) {
        override fun bind(data: ShopDisplayItem.HeaderItem) = with(binding) {
            root.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setHeader(data.title, data.titleIcon, data.iconColorRes)
        }
    }

    inner class DashedDividerViewHolder(private val itemView: View) :
        BaseItemViewHolder<ShopDisplayItem.DividerItem, View>(itemView) {
        override fun bind(data: ShopDisplayItem.DividerItem) = with(itemView) {
            // Only the outline of the rectangle is drawn, dashed 4dp on and 5dp off. At density
            // 2.0 that gives 8px dashes with 10px gaps.
            background = ShapeDrawable(RectShape()).apply {
                paint.run {
                    color = Color.parseColor("#D9D9D9")
                    style = Paint.Style.STROKE
                    pathEffect = DashPathEffect(
                        floatArrayOf(
                            4f * context.resources.displayMetrics.density,
                            5f * context.resources.displayMetrics.density
                        ), 0f
                    )
                }
            }

            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                (1f * context.resources.displayMetrics.density).toInt()
            )
                .apply {
                    setMargins(
                        (16f * context.resources.displayMetrics.density).toInt(),
                        0,
                        (16f * context.resources.displayMetrics.density).toInt(),
                        0,
                    )
                }
        }
    }

    inner class SpacerViewHolder(private val itemView: View) :
        BaseItemViewHolder<ShopDisplayItem.SpaceItem, View>(itemView) {
       override fun bind(data: ShopDisplayItem.SpaceItem) {
           itemView.layoutParams = FrameLayout.LayoutParams(
               FrameLayout.LayoutParams.MATCH_PARENT,
               FrameLayout.LayoutParams.WRAP_CONTENT
           ).apply {
               // data.space goes straight into setMargins, which takes pixels, so this gap is not
               // scaled by density.
               setMargins(
                   0,
                   data.space,
                   0,
                   0
               )
           }
       }
   }
    inner class BannerViewHolder(
        private val binding: ProductCountView,
    ) : BaseItemViewHolder<ShopDisplayItem.ProductItem, View>(binding.root) {
        override fun bind(data: ShopDisplayItem.ProductItem) = with(binding) {
            root.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )

            bindProduct(data, data.isLastProduct)
            // All product rows share this one adapter-level callback.
            setOnCountChangeListener(onNumberChangeListener)
        }
    }

    inner class ProductListViewHolder(
        private val binding: SummaryHeader
    ) : BaseItemViewHolder<ShopDisplayItem.ProductSummaryItem, View>(binding.root) {
        override fun bind(data: ShopDisplayItem.ProductSummaryItem) = with(binding.root) {
            val summary = data.data

            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // The header uses fixed string, icon and color resources, so summary rows differ only
            // in their amounts.
            binding.setHeader(
                R.string.factor,
                R.drawable.ic_file_text_1,
                R.color.defaultText,
                R.color.primaryColorLight,
                R.string.payment_methods,
                R.string.installments
            )
            // Maps the summary totals onto the invoice model: totalPayedPriceRial becomes
            // priceRial, totalPackPriceRial becomes preDiscountPrice, and the discount and
            // shipping totals carry over.
            binding.bind(
                ShopCartsResponse.PreInvoice(
                    priceRial = summary.totalPayedPriceRial,
                    preDiscountPrice = summary.totalPackPriceRial,
                    discountRial = summary.totalDiscountRial,
                    shippingCost = summary.totalShippingCost
                )
            )
        }
    }

    inner class ShopBannerViewHolder(
        private val binding: PaymentResultView
    ) : BaseItemViewHolder<ShopDisplayItem.PaymentResultItem, View>(binding.root) {

        override fun bind(data: ShopDisplayItem.PaymentResultItem) = with(binding.root) {
            // Unlike the other full-width rows, this one is inset 16dp on each side, which is 32px
            // at density 2.0.
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(
                    (16f * context.resources.displayMetrics.density).toInt(),
                    0,
                    (16f * context.resources.displayMetrics.density).toInt(),
                    0
                )
            }
            binding.showResult(data.title, data.icon, data.isSuccessfulPayment)
        }
    }
}
