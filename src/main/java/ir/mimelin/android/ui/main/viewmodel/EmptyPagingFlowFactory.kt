/*
 * Creates state flows of category paging data that start empty, so collectors get an empty list
 * before any page is set.
 */
package ir.mimelin.android.ui.main.viewmodel

import androidx.paging.PagingData
import api.shop.response.Category
import kotlinx.coroutines.flow.MutableStateFlow

class EmptyPagingFlowFactory : Function0<MutableStateFlow<PagingData<Category>>> {
    companion object {
        /**
         * Shared factory; every invoke builds a separate flow.
         */
        val instance = EmptyPagingFlowFactory()
    }

    override fun invoke(): MutableStateFlow<PagingData<Category>> {
        return MutableStateFlow<PagingData<Category>>(PagingData.empty())
    }
}
