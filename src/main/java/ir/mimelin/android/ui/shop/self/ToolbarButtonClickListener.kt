/*
 * Handles taps on shop toolbar buttons by matching the tapped button's icon against a list of
 * drawables. The first icon shares the given title text and logs a share event for whichever
 * screen is current; the second opens a bottom sheet listing the current store's terms of service.
 */
package ir.mimelin.android.ui.shop.self

import android.graphics.drawable.Drawable
import app.util.ShopAnalytics
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.ui.shop.fragments.TermOfServiceBottomSheet

class ToolbarButtonClickListener(
    val icons: List<Drawable>,
    val activity: ShopActivity,
    val title: String
) : (MaterialButton) -> Unit {

    override fun invoke(it: MaterialButton) {
        // Icons are compared by equality, so a button must carry one of the drawables in icons; an
        // icon matching neither does nothing, and icons must not be empty because first() throws
        // on an empty list.
        when (it.icon) {
            icons.first() -> {
                with(activity) {
                    shareText(this@ToolbarButtonClickListener.title)
                    when (navController.currentDestination?.id) {
                        R.id.productFragment -> ShopAnalytics.trackShareProduct(viewModel.product.value)
                        // Store and category shares are logged only when a store value or a
                        // selected category exists.
                        R.id.storeFragment -> viewModel.store.value?.let { ShopAnalytics.trackShareStore(it) }
                        R.id.shopCategoryDetailsFragment -> viewModel.selectedCategory?.let { category ->
                            ShopAnalytics.trackShareCategory(category)
                        }
                    }
                }
            }
            icons.getOrNull(1) -> {
                TermOfServiceBottomSheet().replaceItems(
                    activity.viewModel.store.value?.termsOfServices.orEmpty()
                ).show(
                    activity.supportFragmentManager, "TermOfServiceBottomSheet"
                )
            }
        }
    }

}
