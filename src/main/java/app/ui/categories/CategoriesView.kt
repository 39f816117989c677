/*
 * A PaymentView that can also be given package categories to show.
 */
package app.ui.categories

import app.inject.base.PaymentView
import app.subscription.PackagesResponse

interface CategoriesView : PaymentView {
    fun showCategories(categories: List<PackagesResponse.Category>)
}
