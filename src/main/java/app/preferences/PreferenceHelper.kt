/*
 * Declares the storage contract for app preferences: paired getters and setters for tokens, phone,
 * notification id, login mode and flags, plus load and save operations for the user profile,
 * recent numbers, bills, airports, settings, profits, destination cards and in-app messages.
 * AppPreferenceHelper implements it over SharedPreferences.
 */
package app.preferences

import app.airport.LastSelectedAirport
import app.invite.RecentlyUsedBills
import app.invite.RecentlyUsedNumbers
import app.invite.UserPhoneNumber
import app.invite.UserProfile
import app.model.AppConfig
import app.model.base.GeneralProfitResponse
import app.util.LoggedInMode
import flight.booking.Airport
import inapp.messaging.InAppMessagingResponse
import ir.mimelin.android.data.preferences.model.SavedDestinationCard

interface PreferenceHelper {
    // access token
    fun setAccessToken(accessToken: String?)

    /**
     * Built from the stored token type and access token; this interface offers no getter for
     * either value alone.
     */
    val authorizationHeader: String


    // refresh token
    fun setRefreshToken(refreshToken: String)

    // token type
    fun setTokenType(tokenType: String)

    // user phone number
    val phone: String

    fun setPhone(phone: String)

    val notificationId: String?

    fun setNotificationId(id: String)

    // device Uid
    val deviceUid: String?

    val loggedInMode: Int

    fun setLoggedInMode(mode: LoggedInMode)

    val user: UserProfile?

    fun saveUser(user: UserProfile?)

    /**
     * Adds a number only when it is new, skipping duplicates and the user's own and favorite
     * numbers.
     */
    fun saveRecentNumber(number: UserPhoneNumber)

    fun saveUsedNumbers(usedNumbers: RecentlyUsedNumbers)

    fun getUsedNumbers(): RecentlyUsedNumbers

    fun getUsedBill(): RecentlyUsedBills

    fun saveSelectedAirport(airport: Airport)

    fun getSelectedAirports(): java.util.ArrayList<LastSelectedAirport>

    fun setIsSentFcmToken(isSentNotificationToken: Boolean)

    fun getIsSentFcmToken(): Boolean

    /**
     * Returns whether a stored number matched and was removed.
     */
    fun removeUsedNumber(number: UserPhoneNumber): Boolean

    val settings: AppConfig

    fun saveSetting(setting: AppConfig)


    val onboardingShown: Boolean

    fun setOnboardingShown(isShow: Boolean)

    val generalProfits: GeneralProfitResponse.Data.Profits?

    fun setGeneralProfits(generalProfits: GeneralProfitResponse.Data.Profits)

    val savedDestinationCards: java.util.ArrayList<SavedDestinationCard>

    fun saveDestinationCard(transactionIdentifier: String, destinationCardNumber: String)

    /**
     * Updates the stored show-later, never-show and timestamp fields of the message with this id.
     */
    suspend fun updateInAppMessage(id: String, showLater: Boolean, neverShow: Boolean, timestamp: Long)

    suspend fun saveInAppMessages(inAppMessagingData: InAppMessagingResponse.Data)

    suspend fun getInAppMessages(): InAppMessagingResponse.Data?

    val learnIncomeSeen: Boolean

    fun setLearnIncomeSeen()
}
