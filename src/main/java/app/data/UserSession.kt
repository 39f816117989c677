package app.data

import app.api.ApiService
import app.preferences.PreferenceHelper
import app.util.LoggedInMode
import debitcard.datasource.DebitCardDataSource

/**
 * Single entry point for session state, combining stored preferences, API calls and debit card
 * data behind one type.
 */
interface UserSession : PreferenceHelper, ApiService, DebitCardDataSource {

    fun observeSession(callback: () -> Unit)

    fun isLoggedIn(): Boolean

    fun saveLoginSession(loggedInMode: LoggedInMode, accessToken: String, refreshToken: String, tokenType: String)

    fun clearSession()

    fun isSessionValid(): Boolean
}
