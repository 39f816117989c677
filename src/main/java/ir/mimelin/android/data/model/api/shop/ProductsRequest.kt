/*
 * Paging request for products filtered by one identifier, flattened into string query fields.
 */
package ir.mimelin.android.data.model.api.shop

import androidx.annotation.Keep
import api.shop.response.ShopType

@Keep
data class ProductsRequest(
    val idType: IdType,
    val id: String,
    val page: Int,
    val pageSize: Int,
    var productType:String = ShopType.SHOP.type
) {
    fun getMapData(): Map<String, String> {

        return mutableMapOf<String, String>().also {
            // The key joins the lowercase-first enum name with "Id", so Category gives
            // "categoryId" and SubCategory gives "subCategoryId".
            it["type"] = "${idType.getName()}Id"
            it["id"] = id
            it["page"] = page.toString()
            it["pageSize"] = pageSize.toString()
            it["productType"] = productType
        }
    }
}
