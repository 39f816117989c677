package app.navigation.shop2

/**
 * No-op handler for product action clicks.
 */
object IgnoreProductAction {
    /**
     * Handles product action clicks by ignoring the parameters.
     *
     * @param productId The ID of the product associated with the action.
     * @param isAdd Flag passed with the action; ignored.
     */
    fun handleProductAction(productId: String, isAdd: Boolean) {
    }
}
