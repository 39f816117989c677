/*
 * Click handler that opens the store page for the cart's shop, passing the shop id, a product type
 * read from the activity's launch intent, and isFromCart set to false.
 */
package ir.mimelin.android.ui.shop.self

import android.view.View
import androidx.core.os.bundleOf
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Cart
import kotlin.jvm.internal.Lambda
import api.shop.response.ShopType

class CartNavigateClickListener(
    private val activity: ShopActivity,
    private val cart: Cart
) : Lambda<Unit>(1), (View) -> Unit {
    override fun invoke(it: View) {
        // Falls back to "shop" when the extra is missing or is not a ShopType.
        val productType =
            (activity.intent.getSerializableExtra("productType") as? ShopType)?.type ?: "shop"

        activity.navController.navigate(
            R.id.storeFragment,
            bundleOf(
                "productType" to productType,
                "storeId" to cart.shopId,
                "isFromCart" to false
            )
        )
    }
}
