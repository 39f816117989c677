/*
 * Logs the user out: the device logout request runs first, then local session data and flags are
 * reset and the screen is finished.
 */
package ir.mimelin.android.ui.main.viewmodel

import app.api.ApiCall
import app.model.base.SimpleResponse

class HandleIntentCoroutine(private val model: MainViewModel) {
    suspend operator fun invoke() {
        model.getNavigator()?.refresh()
        ApiCall.execute<SimpleResponse>(model.getNavigator()) {
            HandleIntentFetchCoroutine(model).invoke()
        }
        // This step and the cleanup below never read the logout response.
        model.getNavigator()?.goBack()
        model.dataManager.refreshSession()
        model.dataManager.clearSession()
        // Both flags are set back to false along with the cleared session.
        model.dataManager.setOnboardingShown(false)
        model.dataManager.setSentFcmToken(false)
        model.getNavigator()?.hideProgressAndFinish()
    }
}
