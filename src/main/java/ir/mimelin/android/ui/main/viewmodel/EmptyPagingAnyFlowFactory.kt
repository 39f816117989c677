/*
 * Creates state flows of paging data that start empty and can hold items of any type.
 */
package ir.mimelin.android.ui.main.viewmodel

import androidx.paging.PagingData
import kotlinx.coroutines.flow.MutableStateFlow

class EmptyPagingAnyFlowFactory : Function0<MutableStateFlow<PagingData<Any>>> {
    companion object {
        /**
         * One shared factory, but each invoke call still returns a new flow.
         */
        val instance = EmptyPagingAnyFlowFactory()
    }

    override fun invoke(): MutableStateFlow<PagingData<Any>> {
        return MutableStateFlow<PagingData<Any>>(PagingData.empty())
    }
}
