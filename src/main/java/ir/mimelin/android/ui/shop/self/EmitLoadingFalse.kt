/*
 * Suspends while emitting false to the view model's actions stream.
 */
package ir.mimelin.android.ui.shop.self

suspend fun ShopViewModel.emitLoadingFalse() {
    actions.emit(false)
}
