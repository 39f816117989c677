/*
 * Declares what a product form screen offers its caller: callback setters, loading and message
 * display, file status updates, product binding and progress reporting.
 */
package app.shop.product

import androidx.annotation.DrawableRes
import app.ui.core.ViewHost
import ir.mimelin.android.data.model.api.shop.Product

interface ProductFormContract : ViewHost {
    fun setOnActionClick(action: () -> Unit)
    fun setLoading(isLoading: Boolean)
    suspend fun emitProgress(progress: Int)
    fun showMessage(message: String)
    fun setOnComplete(complete: () -> Unit)
    fun setOnTitleSelected(selected: (String) -> Unit)
    fun updateFileStatus(@DrawableRes fileRes: Int, fileKey: String)
    fun bindProduct(product: Product)
    fun refresh()
}
