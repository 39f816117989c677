/*
 * Returns a new state flow holding empty category-model paging data. Each call makes a separate
 * flow, so callers share no state.
 */
package ir.mimelin.android.ui.shop.self

import androidx.paging.PagingData
import app.navigation.shop.CategoryModels
import kotlinx.coroutines.flow.MutableStateFlow

object EmptyPagedDataProvider : () -> MutableStateFlow<PagingData<CategoryModels>> {
    override fun invoke(): MutableStateFlow<PagingData<CategoryModels>> = MutableStateFlow(PagingData.empty())
}
