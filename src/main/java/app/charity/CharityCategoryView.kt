package app.charity

import android.content.Context
import api.shop.response.Category
import app.ui.core.ViewHost

/**
 * View that renders a titled card of charity categories.
 */
interface CharityCategoryView : ViewHost {
    
    /**
     * Shows a list of categories under the given title.
     */
    fun showCategories(categories: List<Category>, title: String)
    
    companion object {
        
        /**
         * Creates a category view.
         */
        fun create(ctx: Context, onClickListener: (item: Category) -> Unit): CharityCategoryView =
            CharityCategoryViewImpl(ctx, onClickListener)
    }
}
