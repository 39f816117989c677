package ui.main

import app.inject.base.PaymentView
import app.invite.UserProfile
import inapp.messaging.ConfigResponse
import ui.base.viewmodel.BaseNavigator

/**
 * Screen contract for the main screen; progress, results and messages flow through these calls,
 * and the result arguments may be null.
 */
interface MainView : PaymentView, BaseNavigator {
    fun showProgress()
    fun showResult(result: ConfigResponse?)
    fun showTextMessage(text: Int)
    fun showUserDetails(userPhone: String, name: String)
    fun showErrorMessage(text: Int)
    fun hideProgressBar()
    fun showSuccess(result: ConfigResponse?)
    fun showUser(user: UserProfile?)
}
