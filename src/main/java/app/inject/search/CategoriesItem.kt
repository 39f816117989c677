/*
 * Search list entry carrying a list of categories, with view type 2 in ItemAdapter.
 */
package app.inject.search

import androidx.compose.runtime.internal.StabilityInferred
import api.shop.response.Category

@StabilityInferred(parameters = 0)
class CategoriesItem(val categories: List<Category>) : SearchItem(2) {

    companion object

}
