/*
 * Turns search parameters into a string map for a query, with page and page size written as
 * decimal text.
 */
package api.shop.response

data class ShopSearchRequest(private val query: String,
                             private val page: Int,
                             private val numberInPage: Int,
                             private val productType: String?) {
    fun toMap(): Map<String, String> {
        val map = mutableMapOf<String, String>()
        map["q"] = query
        map["page"] = page.toString()
        map["numberInPage"] = numberInPage.toString()
        productType?.let {
            // The product type is left out when null or "shop", so "shop" gives only the q, page
            // and numberInPage keys.
            if (productType != "shop") {
                map["productType"] = productType
            }
        }
        return map
    }
}
