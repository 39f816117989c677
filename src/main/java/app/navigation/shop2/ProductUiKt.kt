package app.navigation.shop2

import android.content.Context
import ir.mimelin.android.data.model.api.shop.Product

/**
 * Extension function to create a ProductUi instance from a Context.
 *
 * @param onProductClickListener Function to handle product click events.
 * @param onMoreClickListener Function to handle more options click events.
 * @return An instance of ProductUi.
 */
fun Context.createProductUi(
    onProductClickListener: (Product) -> Unit, onMoreClickListener: (String, String, Int?, Int?) -> Unit
): ProductUi = ProductUiImp(
    this,
    onProductClickListener,
    onMoreClickListener,
)
