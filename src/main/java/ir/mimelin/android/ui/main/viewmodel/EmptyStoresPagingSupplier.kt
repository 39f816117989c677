/*
 * Each invoke returns a new MutableStateFlow that starts at PagingData.empty(), so each caller
 * gets its own store paging flow with no items yet.
 */
package ir.mimelin.android.ui.main.viewmodel

import androidx.paging.PagingData
import kotlinx.coroutines.flow.MutableStateFlow
import ir.mimelin.android.data.model.api.shop.Store

object EmptyStoresPagingSupplier : Function0<MutableStateFlow<PagingData<Store>>> {
    override fun invoke(): MutableStateFlow<PagingData<Store>> {
        return MutableStateFlow(PagingData.empty())
    }
}
