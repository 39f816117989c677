/*
 * Returns whatever dataManager.fetchInAppMessages yields; setNavigatorCoroutine wraps this call in
 * safeApiCall.
 */
package ir.mimelin.android.ui.main.viewmodel

import inapp.messaging.InAppMessagingResponse

suspend fun MainViewModel.setNavigatorInnerCoroutine(): InAppMessagingResponse {
    return dataManager.fetchInAppMessages()
}
