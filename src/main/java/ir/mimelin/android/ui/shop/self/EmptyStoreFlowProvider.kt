/*
 * Returns a new state flow holding empty store paging data. Each call makes a separate flow, so
 * callers share no state.
 */
package ir.mimelin.android.ui.shop.self

import androidx.paging.PagingData
import ir.mimelin.android.data.model.api.shop.Store
import kotlinx.coroutines.flow.MutableStateFlow

object EmptyStoreFlowProvider : () -> MutableStateFlow<PagingData<Store>> {
    override fun invoke(): MutableStateFlow<PagingData<Store>> = MutableStateFlow(PagingData.empty())
}
