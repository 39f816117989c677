/*
 * Shows prices as a wrapping chip group where at most one chip is checked. setData stores the
 * price list and posts a rebuild, so the chips are sized from the group's measured width and the
 * chips-per-row count. Each chip's tag holds its price. The checked-change listener reads that tag
 * and forwards it to chipGroupListener, and selectPrice checks or unchecks chips by comparing
 * tags.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.view.ViewGroup
import androidx.core.view.children
import app.cart2.PriceChip
import app.cart2.createPriceChip
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import splitties.views.dsl.core.Ui

class PriceChipGroup(
    override val ctx: Context,
) : ChipGroup(ctx), Ui {

    /**
     * Receives the price of a newly checked chip. It is not called on uncheck, because the group
     * then passes no id and the lookup finds no chip.
     */
    var chipGroupListener: ((Int) -> Unit)? = null

    /**
     * Holds a copy of the last list given to setData: the first value is the price and the second
     * is whether it starts checked.
     */
    var pricesList: ArrayList<Pair<Int, Boolean>> = ArrayList()

    /**
     * Returns the same list instance as pricesList, not a copy.
     */
    val priceList: ArrayList<Pair<Int, Boolean>>
        get() = pricesList

    init {
        isSingleSelection = true
        isSingleLine = false
        // Both gaps are 10 dp converted to pixels and truncated.
        chipSpacingHorizontal = (10 * context.resources.displayMetrics.density).toInt()
        chipSpacingVertical = (10 * context.resources.displayMetrics.density).toInt()
    }

    init {
        setOnCheckedChangeListener { group: ChipGroup, id: Int ->
            val chip = group.findViewById<Chip>(id)
            try {
                // A missing chip or a tag that is not an Int yields null, and then the listener is
                // not called.
                val value = chip?.tag as? Int
                selectedPrice = value
                selectedPrice?.let {
                    chipGroupListener?.invoke(it)
                }
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * PUBLIC APIs
     */
    fun setData(priceList: ArrayList<Pair<Int, Boolean>>, chipSpanCount: Int) {
        // chipSpanCount must be positive, because a zero span count makes the width division throw
        // ArithmeticException.
        pricesList.clear()
        pricesList.addAll(priceList)
        // Posted so that measuredWidth is known. With a width of 1000 px, a span count of 3 and 30
        // px spacing, each chip is 1000/3 - 30 = 303 px wide.
        post {
            val chipWidth = measuredWidth / chipSpanCount - chipSpacingHorizontal

            // Clears old chips first, so calling setData again does not duplicate them.
            removeAllViews()
            priceList.forEachIndexed { _, item ->

                val chip = ctx.createPriceChip().apply {
                    setPrice(item.first)
                    // The tag carries the price used by the change listener and by selectPrice.
                    chipTag = item.first
                    setPriceChipChecked(item.second)
                }

                // Each chip is 50 dp tall.
                addView(
                    chip.root,
                    ViewGroup.LayoutParams(chipWidth, (50 * context.resources.displayMetrics.density).toInt()),
                )

            }

        }
    }

    /**
     * Only children that implement PriceChip are considered; every chip whose tag equals price is
     * checked, and all others are unchecked.
     */
    fun selectPrice(price: Int) {
        children.forEachIndexed { _, view ->

            if (view is PriceChip) {
                if (view.chipTag == price) {
                    view.setPriceChipChecked(true)
                } else {
                    view.setPriceChipChecked(false)
                }
            }
        }
    }

    /**
     * Written only by the checked-change listener.
     */
    private var selectedPrice: Int? = null

    /**
     * The Ui root is the group itself.
     */
    override val root: PriceChipGroup get() = this

}
