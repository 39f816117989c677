/*
 * Lists purchase states, each tied to the lowercase string used for that state.
 */
package app.shop.holder

enum class PurchaseState(val state: String) {
    PURCHASE_DELIVERED(state = "delivered"),
    PURCHASE_CANCELLED(state = "cancelled"),
    PURCHASE_FAILED(state = "failed"),
    PURCHASE_SENT(state = "sent"),
    PURCHASE_PROCESSING(state = "processing")
}
