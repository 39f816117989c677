package products

import android.content.Context
import app.cart2.ProductListView
import ir.mimelin.android.data.model.api.shop.Product

/**
 * A store's page ([ProductListView]): [action] when a product is tapped, [moreItemsAction] (query,
 * title, minimum and maximum price) for more of its products, [campaignAction] for a campaign.
 */
fun createProductList(
    context: Context,
    action: (Product) -> Unit,
    moreItemsAction: (query: String, title: String, minPrice: Int?, maxPrice: Int?) -> Unit,
    campaignAction: (String, Boolean) -> Unit,
): ProductListView = ProductListView.factory.create(context, action, { query, title, min, max ->
    moreItemsAction(query, title, min, max)
}, campaignAction)
