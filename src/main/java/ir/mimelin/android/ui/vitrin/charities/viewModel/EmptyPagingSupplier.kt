/*
 * Supplies a new MutableStateFlow starting at PagingData.empty(), so category paging state begins
 * with no items on each call.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import androidx.paging.PagingData
import app.navigation.shop.CategoryModels
import kotlinx.coroutines.flow.MutableStateFlow

object EmptyPagingSupplier : () -> MutableStateFlow<PagingData<CategoryModels>> {

    override fun invoke(): MutableStateFlow<PagingData<CategoryModels>> = MutableStateFlow(PagingData.empty())
}
