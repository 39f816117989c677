/*
 * Suspends while emitting an integer upload progress value onto the view model's uploadProgress.
 */
package ir.mimelin.android.ui.shop.self

suspend fun ShopViewModel.emitUploadProgress(it: Int) {
    uploadProgress.emit(it)
}
