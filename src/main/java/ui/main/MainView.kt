/*
 * Callback interface for the main screen. It combines PaymentView and BaseNavigator with methods
 * for config results, user details, progress and errors, plus matching query and hide methods for
 * the message and count badges.
 */
package ui.main

import app.inject.base.PaymentView
import app.invite.UserProfile
import inapp.messaging.ConfigResponse
import ui.base.viewmodel.BaseNavigator

interface MainView : PaymentView, BaseNavigator {
    fun showProgress()
    fun showResult(result: ConfigResponse)
    fun showCountBadge(text: Int)
    fun showUserDetails(userPhone: String?, name: String?)
    fun showErrorMessage(text: Int)
    fun hideProgressAndFinish()
    fun showSuccess(result: ConfigResponse)
    fun showUser(user: UserProfile?)
    fun isMessageBadgeHidden(): Boolean
    fun isCountBadgeHidden(): Boolean
    fun hideMessageBadge()
    fun hideCountBadge()
}
