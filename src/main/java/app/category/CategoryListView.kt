package app.category

import api.shop.response.Category
import app.ui.core.ViewHost

/**
 * A view that displays a list of categories.
 */
interface CategoryListView : ViewHost {
    fun showCategories(categories: List<Category>)
}
