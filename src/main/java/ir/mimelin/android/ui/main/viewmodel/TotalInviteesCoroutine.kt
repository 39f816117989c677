/*
 * Fetches user info through the data manager and returns its result unchanged.
 */
package ir.mimelin.android.ui.main.viewmodel

class TotalInviteesCoroutine(private val model: MainViewModel) {
    suspend operator fun invoke() = model.dataManager.getUserInfoAsync()
}
