/*
 * Lists the shop kinds, each with the lowercase string that Category puts in links.
 */
package api.shop.response

/**
 * shop|charity|brand
 */
enum class ShopType(val type: String) {
    SHOP("shop"),
    CHARITY("charity"),
    BRAND("brand")
}
