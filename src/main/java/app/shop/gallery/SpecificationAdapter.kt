/*
 * Shows specification rows plus two button rows, a compare button and a do-not-show-again button,
 * chosen by each item's viewType. onCreateViewHolder builds the button rows in code and wraps them
 * in PrimaryButtonHolder or SecondaryButtonHolder with a callback that reports a shared DataItem
 * instance. onBindViewHolder binds specification rows with their own item and button rows with
 * those same shared instances, so every button tap reaches onItemClickListener as one of two fixed
 * values.
 */
package app.shop.gallery

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.ui.shop.fragments.product.adapter.SpecificationView
import splitties.views.dsl.material.R as MaterialR
import splitties.views.dsl.material.MaterialComponentsStyles
import app.style.ThemeContexts
import app.ui.core.wrapCtxIfNeeded

/**
 * items is the caller's ArrayList, held without copying, so setItems also changes the caller's
 * list.
 */
class SpecificationAdapter(
    private val items: ArrayList<DataItem<*>>,
    private val onItemClickListener: (DataItem<*>) -> Unit
) : RecyclerView.Adapter<BaseViewHolder<*>>() {

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<DataItem<*>>) {
        // Empties the list and signals a full reset, then appends each new item and reports an
        // insertion at its index; if the argument is this same list, clear() leaves nothing to
        // append.
        this.items.clear()
        notifyDataSetChanged()
        items.forEachIndexed { index, dataItem ->
            this.items.add(dataItem)
            notifyItemInserted(index)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        if (holder is SpecificationViewHolder) {
            // The second argument is true for every row but the last; with 5 items, positions 0 to
            // 3 get true and 4 gets false.
            holder.bindItem(
                items[position] as DataItem.SpecificationItem,
                position != items.lastIndex
            )
        } else if (holder is SecondaryButtonHolder) {
            // Button rows ignore the item at this position and bind the shared instances.
            holder.bind(DataItem.DividerItem.instance, true)
        } else if (holder is PrimaryButtonHolder) {
            holder.bind(DataItem.SpacerItem.instance, true)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<*> {
        // SpecificationItem's type gives a specification row, DividerItem's the do-not-show-again
        // button, and any other value the compare button.
        return if (viewType == DataItem.SpecificationItem.typeId()) {
            val view = SpecificationView(parent.context)
            SpecificationViewHolder(view)
        } else if (viewType == DataItem.DividerItem.instance.viewType) {
            val layout = FrameLayout(wrapCtxIfNeeded(parent.context, 0))
            layout.id = View.NO_ID
            // Corner radius and button height both come from smallComponentHeight, truncated to
            // whole pixels.
            val cornerRadius =
                layout.context.resources.getDimension(R.dimen.smallComponentHeight).toInt()
            // The Material context wrap and the unelevated icon-button attribute, passed as the
            // default style, give the button its base look before the setters below.
            val button = MaterialButton(
                wrapCtxIfNeeded(ThemeContexts.wrap(MaterialComponentsStyles(layout.context).ctx), 0),
                null,
                MaterialR.attr.Widget_MaterialComponents_Button_UnelevatedButton_Icon
            )
            button.id = View.NO_ID
            button.id = View.NO_ID
            button.includeFontPadding = false
            button.setIconTintResource(R.color.colorS1000)
            button.typeface = ResourcesCompat.getFont(button.context, R.font.y_m)
            // A bare textSize value is in sp, so this is 14sp.
            button.textSize = 14f
            button.setText(R.string.do_not_show_again)
            button.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
            button.setTextColor(ContextCompat.getColor(button.context, R.color.colorS1000))
            button.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
            // A 24dp icon with 8dp to the text; at density 2 that is 48px and 16px.
            button.iconSize = (24 * button.context.resources.displayMetrics.density).toInt()
            button.iconPadding = (8 * button.context.resources.displayMetrics.density).toInt()
            // Zero insets drop MaterialButton's default top and bottom insets, so the background
            // spans the full height.
            button.insetBottom = 0
            button.insetTop = 0
            button.setRippleColorResource(2131099889)
            button.setIconResource(R.drawable.ic_arrow_back_24)
            button.cornerRadius = cornerRadius
            button.height =
                button.context.resources.getDimension(R.dimen.smallComponentHeight).toInt()
            // Enabled comes first because a state list returns its first matching entry;
            // -state_enabled matches a disabled button.
            button.backgroundTintList =
                ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_enabled), intArrayOf(
                            -android.R.attr.state_enabled
                        )
                    ),
                    intArrayOf(
                        ContextCompat.getColor(button.context, R.color.opacity09),
                        ContextCompat.getColor(button.context, R.color.colorG300)
                    )
                )
            button.iconTint =
                ContextCompat.getColorStateList(button.context, R.color.colorS1000)
            // The button is the frame's only child, which the holder's first() lookup depends on.
            layout.addView(
                button,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER
                }
            )
            // Taps report DividerItem.instance, not the bound item.
            SecondaryButtonHolder(layout) {
                onItemClickListener(DataItem.DividerItem.instance)
            }
        } else {
            // Built the same way as the branch above, differing only in the compare text, the plus
            // icon and the holder type.
            val layout = FrameLayout(wrapCtxIfNeeded(parent.context, 0))
            layout.id = View.NO_ID
            val cornerRadius =
                layout.context.resources.getDimension(R.dimen.smallComponentHeight).toInt()
            val button = MaterialButton(
                wrapCtxIfNeeded(ThemeContexts.wrap(MaterialComponentsStyles(layout.context).ctx), 0),
                null,
                MaterialR.attr.Widget_MaterialComponents_Button_UnelevatedButton_Icon
            )
            button.id = View.NO_ID
            button.id = View.NO_ID
            button.includeFontPadding = false
            button.setIconTintResource(R.color.colorS1000)
            button.typeface = ResourcesCompat.getFont(button.context, R.font.y_m)
            button.textSize = 14f
            button.setText(R.string.compare)
            button.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
            button.setTextColor(ContextCompat.getColor(button.context, R.color.colorS1000))
            button.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
            button.iconSize = (24 * button.context.resources.displayMetrics.density).toInt()
            button.iconPadding = (8 * button.context.resources.displayMetrics.density).toInt()
            button.insetBottom = 0
            button.insetTop = 0
            button.setRippleColorResource(2131099889)
            button.setIconResource(R.drawable.ic_plus_24)
            button.cornerRadius = cornerRadius
            button.height =
                button.context.resources.getDimension(R.dimen.smallComponentHeight).toInt()
            button.backgroundTintList =
                ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_enabled), intArrayOf(
                            -android.R.attr.state_enabled
                        )
                    ),
                    intArrayOf(
                        ContextCompat.getColor(button.context, R.color.opacity09),
                        ContextCompat.getColor(button.context, R.color.colorG300)
                    )
                )
            button.iconTint =
                ContextCompat.getColorStateList(button.context, R.color.colorS1000)
            layout.addView(
                button,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER
                }
            )
            // Taps report SpacerItem.instance.
            PrimaryButtonHolder(layout) {
                onItemClickListener(DataItem.SpacerItem.instance)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Each item's own viewType drives the branch chosen in onCreateViewHolder.
        return items[position].viewType
    }
}
