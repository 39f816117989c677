/*
 * Builds a flat rounded card entirely in code. It stacks a header (action button, weighted spacer,
 * title, title icon), a divider, a hidden empty-state block and a vertical RecyclerView of rows.
 * Callers assign the resource-id properties to change header and empty-state text and images, then
 * pass rows to setDataList. That installs a fresh ItemAdapter and shows the empty state only for
 * an empty list. Each row is an ItemView filled from a ContentItem's recurrent payment details;
 * its overflow button opens a delete/edit popup that hands the row's item to deleteListener or
 * editListener. The listeners are read at click time, so they may be set before or after
 * setDataList.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import app.donation.GiveawayDetails
import ir.mimelin.android.R
import app.deeplink.LayoutParamsFactory
import app.view.tree.TextViewUtils
import app.util.FontProvider
import app.util.getColorCompat
import app.util.intDpToPx
import app.util.intDpToPxCeil
import app.util.loadSmallRoundedImage
import app.util.setVisibleOrGone

/**
 * A [MaterialCardView] that shows a titled list of favorite items.
 * includes a title, icon, action button, an empty state and a recyclerView that displays data rows.
 */
class FavoriteItemCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

    /**
     * The title displayed at the top of the card with an icon.
     */
    @StringRes
    var title: Int = -1
        set(value) {
            // Assigning resolves the id at once with getString, so it must be a real string
            // resource id; the text replaces the default favorites label put in place by init.
            titleView.text = context.getString(value)
        }

    /**
     * The drawable icon displayed next to the card's title.
     */
    @DrawableRes
    var titleIconRes: Int = -1
        set(value) {
            // Replaces the heart drawable set in init; the grey color filter set on this ImageView
            // in init is kept, so the new icon gets the same tint.
            titleIconView.setImageDrawable(ContextCompat.getDrawable(context, value))
        }

    /**
     * The title displayed in the card's empty state.
     */
    @StringRes
    var emptyStateTitle: Int = -1
        set(value) {
            // Resolved immediately, so assign a valid string id; the text only shows once
            // setDataList has received an empty list.
            emptyStateTitleView.text = context.getString(value)
        }

    /**
     * The description displayed in the card's empty state.
     */
    @StringRes
    var emptyStateDesc: Int = -1
        set(value) {
            // Same rule as emptyStateTitle: a valid string id, visible only while the empty state
            // is shown.
            emptyStateDescView.text = context.getString(value)
        }

    /**
     * The drawable resource used as the empty state visual.
     */
    @DrawableRes
    var emptyStateDrawableRes: Int = -1
        set(value) {
            // Resolved with ContextCompat at assignment time; the empty-state ImageView has no
            // other drawable until this is set.
            emptyStateImage.setImageDrawable(ContextCompat.getDrawable(context, value))
        }

    /**
     * Each of these views is created and added to the layout exactly once in init.
     */
    private val titleIconView: ImageView
    private val titleView: TextView
    private val actionButton: AppCompatButton
    private val recyclerView: RecyclerView
    private val emptyStateLayout: LinearLayout
    private val emptyStateImage: ImageView
    private val emptyStateTitleView: TextView
    private val emptyStateDescView: TextView

    /**
     * Cleared by setDataList; the rows actually displayed come from the ItemAdapter's own list.
     */
    private val items = mutableListOf<ListItem>()

    /**
     * Listener triggered when the delete action is clicked for an item.
     */
    var deleteListener: ((ListItem) -> Unit)? = null

    /**
     * Listener triggered when the edit action is clicked for an item.
     */
    var editListener: ((ListItem) -> Unit)? = null

    /**
     * Listener triggered when the action button is clicked.
     */
    var actionListener: (() -> Unit)? = null

    /**
     * Builds the whole view tree; every private view val above must be assigned here before any
     * setter or setDataList can touch it.
     */
    init {
        val df = LayoutParamsFactory

        with(this) {
            // Zero elevation keeps the card flat; only the 16dp corner radius sets it apart from
            // its background.
            cardElevation = intDpToPx(0).toFloat()
            radius = intDpToPx(16).toFloat()
        }

        val rootLayout = LinearLayout(context)
        rootLayout.orientation = LinearLayout.VERTICAL

        val headerLayout = LinearLayout(context)
        headerLayout.orientation = LinearLayout.HORIZONTAL

        titleIconView = ImageView(context).apply {
            setColorFilter(ContextCompat.getColor(context, R.color.lightGreyColor))
            setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_heart_active))
        }

        titleView = TextView(context).apply {
            typeface = FontProvider.getRegularFont(context)
            textSize = 16F
            text = context.getString(R.string.favorites)
        }

        // The ContextThemeWrapper applies the bordered-with-icon style, and the explicit stroke,
        // text color and font calls below then override parts of it.
        actionButton = HSButton(
            ContextThemeWrapper(context, R.style.Component_Button_BorderedWithIcon),
            R.attr.borderedButtonWithIconStyle,
            0
        ).apply {
            setStrokeColorResource(R.color.colorPrimary)
            setTextColor(getColorCompat(context, R.color.colorPrimary))
            strokeWidth = intDpToPxCeil(1)
            typeface = FontProvider.getRegularFont(context)
            textSize = 12F
            textAlignment = TextView.TEXT_ALIGNMENT_CENTER
            // The arrow is tinted to the primary color and its bounds are shifted 14dp toward the
            // start. For example, a 24px-wide icon with 14dp at density 1 gets left -14 and right
            // 10, pulling it closer to the text.
            val drawable = ContextCompat.getDrawable(context, R.drawable.ic_arrow_left)?.apply {
                DrawableCompat.setTint(this, ContextCompat.getColor(context, R.color.colorPrimary))
                setBounds(
                    -intDpToPxCeil(14),
                    0,
                    intrinsicWidth - intDpToPxCeil(14),
                    intrinsicHeight
                )
            }
            // setCompoundDrawables uses the bounds set just above rather than intrinsic bounds,
            // which is why setBounds had to be called first.
            setCompoundDrawables(null, null, drawable, null)
            compoundDrawablePadding = intDpToPxCeil(8)
            // The lambda reads actionListener on every click, so a listener assigned later still
            // works.
            setOnClickListener { actionListener?.invoke() }
        }

        // Children are added in order: button at the start, spacer, then title and icon, which the
        // spacer pushes to the end.
        headerLayout.addView(
            actionButton,
            df.createRelativeParamsAligned(
                width = df.wrapContent,
                height = df.wrapContent,
                gravity = Gravity.CENTER_VERTICAL,
                startMargin = 16
            )
        )

        // Zero width with weight 1 makes this empty View take all leftover header width.
        headerLayout.addView(
            View(context),
            df.createLinearParamsGravityWeight(0, 1, 1f, Gravity.CENTER_VERTICAL)
        )

        headerLayout.addView(
            titleView,
            df.createRelativeParamsAligned(
                width = df.wrapContent,
                height = df.wrapContent,
                gravity = Gravity.CENTER_VERTICAL,
                endMargin = 16
            )
        )

        headerLayout.addView(
            titleIconView,
            df.createRelativeParamsAligned(
                width = df.wrapContent,
                height = df.wrapContent,
                gravity = Gravity.CENTER_VERTICAL,
                endMargin = 16
            )
        )

        // The header spans the card width with a 10 top margin; the divider below follows with a
        // 12 top margin.
        rootLayout.addView(
            headerLayout,
            df.createLinearParamsDpMargins(
                width = df.matchParent,
                height = df.wrapContent,
                topMargin = 10F
            )
        )

        // divider line between header and content
        rootLayout.addView(
            DividerView(context),
            df.createLinearParamsDpMargins(
                width = df.matchParent,
                height = df.wrapContent,
                topMargin = 12F
            )
        )

        // Starts GONE and is only switched by setDataList, so a card that never receives data
        // shows neither the empty state nor rows.
        emptyStateLayout = LinearLayout(context).apply {
            visibility = GONE
            orientation = LinearLayout.VERTICAL

            emptyStateImage = ImageView(context)

            emptyStateTitleView = TextView(context).apply {
                typeface = FontProvider.getRegularFont(context)
                textSize = 14F
                TextViewUtils.setTextColorRes(this, ContextCompat.getColor(context, R.color.lightGreyColor))
                textAlignment = TextView.TEXT_ALIGNMENT_CENTER
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            }

            emptyStateDescView = TextView(context).apply {
                typeface = FontProvider.getRegularFont(context)
                textSize = 16F
                TextViewUtils.setTextColorRes(this, ContextCompat.getColor(context, R.color.greyDarkerColor))
                textAlignment = TextView.TEXT_ALIGNMENT_CENTER
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            }

            // Image, title and description stack vertically and are centered, with 24 and 8 gaps
            // above the two texts.
            addView(emptyStateImage, df.createLinearParamsGravity(df.wrapContent, df.wrapContent, Gravity.CENTER))
            addView(
                emptyStateTitleView,
                df.createRelativeParamsAligned(df.wrapContent, df.wrapContent, Gravity.CENTER, topMargin = 24)
            )
            addView(
                emptyStateDescView,
                df.createRelativeParamsAligned(df.wrapContent, df.wrapContent, gravity = Gravity.CENTER_HORIZONTAL, topMargin = 8)
            )
        }

        // Wrap-content width with CENTER gravity centers the block horizontally inside the
        // vertical root.
        rootLayout.addView(
            emptyStateLayout,
            df.createLinearParamsGravityMargins(
                width = df.wrapContent,
                height = df.wrapContent,
                gravity = Gravity.CENTER,
                topMargin = 16,
                bottomMargin = 16,
                leftMargin = 16,
                rightMargin = 16,
            )
        )

        // The layout manager and adapter are attached later by setDataList, not here.
        recyclerView = RecyclerView(context)
        rootLayout.addView(
            recyclerView,
            df.createLinearParamsDpMargins(
                width = df.matchParent,
                height = df.wrapContent,
                bottomMargin = 16F
            )
        )

        // The root LinearLayout is the card's single direct child.
        addView(rootLayout)
    }

    /**
     * Sets the data list to display in the card's RecyclerView.
     * @param dataList the list of [ListItem] items to show
     */
    fun setDataList(dataList: List<ListItem>) {
        // Only clears the card's own list; the new adapter below gets dataList directly.
        items.clear()
        // A new vertical, non-reversed LinearLayoutManager replaces any earlier one on each call.
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // A new adapter is built per call, so rows from a previous call are discarded and
        // recreated rather than diffed.
        val adapter = ItemAdapter(context).apply {
            replaceItems(dataList)
        }
        recyclerView.adapter = adapter
        // The empty state is shown for an empty list and hidden again for a non-empty one.
        emptyStateLayout.setVisibleOrGone(dataList.isEmpty())
    }


    /**
     * One list row: a horizontal strip with an overflow button, a weighted text column and a 24x24
     * image, then a divider under it.
     */
    inner class ItemView @JvmOverloads constructor(
        context: Context
    ) : LinearLayout(context) {
        private val titleView: TextView
        private val subtitleView: TextView
        private val imageView: ImageView
        private val divider: DividerView
        private val moreButton: ImageView

        /**
         * Called with the clicked overflow button, which ItemViewHolder uses as the popup anchor.
         */
        var onMoreClickListener: ((View) -> Unit)? = null

        init {
            orientation = VERTICAL

            val df = LayoutParamsFactory

            val copyContent = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL

                moreButton = ImageView(context).apply {
                    setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_vertical_dots_hex_transparent))
                    setColorFilter(ContextCompat.getColor(context, R.color.lightGreyBlueColor), PorterDuff.Mode.SRC_IN)
                    // Resolves the theme's selectableItemBackground attribute to a resource id so
                    // the button shows the platform press feedback.
                    val typedValue = TypedValue()
                    this.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
                    setBackgroundResource(typedValue.resourceId)
                    setOnClickListener { onMoreClickListener?.invoke(it) }
                    setPadding(
                        intDpToPxCeil(8),
                        intDpToPxCeil(8),
                        intDpToPxCeil(8),
                        intDpToPxCeil(8)
                    )
                }

                // Title above an optional subtitle; both are right-aligned and centered
                // vertically.
                val textContainerLayout = LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL

                    titleView = TextView(context).apply {
                        typeface = FontProvider.getRegularFont(context)
                        TextViewUtils.setTextColorRes(this, ContextCompat.getColor(context, R.color.lightGreyColor))
                        textSize = 16F
                    }
                    subtitleView = TextView(context).apply {
                        visibility = GONE // shown once a subtitle is set
                        typeface = FontProvider.getRegularFont(context)
                        TextViewUtils.setTextColorRes(this, ContextCompat.getColor(context, R.color.editTextHintColor))
                        textSize = 12F
                    }

                    addView(
                        titleView,
                        df.createLinearParamsGravity(df.matchParent, df.wrapContent, Gravity.RIGHT or Gravity.CENTER_VERTICAL)
                    )
                    addView(
                        subtitleView,
                        df.createRelativeParamsAligned(
                            width = df.matchParent,
                            height = df.wrapContent,
                            gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL,
                            endMargin = 4
                        )
                    )

                }

                // Filled later through imageUrl; empty until that setter runs.
                imageView = ImageView(context)

                addView(
                    moreButton,
                    df.createRelativeParamsAligned(
                        width = df.wrapContent,
                        height = df.wrapContent,
                        gravity = Gravity.CENTER,
                        startMargin = 16
                    )
                )
                // Zero width plus weight 1 lets the text column take the space between the button
                // and the image.
                addView(
                    textContainerLayout,
                    df.createLinearParamsFull(
                        width = 0,
                        height = df.wrapContent,
                        gravity = Gravity.CENTER_VERTICAL,
                        weight = 1f,
                        rightMargin = 24
                    )
                )
                addView(
                    imageView,
                    df.createRelativeParamsAligned(24, 24, Gravity.RIGHT or Gravity.CENTER_VERTICAL, endMargin = 16)
                )
            }

            // The content strip gets a fixed height, so long titles do not make rows taller.
            this.addView(copyContent, LayoutParamsFactory.createFrameParams(
                width = LayoutParamsFactory.matchParent,
                height = 63f,
                gravity = Gravity.LEFT
            ))

            divider = DividerView(context)
            // The one-unit divider has a 32 right margin; removeDivider detaches it for the last
            // row.
            this.addView(divider, LayoutParamsFactory.createFrameParamsMargins(
                width = LayoutParamsFactory.matchParent,
                height = 1f,
                gravity = Gravity.LEFT,
                rightMargin = 32f
            ))
        }

        var title: String
            get() = titleView.text.toString()
            set(value) {
                titleView.text = value
            }

        var subtitle: String
            get() = subtitleView.text.toString()
            set(value) {
                // The subtitle stays GONE until the first assignment; assigning an empty string
                // still makes it visible.
                subtitleView.visibility = VISIBLE
                subtitleView.text = value
            }
        var imageUrl: String
            get() = ""
            set(value) {
                // Delegates to the small rounded image loader; the getter does not report this
                // value back.
                imageView.loadSmallRoundedImage(value)
            }

        /**
         * Removes the divider from this row's layout; nothing in this class adds it back.
         */
        fun removeDivider() {
            removeView(divider)
        }
    }

    /**
     * Base class to define different types of items for the list.
     */
    abstract class ListItem {
        /**
         * The only concrete row type that bind fills; any other ListItem subtype leaves the row's
         * views untouched.
         */
        class ContentItem: ListItem() {
            /**
             * lateinit, so it must be assigned before the item is bound, or reading it throws.
             */
            lateinit var details: GiveawayDetails.RecurrentPaymentDetails
        }
    }

    /**
     * Inner class, so its rows can reach the card's deleteListener and editListener.
     */
    inner class ItemAdapter(
        private val context: Context,
        private val items: MutableList<ListItem> = mutableListOf()
    ): RecyclerView.Adapter<ItemAdapter.ItemViewHolder>() {

        /**
         * Copies dataList into the adapter's list, then notifies a full refresh; later changes to
         * the caller's list are not seen.
         */
        fun replaceItems(dataList: List<ListItem>) {
            items.clear()
            items.addAll(dataList)
            notifyDataSetChanged()
        }

        inner class ItemViewHolder(private val rowView: ItemView) : RecyclerView.ViewHolder(rowView) {

            /**
             * isLastItem is true only for position items.lastIndex; with 3 items only position 2
             * loses its divider.
             */
            fun bind(data: ListItem, isLastItem: Boolean) {

                // Applied on every bind so the row fills the list width and wraps its height
                // inside the RecyclerView.
                rowView.layoutParams = RecyclerView.LayoutParams(
                    LayoutParamsFactory.matchParent,
                    LayoutParamsFactory.wrapContent
                )

                if (isLastItem) rowView.removeDivider()

                if (data is ListItem.ContentItem) with(data) {
                    // A missing transaction, info or title falls back to an empty string.
                    rowView.title = details.transaction?.info?.title ?: ""
                    // The shown amount is details.amount divided by 10, then the toman label and a
                    // separator. Period 1, 7 or 30 appends a fixed label; any other period appends
                    // nothing. For example, an amount of 50000 with period 30 shows 5000 followed
                    // by the monthly label.
                    rowView.subtitle =
                        "${details.amount?.div(10)} ${context.getString(R.string.toman)}، " +
                                when (details.period) {
                                    1 -> "روزانه"
                                    7 -> "هفتگی"
                                    30 -> "ماهانه"
                                    else -> ""
                                }
                    rowView.imageUrl = details.transaction?.info?.imageUrl ?: ""
                    // Each bind replaces the listener, so a popup always acts on the item bound
                    // last. Delete or edit calls the card's listener with that item, then
                    // dismisses the popup.
                    rowView.onMoreClickListener = { anchor ->
                        DeleteAndEditPopupView(context, hasDeleteView = true, hasEditView = true)
                            .setOnDeleteClickListener { popup -> deleteListener?.invoke(data); popup?.dismiss() }
                            .setOnEditClickListener { popup -> editListener?.invoke(data); popup?.dismiss() }
                            .show(anchor)
                    }
                }
            }
        }

        /**
         * Every row is a new ItemView built with the adapter's context; viewType is ignored
         * because there is one row kind.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
            ItemViewHolder(ItemView(context))

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // Passes the last-position flag that decides whether bind removes the row's divider.
            holder.bind(items[position], position == items.lastIndex)
        }

        /**
         * Counts the adapter's own list, which replaceItems fills.
         */
        override fun getItemCount(): Int = items.size
    }

}
