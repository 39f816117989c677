/*
 * Wraps a single value of any type, which may be null.
 */
package shop.showcase.adapter

data class ShopShowCaseData(
    val model: Any?,
)
