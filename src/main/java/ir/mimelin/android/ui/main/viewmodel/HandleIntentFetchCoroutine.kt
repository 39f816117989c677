/*
 * Sends a logout request for this device and returns the server's response.
 */
package ir.mimelin.android.ui.main.viewmodel

import app.model.base.SimpleResponse

class HandleIntentFetchCoroutine(private val model: MainViewModel) {
    suspend operator fun invoke(): SimpleResponse {
        val deviceUid: String? = model.dataManager.deviceUid
        // A null device id is sent as an empty string.
        return model.dataManager.logout(deviceUid.orEmpty())
    }
}
