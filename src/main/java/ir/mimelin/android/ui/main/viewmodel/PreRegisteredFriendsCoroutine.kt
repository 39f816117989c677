/*
 * Fetches pre-registered friends through the data manager, returning its result unchanged.
 */
package ir.mimelin.android.ui.main.viewmodel

class PreRegisteredFriendsCoroutine(private val model: MainViewModel) {
    suspend operator fun invoke() = model.dataManager.getPreregisterFriendsAsync()

}
