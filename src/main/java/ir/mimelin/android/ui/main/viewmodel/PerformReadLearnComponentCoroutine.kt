/*
 * Marks one learn component as read by its id through dataManager and returns that response.
 */
package ir.mimelin.android.ui.main.viewmodel

import ir.mimelin.android.data.model.api.learnIncome.LearnAsReadResponse

suspend fun MainViewModel.performReadLearnComponentCoroutine(componentId: String): LearnAsReadResponse {
    return dataManager.markComponentAsRead(componentId)
}
