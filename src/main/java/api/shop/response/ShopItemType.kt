/*
 * Names four kinds of shop item, each paired with a title string.
 */
package api.shop.response

enum class ShopItemType(val title: String) {
    PRODUCT("product"),
    SHOP("shop"),
    CATEGORY("category"),
    SUBCATEGORY("subCategory")
}
