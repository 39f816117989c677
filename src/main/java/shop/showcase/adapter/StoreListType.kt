/*
 * Chooses the holder ProductDetails builds: a showcase tile or a grid cell.
 */
package shop.showcase.adapter

enum class StoreListType {
    SHOWCASESTORE,
    STORE,
}
