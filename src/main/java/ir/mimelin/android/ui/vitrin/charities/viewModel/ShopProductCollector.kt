/*
 * Emits each received page of category models into pagedItemsState unchanged.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import androidx.paging.PagingData
import app.navigation.shop.CategoryModels

suspend fun CharityViewModel.ShopProductCollector(it: PagingData<CategoryModels>) {
    pagedItemsState.emit(it)
}
