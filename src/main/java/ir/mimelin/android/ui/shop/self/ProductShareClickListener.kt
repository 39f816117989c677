/*
 * Click handler for a toolbar button whose action depends on the icon it shows: the first icon in
 * icons shares the product text, and the second asks the view model to refresh categories, then
 * redraws the toolbar icons.
 */
package ir.mimelin.android.ui.shop.self

import app.util.ShopAnalytics
import android.graphics.drawable.Drawable
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import app.shop2.ShopIntent
import kotlin.jvm.internal.Lambda

class ProductShareClickListener(
    private val icons: List<Drawable?>,
    private val activity: ShopActivity,
    private val shareText: String,
    private val flagD: Boolean,
    private val flagE: Boolean
) : Lambda<Unit>(1), (MaterialButton) -> Unit {
    override fun invoke(button: MaterialButton) = onButtonClick(button)

    fun onButtonClick(button: MaterialButton) {
        val icon = button.icon
        // icons must not be empty, since first() throws on an empty list; a button whose icon
        // matches neither entry does nothing.
        if (icon == icons.first()) {
            ShopAnalytics.trackShareProduct(
                ShopActivity.getViewModelOf(activity).product.value
            )
            activity.shareText(shareText)
        } else if (icon == icons.getOrNull(1)) {
            // When flagD is set, the second icon does nothing.
            if (!flagD) {
                activity.lifecycleScope.launchWhenCreated {
                    ShopActivity.getViewModelOf(activity).intentChannel.send(ShopIntent.RefreshCategories)

                    ShopActivity.showToolbarIconsOf(
                        activity,
                        shareText,
                        flagE,
                        true
                    )

                }
            }
        }
    }
}
