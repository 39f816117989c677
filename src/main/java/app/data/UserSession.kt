package app.data

import app.api.ApiService
import app.preferences.PreferenceHelper
import app.util.LoggedInMode
import inapp.messaging.ConfigResponse
import io.reactivex.Single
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

    /**
     * True when a user profile is stored on this device; a new user has none.
     */
    fun hasUser(): Boolean

    /**
     * Drops the cached API clients, so the next call reads the stored session afresh.
     */
    fun clearCache()

    /**
     * The app configuration for the given request fields (the handshake).
     */
    fun getConfig(data: Map<String, String>): Single<ConfigResponse>

    fun isSentFcmToken(): Boolean

    fun setSentFcmToken(isSent: Boolean)
}
