/*
 * Returns a new state flow holding empty shop paging data. Each call makes a separate flow, so
 * callers share no state.
 */
package ir.mimelin.android.ui.shop.self

import androidx.paging.PagingData
import app.shop.holder.ShopPagingData
import kotlinx.coroutines.flow.MutableStateFlow

object EmptyPagedFlowProvider : () -> MutableStateFlow<PagingData<ShopPagingData>> {
    override fun invoke(): MutableStateFlow<PagingData<ShopPagingData>> = MutableStateFlow(PagingData.empty())
}
