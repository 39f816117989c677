/*
 * Holds the ShopItem shown at one paged position; itemModels can be reassigned.
 */
package app.shop.holder

data class ShopPagingData(
    var itemModels: ShopItem
)
