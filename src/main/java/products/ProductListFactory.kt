package products

import android.content.Context
import app.cart2.ProductListView
import app.cart2.createProductList as createProductListView
import ir.mimelin.android.data.model.api.shop.Product

/**
 * A store's page ([ProductListView], made by app.cart2's factory): [action] when a product is
 * tapped, [moreItemsAction] (query, title, minimum and maximum price) for more of its products,
 * [campaignAction] for a campaign.
 */
fun createProductList(
    context: Context,
    action: (Product) -> Unit,
    moreItemsAction: (query: String, title: String, minPrice: Int?, maxPrice: Int?) -> Unit,
    campaignAction: (String, Boolean) -> Unit,
): ProductListView = context.createProductListView(action, { query, title, min, max ->
    moreItemsAction(query, title, min, max)
}, campaignAction)
