/*
 * Binds one showcase item to a CharityCategoryView. Each bind first resets the root's size and
 * applies 16dp margins on every side. Then, only if the item has a category list, it shows that
 * list under the item's Persian tag, or under a string resource when the tag is missing.
 */
package app.charity

import ir.mimelin.android.R
import android.widget.LinearLayout
import androidx.core.view.updateLayoutParams
import app.view.tree.DimensionUtils
import app.view.tree.LayoutSizes
import shop.showcase.ShopShowCaseResponse.Data.ShowcaseItem
import viewholder.BindingViewHolder

/**
 * This holder is used in the charities section, where categories are displayed.
 */
class CharityCategoryBinder(ui: CharityCategoryView) :
    BindingViewHolder<CharityCategoryView>(ui) {
    
    override fun bind(data: ShowcaseItem, position: Int) {
        
        // Size and margins are applied on every bind, before any content is built.
        binding.root.updateLayoutParams<LinearLayout.LayoutParams> {
            width = LayoutSizes.layoutWidth()
            height = LayoutSizes.layoutHeight()
            LayoutSizes.setHorizontalMargin(this, DimensionUtils.dpToPixels(binding.ctx, 16))
            LayoutSizes.setVerticalMargin(this, DimensionUtils.dpToPixels(binding.root.context, 16))
        }

        // When categoriesList is null, showCategories is not called and the children already in
        // root stay as they were.
        data.categoriesList?.let {

            val title =
                data.tag?.persian ?: binding.ctx.getString(R.string.charity_institute)

            binding.showCategories(it, title)

        }
    }
}
