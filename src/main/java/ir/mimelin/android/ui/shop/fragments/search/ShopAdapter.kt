/*
 * Presents Store objects as fixed-width bordered cards, each with an icon, a one-line title and a
 * product count, and reports the tapped store through an optional callback. ListAdapter diffs
 * submitted lists with the callback below. onCreateViewHolder makes an ItemView card, and
 * onBindViewHolder hands the store through ShopViewHolder.bind to ItemView.setData. The click
 * listener looks the store up again by adapter position. Each ItemView builds its ConstraintLayout
 * once in init, so binding only swaps text and image.
 */
package ir.mimelin.android.ui.shop.fragments.search

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.util.getContextColor
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.FontPresets
import app.util.dpToPx
import org.jetbrains.anko.constraint.layout.`$$Anko$Factories$ConstraintLayoutViewGroup` as ConstraintLayouts
import splitties.views.existingOrNewId
import org.jetbrains.anko.internals.AnkoInternals
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Store
import splitties.views.dsl.constraintlayout.lParams
import org.jetbrains.anko.constraint.layout._ConstraintLayout
import app.util.loadImageWithPlaceholder
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded

class ShopAdapter : ListAdapter<Store, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<Store>() {
    /**
     * Two stores count as the same item only when they are the same object, so an equal store from
     * a freshly built list is treated as a removal plus an insertion.
     */
    override fun areItemsTheSame(oldItem: Store, newItem: Store): Boolean {
        return oldItem === newItem
    }

    override fun areContentsTheSame(oldItem: Store, newItem: Store): Boolean {
        // Only shopId is compared, so changes to any other field, such as the title or product
        // count, do not count as a content change here.
        return oldItem.shopId == newItem.shopId
    }
}) {
    // While this is null, taps are ignored. Each click reads the current value, so the listener
    // can be set or replaced after cards are bound.
    private var onItemClick: ((Store) -> Unit)? = null
    fun setOnItemClick(listener: ((Store) -> Unit)?) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ShopViewHolder(ItemView(parent.context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // Only the start and end margins are set, at 4 dp each. Cards placed side by side
                // sit 8 dp apart, and the top and bottom margins stay 0.
                leftMargin = dpToPx(context, 4)
                rightMargin = leftMargin
            }
        })
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ShopViewHolder
        holder.bind(getItem(position))
        holder.itemView.setOnClickListener {
            // The store is read again at click time from the holder's current adapter position,
            // not captured during bind.
            val current = holder.adapterPosition
            // adapterPosition is NO_POSITION when the holder has been removed or the data changed
            // and the layout has not yet caught up. In that case the tap is dropped instead of
            // reading a wrong index.
            if (current != RecyclerView.NO_POSITION) onItemClick?.invoke(getItem(current))
        }
    }

    inner class ShopViewHolder(private val cardView: ItemView) : RecyclerView.ViewHolder(cardView) {
        fun bind(store: Store) {
            cardView.setData(store)
        }
    }

    class ItemView(context: Context) : MaterialCardView(context) {
        /**
         * These three children are created once per card and only have their content replaced in
         * setData.
         */
        private val titleView: TextView
        private val countView: TextView
        private val iconView: ImageView

        init {
            titleView = with(this.context) {
                viewFactory.create(TextView::class.java, wrapCtxIfNeeded(0)).apply {
                    id = View.NO_ID
                } as TextView
            }.apply {
                // The title is bold, limited to one line and ellipsized at the end.
                // TEXT_DIRECTION_ANY_RTL makes a title containing any right-to-left character read
                // right to left.
                FontPresets.applyBold(this)
                setSingleLine()
                textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                textDirection = View.TEXT_DIRECTION_ANY_RTL
                ellipsize = TextUtils.TruncateAt.END
                textSize = 10f
                setTextColor(this.context.getContextColor(R.color.material_800))
            }
            countView = with(this.context) {
                viewFactory.create(TextView::class.java, wrapCtxIfNeeded(0)).apply {
                    id = View.NO_ID
                } as TextView
            }.apply {
                FontPresets.applyRegular(this)
                textSize = 9f
                setTextColor(this.context.getContextColor(R.color.delete))
            }
            iconView = with(this.context) {
                viewFactory.create(ImageView::class.java, wrapCtxIfNeeded(0)).apply {
                    id = View.NO_ID
                } as ImageView
            }

            // The card's 8 dp padding surrounds the inner layout, which adds its own margins
            // around the icon and text.
            val padding = dpToPx(this.context, 8)
            setPadding(padding, padding, padding, padding)
            cardElevation = 0f
            radius = dpToPx(this.context, 12).toFloat()
            strokeWidth = dpToPx(this.context, 1)
            setStrokeColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.border)))

            // main
            val layoutFactory: (Context) -> _ConstraintLayout = ConstraintLayouts.CONSTRAINT_LAYOUT
            val viewInternals = AnkoInternals
            val mainLayout = layoutFactory(viewInternals.wrapContextIfNeeded(context, 0))

            // product photo
            mainLayout.addView(iconView, mainLayout.lParams(dpToPx(mainLayout.context, 48), dpToPx(mainLayout.context, 48)).apply {
                // The 48 dp icon is pinned to the parent's start, top and bottom with 4 dp
                // margins. This makes the inner layout at least 56 dp tall (48 + 4 + 4).
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                marginStart = dpToPx(mainLayout.context, 4)
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                bottomMargin = dpToPx(mainLayout.context, 4)
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                topMargin = dpToPx(mainLayout.context, 4)
                validate()
            })

            //title
            mainLayout.addView(titleView, mainLayout.lParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                // Constraints refer to sibling ids through existingOrNewId, which gives a view
                // created with NO_ID a real id before it is used.
                startToEnd = iconView.existingOrNewId
                // With a MATCH_CONSTRAINT width, the title spans from 8 dp past the icon to 6 dp
                // before the parent's end. The text is bounded by this span, so the end ellipsis
                // can cut a long title.
                marginStart = dpToPx(mainLayout.context, 8)
                topToTop = iconView.existingOrNewId
                bottomToTop = countView.existingOrNewId
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                marginEnd = dpToPx(mainLayout.context, 6)
                validate()
            })

            // product count
            mainLayout.addView(countView, mainLayout.lParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                // The count aligns with the title's start and sits below it. Together with the
                // title's bottomToTop, this forms a vertical chain spread between the icon's top
                // and bottom.
                startToStart = titleView.existingOrNewId
                topToBottom = titleView.existingOrNewId
                bottomToBottom = iconView.existingOrNewId
                validate()
            })
            viewInternals.addView(context, mainLayout)

            // The inner layout is given a fixed 180 dp width, so every card has the same width
            // whatever the title length.
            addView(mainLayout, FrameLayout.LayoutParams(dpToPx(this.context, 180), FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                gravity = -1
            })
        }

        fun setData(store: Store) {
            // Clearing first removes whatever the store last bound to this recycled card left in
            // the image and text views.
            iconView.setImageDrawable(null)
            iconView.setImageBitmap(null)
            titleView.setText("")
            countView.setText("")

            // A null icon is passed on as an empty string.
            iconView.loadImageWithPlaceholder(store.icon ?: "", dpToPx(context, 8f))
            titleView.text = store.title
            // The text is a fixed label, then " : ", then the count, with a null count shown as 0.
            // For example, numberOfProducts = 12 gives the label followed by " : 12".
            countView.text = String.format("%s : %s", "تعداد محصولات", "${store.numberOfProducts ?: 0}")
        }
    }
}
