/*
 * Hands each received page of learn components to learnComponentPagingState, suspending for as
 * long as that emit suspends.
 */
package ir.mimelin.android.ui.main.viewmodel

import androidx.paging.PagingData
import learn.IncomeLearnResponse

suspend fun MainViewModel.LearnComponentPagingCollector(
    pagingData: PagingData<IncomeLearnResponse.LearnComponent>,
) {
    learnComponentPagingState.emit(pagingData)
}
