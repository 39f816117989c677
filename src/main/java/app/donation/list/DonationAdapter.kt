/*
 * Shows donation rows in a RecyclerView and picks each row's layout from the item's viewType.
 * submitItems replaces the adapter's list and redraws every row. getItemViewType passes each
 * item's viewType to onCreateViewHolder, which builds the matching holder, and onBindViewHolder
 * hands that same item to the holder's bind. The three address-style holders fill an
 * AddressItemView with a title and a subtitle and forward edit-button clicks to the shared
 * onItemClick callback. The placeholder holder draws a dashed divider instead.
 */
package app.donation.list

import addressitem.AddressItemView
import addressitem.bind
import addressitem.createAddressItemView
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
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import app.ui.dpToPx
import app.util.formatNumber
import app.util.getStringRes
import app.view.tree.LayoutSizes
import app.view.tree.ViewBackgrounds
import com.pelvolor.mpg.core.R

class DonationAdapter : RecyclerView.Adapter<DonationViewHolder<DonationItem, View>>() {
    /**
     * Row for a cashback item. It is inner so its click handler can read the adapter's
     * onItemClick.
     */
    inner class ProfitViewHolder(private val item: AddressItemView) :
        DonationViewHolder<DonationItem.ProfitItem, View>(item.root) {

        override fun bind(data: DonationItem.ProfitItem) {
            // Apply the specific layout params for this item type
            item.root.layoutParams = FrameLayout.LayoutParams(
                LayoutSizes.width(),
                LayoutSizes.height()
            ).apply {
                // Sets 16 dp on the sides and 8 dp above and below. New params are set on every
                // bind and replace any set earlier.
                setMargins(
                    item.dpToPx(16),
                    item.dpToPx(8),
                    item.dpToPx(16),
                    item.dpToPx(8)
                )
            }

            // Populate the view with data
            data.data.title?.let { title ->
                item.bind(
                    title = title,
                    subtitle = item.ctx.getString(R.string.donation_cashback_description),
                    price = "",
                    unit = "",
                    date = ""
                )
                // Runs only inside the title branch, so an item without a title sets neither text
                // nor icon.
                data.data.icon?.let { iconUrl -> item.setIconUrl(iconUrl) }
            }

            // Set up the click listener
            item.editButton.apply {
                setOnClickListener {
                    // onItemClick is read when the click happens, not at bind time, so a callback
                    // assigned after binding still receives it.
                    onItemClick?.invoke(data)
                }
                // The button background and its icon are both tinted with the same black color
                // resource.
                ViewBackgrounds.setBackgroundTint(this, com.pelvolor.mpg.core.R.color.black)
                setIconTintResource(com.pelvolor.mpg.core.R.color.black)
            }
        }

    }

    /**
     * Same layout and click handling as the cashback row, but with the affiliate description as
     * the subtitle.
     */
    inner class IncomeViewHolder(private val item: AddressItemView) :
        DonationViewHolder<DonationItem.IncomeItem, View>(item.root) {

        override fun bind(data: DonationItem.IncomeItem) {
            // Apply the specific layout params for this item type
            item.root.layoutParams = FrameLayout.LayoutParams(
                LayoutSizes.width(),
                LayoutSizes.height()
            ).apply {
                setMargins(
                    item.dpToPx(16),
                    item.dpToPx(8),
                    item.dpToPx(16),
                    item.dpToPx(8)
                )
            }

            // Populate the view with data
            data.data.title?.let { title ->
                item.bind(
                    title = title,
                    subtitle = item.ctx.getString(R.string.donation_affiliate_description),
                    price = "",
                    unit = "",
                    date = ""
                )
                data.data.icon?.let { iconUrl -> item.setIconUrl(iconUrl) }
            }

            // Set up the click listener
            item.editButton.apply {
                setOnClickListener {
                    onItemClick?.invoke(data)
                }
                ViewBackgrounds.setBackgroundTint(this, com.pelvolor.mpg.core.R.color.black)
                setIconTintResource(com.pelvolor.mpg.core.R.color.black)
            }
        }
    }

    inner class PeriodViewHolder(private val item: AddressItemView) :
        DonationViewHolder<DonationItem.PeriodItem, View>(item.root) {

        override fun bind(data: DonationItem.PeriodItem) {
            // Apply the specific layout params for this item type
            item.root.layoutParams = FrameLayout.LayoutParams(
                LayoutSizes.width(),
                LayoutSizes.height()
            ).apply {
                // This row uses 16 dp on all four sides, unlike the 8 dp vertical margins of the
                // other two rows.
                setMargins(
                    item.dpToPx(16),
                    item.dpToPx(16),
                    item.dpToPx(16),
                    item.dpToPx(16)
                )
            }

            // Populate the view with data using a when expression
            data.data.transaction?.info?.charity?.getName()?.let { title ->
                data.data.priceRial?.let { priceRial ->
                    val formattedPrice = priceRial.toInt().div(10).toLong().formatNumber()
                    // The price above is divided by ten with integer division, so a priceRial of
                    // 125009 is shown as the formatted 12500.
                    val period = data.data.period
                    // Periods of 1, 7 and 30 map to the day, week and month strings. Any other
                    // value, such as 14, falls back to the core per-month string.
                    val periodText = when (period) {
                        1 -> item.root.context.getString(R.string.day)
                        7 -> item.root.context.getString(R.string.week)
                        30 -> item.root.getStringRes(R.string.month)
                        else -> item.root.getStringRes(com.pelvolor.mpg.core.R.string.per_month)
                    }

                    // The subtitle format takes the period text first and the formatted price
                    // second. The row is bound only when both the charity name and priceRial are
                    // non-null.
                    val subtitle = item.ctx.getString(R.string.donation_recurring_payment, periodText, formattedPrice)
                    item.bind(
                        title = title,
                        subtitle = subtitle,
                        price = "",
                        unit = "",
                        date = ""
                    )
                }
            }

            // The recurrent payment's transaction names its charity but no picture of it: the row
            // keeps its plain icon.

            // Set up the click listener
            item.editButton.setOnClickListener {
                // Unlike the other two rows, this row does not tint its edit button.
                onItemClick?.invoke(data)
            }
        }


    }

    /**
     * Not inner, because it needs no adapter state, only the FrameLayout it wraps.
     */
    class PlaceholderViewHolder(private val item: FrameLayout) :
        DonationViewHolder<DonationItem.Instance, View>(item) {
        // Draws a dashed one-pixel-high divider line
        override fun bind(data: DonationItem.Instance) {
            item.apply {
                // The child fills the width and is one dp tall, truncated to whole pixels: at
                // density 2.75 that gives 2 px.
                addView(
                    context.viewFactory.create(View::class.java, context.wrapCtxIfNeeded(0)).apply {
                        id = View.NO_ID
                        // A stroked rectangle with a DashPathEffect draws dashes 4 dp long with 5
                        // dp gaps, both scaled by the screen density.
                        background = ShapeDrawable(RectShape()).apply {
                            paint.apply {
                                color = Color.parseColor("#D9D9D9")
                                style = Paint.Style.STROKE
                                pathEffect =
                                    DashPathEffect(
                                        floatArrayOf(
                                            4f * context.resources.displayMetrics.density,
                                            5f * context.resources.displayMetrics.density
                                        ), 0f
                                    )
                            }
                        }
                    },
                    FrameLayout.LayoutParams(
                        LayoutSizes.width(),
                        (1 * item.context.resources.displayMetrics.density).toInt()
                    ).apply {
                        gravity = -1
                    }
                )
            }
        }

    }

    /**
     * The adapter's own copy of the rows. Only submitItems changes it.
     */
    private val dataList = arrayListOf<DonationItem>()
    var onItemClick: ((DonationItem) -> Unit)? = null

    /**
     * Copies the given rows into dataList, so later changes to the caller's list do not reach the
     * adapter. Every row is then rebound.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun submitItems(data: ArrayList<DonationItem>) {
        dataList.clear()
        dataList.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * The cast is unchecked. It holds because getItemViewType returns the item's own viewType, so
     * each holder is later bound with the DonationItem subclass it expects. An item whose viewType
     * does not match its class would fail in bind with a ClassCastException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DonationViewHolder<DonationItem, View> = when (viewType) {
        // All three address rows are created with isIncoming set to true.
        1 -> ProfitViewHolder(parent.context.createAddressItemView(isIncoming = true))

        2 -> IncomeViewHolder(parent.context.createAddressItemView(isIncoming = true))

        3 -> PeriodViewHolder(parent.context.createAddressItemView(isIncoming = true))

        // Type 4 and any unknown type both get the divider placeholder.
        DonationItem.Instance.viewType -> PlaceholderViewHolder(FrameLayout(parent.context))
        else -> PlaceholderViewHolder(FrameLayout(parent.context))
    } as DonationViewHolder<DonationItem, View>

    override fun onBindViewHolder(
        holder: DonationViewHolder<DonationItem, View>,
        position: Int
    ) {
        // position indexes dataList directly, so it must be below getItemCount.
        holder.bind(dataList[position])
    }

    override fun getItemCount(): Int = dataList.size

    override fun getItemViewType(position: Int): Int = dataList[position].viewType
}
