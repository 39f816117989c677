/*
 * Fetches in-app messages via safeApiCall, saves them in dataManager, and emits the stored list on
 * mutableTopUpChannelInfo.
 */
package ir.mimelin.android.ui.main.viewmodel

import app.api.Result2
import app.api.safeApiCall
import ui.main.MainView

suspend fun MainViewModel.setNavigatorCoroutine(view: MainView) {
    val task = safeApiCall(view = view) { setNavigatorInnerCoroutine() }

    val apiResult = task
    // A failed call, or a null value or data below, ends the call without saving or emitting
    // anything.
    if (apiResult !is Result2.Success) {
        return
    }

    val response = apiResult.value ?: return
    val data = response.data ?: return
    // Store the fetched messages, then publish the stored list
    dataManager.saveInAppMessages(data)
    mutableTopUpChannelInfo.emit(dataManager.getInAppMessages())
}
