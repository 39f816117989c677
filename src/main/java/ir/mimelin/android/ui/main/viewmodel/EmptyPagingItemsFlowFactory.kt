/*
 * Creates state flows of paging data for learn components, each starting empty so a list can
 * render before the first page is set.
 */
package ir.mimelin.android.ui.main.viewmodel

import androidx.paging.PagingData
import kotlinx.coroutines.flow.MutableStateFlow

class EmptyPagingItemsFlowFactory : Function0<MutableStateFlow<PagingData<learn.IncomeLearnResponse.LearnComponent>>> {
    companion object {
        /**
         * Single shared factory; flows it returns are not shared.
         */
        val instance = EmptyPagingItemsFlowFactory()
    }

    override fun invoke(): MutableStateFlow<PagingData<learn.IncomeLearnResponse.LearnComponent>> {
        return MutableStateFlow<PagingData<learn.IncomeLearnResponse.LearnComponent>>(PagingData.empty())
    }
}
