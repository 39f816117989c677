/*
 * Stores app state in one private SharedPreferences file: auth tokens, device id, login mode, user
 * profile, settings, recent phone numbers, bills, airports, destination cards, profits and in-app
 * messages. Flags and strings are stored directly. Objects go through Gson: settings, user, recent
 * numbers, bills and airports are also wrapped with AppHelpers.base64Encode, while profits, in-app
 * messages and destination cards stay plain JSON. Methods that edit a stored list load it, change
 * it in memory and write the whole value back under the same key. Writes use apply(), so later
 * reads in the process see the new value at once while the disk write happens afterwards.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences
import app.airport.LastSelectedAirport
import app.invite.RecentlyUsedBills
import app.invite.RecentlyUsedNumbers
import app.invite.UserPhoneNumber
import app.invite.UserProfile
import app.model.AppConfig
import app.model.base.GeneralProfitResponse
import app.util.AppHelpers
import app.util.LoggedInMode
import app.util.Logger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import flight.booking.Airport
import inapp.messaging.InAppMessagingResponse
import ir.mimelin.android.Base
import ir.mimelin.android.data.preferences.model.SavedDestinationCard

/**
 * Implements PreferenceHelper over the file named prefFileName. The injected Gson controls how
 * every stored object becomes JSON, so changing its configuration can change how values written
 * earlier read back.
 */
class AppPreferenceHelper(context: Context, private val prefFileName: String, private val gson: Gson) : PreferenceHelper {
    /**
     * Opened once per instance; MODE_PRIVATE keeps the file readable only by this app.
     */
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE)

    /**
     * get device uid. if no.is not existed it will generate new one.
     */
    override val deviceUid: String
        get() {
            var result = sharedPreferences.getString(UNIQUE_ID_KEY, "")
            // Null or empty means no id was stored yet. The value from AppHelpers.getAndroidId()
            // is written back, so later reads return the stored id without calling it again.
            if (result == "" || result == null) {
                result = AppHelpers.getAndroidId()
                setDeviceUid(result)
            }
            return result
        }

    /**
     * Passing null removes the key, after which accessToken reads back as an empty string.
     */
    override fun setAccessToken(accessToken: String?) {
        sharedPreferences.edit().putString(ACCESS_TOKEN_KEY, accessToken).apply()
    }

    override fun setRefreshToken(refreshToken: String) {
        sharedPreferences.edit().putString(REFRESH_TOKEN_KEY, refreshToken).apply()
    }

    /**
     * Defaults to an empty string when no type has been stored.
     */
    val tokenType: String
        get() = sharedPreferences.getString(TOKEN_TYPE_KEY, "")!!

    override fun setTokenType(tokenType: String) {
        sharedPreferences.edit().putString(TOKEN_TYPE_KEY, tokenType).apply()
    }

    override val onboardingShown: Boolean
        get() = sharedPreferences.getBoolean(SHOW_ONBOARDING_KEY, false)

    /**
     * Joins type and token with one space, e.g. type "Bearer" and token "abc" give "Bearer abc";
     * with neither stored the result is a single space.
     */
    override val authorizationHeader: String
        get() = String.format("%s %s", tokenType, accessToken)

    override val notificationId: String?
        get() = sharedPreferences.getString(NOTIFICATION_ID_KEY, null)

    override fun setNotificationId(id: String) {
        sharedPreferences.edit().putString(NOTIFICATION_ID_KEY, id).apply()
    }

    override val settings: AppConfig
        get() {
            val encoded = sharedPreferences.getString(SETTING_KEY, "")
            // An empty string means nothing was saved, so a default AppConfig is returned;
            // otherwise the value is Base64-decoded and then parsed, reversing saveSetting.
            return if (encoded == "") {
                AppConfig()
            } else {
                gson.fromJson(AppHelpers.base64Decode(encoded!!), AppConfig::class.java)
            }
        }

    override fun saveSetting(setting: AppConfig) {
        val content = gson.toJson(setting)
        sharedPreferences
            .edit()
            .putString(SETTING_KEY, AppHelpers.base64Encode(content))
            .apply()
    }


    override fun removeUsedNumber(number: UserPhoneNumber): Boolean {
        val usedNumbers = getUsedNumbers()
        // index ends at the last matching position, so when a phone number appears twice only its
        // later copy is removed.
        var index = -1
        val iterator: Iterator<UserPhoneNumber> = usedNumbers.recentlyUsedNumbers.iterator()

        var i = 0
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item.phoneNumber == number.phoneNumber) {
                index = i
            }
            i++
        }

        // With no match it returns false and writes nothing; a match saves the shortened list and
        // returns true.
        if (index != -1) {
            usedNumbers.recentlyUsedNumbers.removeAt(index)
        } else {
            return false
        }
        saveUsedNumbers(usedNumbers)
        return true
    }

    override fun setOnboardingShown(isShow: Boolean) {
        sharedPreferences.edit().putBoolean(SHOW_ONBOARDING_KEY, isShow).apply()
    }

    override val generalProfits: GeneralProfitResponse.Data.Profits?
        get() {
            // Stored as plain JSON, not Base64 like settings; null means setGeneralProfits has not
            // been called.
            val encoded = sharedPreferences.getString(GENERAL_PROFITS_KEY, null)
            return if (encoded != null) {
                gson.fromJson(encoded, GeneralProfitResponse.Data.Profits::class.java)
            } else {
                null
            }
        }

    override fun setGeneralProfits(generalProfits: GeneralProfitResponse.Data.Profits) {
        sharedPreferences
            .edit()
            .putString(GENERAL_PROFITS_KEY, gson.toJson(generalProfits, GeneralProfitResponse.Data.Profits::class.java))
            .apply()
    }

    override val learnIncomeSeen: Boolean
        get() = sharedPreferences.getBoolean(LEARN_INCOME_SEEN_KEY, false)

    override fun setLearnIncomeSeen() {
        sharedPreferences.edit().putBoolean(LEARN_INCOME_SEEN_KEY, true).apply()
    }

    /**
     * Returns the stored LoggedInMode type code, or the logged-out code when none is stored.
     */
    override val loggedInMode: Int
        get() = sharedPreferences.getInt(LOGGED_IN_MODE_KEY, LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT.type)

    override fun setLoggedInMode(mode: LoggedInMode) {
        // Clears the active flag on the Base singleton on every mode change, before the new mode
        // is written.
        Base.getInstance().active = false
        sharedPreferences.edit().putInt(LOGGED_IN_MODE_KEY, mode.type).apply()
    }

    override val phone: String
        get() {
            return sharedPreferences.getString(USER_PHONE_KEY, "")!!
        }

    override fun setPhone(phone: String) {
        sharedPreferences.edit().putString(USER_PHONE_KEY, phone).apply()
    }

    /**
     * A number is added only if it differs from the stored phone, from every favorite number of
     * the stored user and from every entry already in the list; otherwise the method returns
     * without writing.
     */
    override fun saveRecentNumber(number: UserPhoneNumber) {
        val usedNumbers = getUsedNumbers()
        var needToAdd = true
        // Reads the stored profile once; with no profile the favorite check is skipped.
        val user = user
        if (phone == number.phoneNumber) {
            needToAdd = false
        }

        user?.let {
            it.favoriteNumbers?.forEach { uphone ->
                if (number.phoneNumber == uphone.phoneNumber) {
                    needToAdd = false
                }
            }
        }

        usedNumbers.recentlyUsedNumbers.forEach { usedNumber ->
            if (usedNumber.phoneNumber == number.phoneNumber) needToAdd = false
        }
        if (!needToAdd) return
        if (usedNumbers.recentlyUsedNumbers.size == 10) {
            // When the list already holds 10 entries the entry at index 0 is dropped before
            // appending, so the list stays at 10; index 0 is the oldest entry, since new ones are
            // appended at the end.
            usedNumbers.recentlyUsedNumbers.removeAt(0)
        }
        usedNumbers.recentlyUsedNumbers.add(number)
        saveUsedNumbers(usedNumbers)
    }

    /**
     * Replaces the whole stored list with Base64 of its Gson JSON, the form getUsedNumbers reads
     * back.
     */
    override fun saveUsedNumbers(usedNumbers: RecentlyUsedNumbers) {
        val content = gson.toJson(usedNumbers)
        sharedPreferences
            .edit()
            .putString(RECENTLY_NUMBERS_KEY, AppHelpers.base64Encode(content))
            .apply()
    }

    /**
     * Never returns null: a missing or empty value yields a new empty RecentlyUsedNumbers.
     */
    override fun getUsedNumbers(): RecentlyUsedNumbers {
        val encoded = sharedPreferences.getString(RECENTLY_NUMBERS_KEY, "")
        return if (encoded == "" || encoded == null) {
            RecentlyUsedNumbers()
        } else {
            gson.fromJson(
                AppHelpers.base64Decode(encoded),
                RecentlyUsedNumbers::class.java
            )
        }
    }

    /**
     * Reads bills in the same Base64 JSON form as numbers and returns an empty RecentlyUsedBills
     * when nothing is stored.
     */
    override fun getUsedBill(): RecentlyUsedBills {
        val decoded = sharedPreferences.getString(USER_BILL_KEY, "")
        return if (decoded == "" || decoded == null) {
            RecentlyUsedBills()
        } else {
            gson.fromJson(AppHelpers.base64Decode(decoded), RecentlyUsedBills::class.java)
        }
    }

    override val user: UserProfile?
        get() {
            val encoded = sharedPreferences.getString(USER_INFO_KEY, "")
            // An empty string, which saveUser(null) writes, reads back as no user.
            return if (encoded != null && encoded != "") {
                gson.fromJson(AppHelpers.base64Decode(encoded), UserProfile::class.java)
            } else {
                null
            }
        }

    override fun saveUser(user: UserProfile?) {
        // A null profile is stored as an empty string rather than removed, so user then returns
        // null.
        sharedPreferences.edit().putString(USER_INFO_KEY, user?.let {
            AppHelpers.base64Encode(gson.toJson(it))
        } ?: "").apply()
    }

    override suspend fun updateInAppMessage(
        id: String,
        showLater: Boolean,
        neverShow: Boolean,
        timestamp: Long
    ) {
        // If nothing is stored, nothing is written; if no message has this id, the stored data is
        // rewritten unchanged.
        val messages = getInAppMessages()
        // Only the first message with the given id is updated.
        messages?.inAppMessages?.firstOrNull { it.id == id }?.let {
            it.isShowLater = showLater
            it.neverShow = neverShow
            it.actionTimeStamp = timestamp
        }
        messages?.let {
            sharedPreferences
                .edit()
                .putString(IN_APP_MESSAGES_KEY, gson.toJson(messages, InAppMessagingResponse.Data::class.java))
                .apply()
        }
    }

    override suspend fun saveInAppMessages(inAppMessagingData: InAppMessagingResponse.Data) {
        val existing = getInAppMessages()
        // Copies the show-later, never-show and timestamp choices from stored messages onto
        // incoming messages with the same id, so replacing the data keeps them. Stored messages
        // missing from the new data are dropped when the key is overwritten.
        existing?.inAppMessages?.forEach { message ->
            inAppMessagingData.inAppMessages?.firstOrNull { it.id == message.id }?.let {
                it.isShowLater = message.isShowLater
                it.neverShow = message.neverShow
                it.actionTimeStamp = message.actionTimeStamp
            }
        }
        sharedPreferences
            .edit()
            .putString(IN_APP_MESSAGES_KEY, gson.toJson(inAppMessagingData, InAppMessagingResponse.Data::class.java))
            .apply()
    }

    override suspend fun getInAppMessages(): InAppMessagingResponse.Data? {
        val messages = sharedPreferences.getString(IN_APP_MESSAGES_KEY, null)
        return if (messages != null) {
            gson.fromJson(messages, InAppMessagingResponse.Data::class.java)
        } else {
            null
        }
    }

    override val savedDestinationCards: java.util.ArrayList<SavedDestinationCard>
        get() {
            // TypeToken keeps the ArrayList element type, which Gson cannot recover from a plain
            // class literal.
            val resultType = object : TypeToken<java.util.ArrayList<SavedDestinationCard>>() {}.type
            val cards = sharedPreferences.getString(SAVED_DESTINATION_CARDS_KEY, "")
            return if (cards != null && cards.isNotEmpty()) {
                // Unparseable JSON yields an empty list instead of throwing.
                try {
                    gson.fromJson(cards, resultType)
                } catch (e: Exception) {
                    java.util.ArrayList()
                }
            } else {
                java.util.ArrayList()
            }
        }

    /**
     * Appends without checking for duplicates, so the same card can be stored more than once; any
     * exception is printed and the save is skipped.
     */
    override fun saveDestinationCard(transactionIdentifier: String, destinationCardNumber: String) {
        try {
            val cards = savedDestinationCards
            cards.add(SavedDestinationCard(transactionIdentifier, destinationCardNumber))
            val resultType = object : TypeToken<java.util.ArrayList<SavedDestinationCard>>() {}.type
            val content = gson.toJson(cards, resultType)
            sharedPreferences
                .edit()
                .putString(SAVED_DESTINATION_CARDS_KEY, content)
                .apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setIsSentFcmToken(isSentNotificationToken: Boolean) {
        // Uses a literal key instead of a companion constant, so the setter and getIsSentFcmToken
        // must keep the same string.
        sharedPreferences.edit().putBoolean("PREF_IS_SENT_FCM_TOKEN", isSentNotificationToken).apply()
    }

    override fun getIsSentFcmToken(): Boolean =
        sharedPreferences.getBoolean("PREF_IS_SENT_FCM_TOKEN", false)

    override fun getSelectedAirports(): java.util.ArrayList<LastSelectedAirport> {
        val decoded = sharedPreferences.getString(LAST_AIRPORT_KEY, "")
        Logger.logDebug("AppPreferenceHelper , selected last airport.data is:  $decoded")
        // Missing, empty or unparseable data gives an empty list.
        val array: java.util.ArrayList<LastSelectedAirport> = if (decoded != null && decoded != "") {
            try {
                Logger.logDebug("AppPreferenceHelper , selected last airport converting to array list.")
                gson.fromJson<java.util.ArrayList<LastSelectedAirport>>(
                    AppHelpers.base64Decode(decoded),
                    object : TypeToken<java.util.ArrayList<LastSelectedAirport>>() {}.type
                )
            } catch (e: Exception) {
                Logger.logDebug("AppPreferenceHelper , selected last airport failed to converting to array list.")
                e.printStackTrace()
                java.util.ArrayList()
            }
        } else {
            Logger.logDebug("AppPreferenceHelper , selected last airport is empty. $decoded")
            java.util.ArrayList()
        }
        // newest selection first
        array.sortWith(compareByDescending { it.time })
        // Index 0 is the newest and lastIndex the oldest, which saveSelectedAirport relies on when
        // trimming.
        return array
    }

    /**
     * An airport already in the list, compared with ==, only gets a fresh time. A new one is
     * appended after the oldest is dropped once three are stored, e.g. times 300, 200 and 100 plus
     * a new airport leave 300, 200 and the new one.
     */
    override fun saveSelectedAirport(airport: Airport) {
        val airports = getSelectedAirports()
        var isExist = false
        airports.forEach {
            if (it.airport == airport) {
                Logger.logDebug("AppPreferenceHelper , the airport found. updating time.")
                isExist = true
                it.time = System.currentTimeMillis()
            }
        }
        if (!isExist) {
            if (airports.size >= 3) {
                Logger.logDebug("AppPreferenceHelper , max size of selected airports reached.")
                airports.removeAt(airports.lastIndex)
            }
            Logger.logDebug("AppPreferenceHelper , the airport not found. adding it.")
            airports.add(LastSelectedAirport(System.currentTimeMillis(), airport))
        }
        // Written in whatever order the list ended in; getSelectedAirports re-sorts on every read.
        sharedPreferences.edit().putString(LAST_AIRPORT_KEY, AppHelpers.base64Encode(gson.toJson(airports))).apply()
    }

    val accessToken: String
        get() = sharedPreferences.getString(ACCESS_TOKEN_KEY, "")!!

    fun setDeviceUid(deviceUID: String) {
        sharedPreferences.edit().putString(UNIQUE_ID_KEY, deviceUID).apply()
    }

    /**
     * These strings are the keys on disk; renaming a value makes data stored under the old key
     * unreadable by this class.
     */
    companion object {
        const val ACTIVE_PASS_KEY = "PREF_KEY_USER_ACTIVE_PASS"
        const val SET_PASS_MODE_KEY = "PREF_KEY_USER_SET_PASS_MODE"
        const val LOGGED_IN_MODE_KEY = "PREF_KEY_USER_LOGGED_IN_MODE"
        const val USER_INFO_KEY = "PREF_KEY_USER_INFO"
        const val USER_BILL_INFO_KEY = "PREF_KEY_USER_BILL_INFO"
        const val USER_PHONE_KEY = "PREF_KEY_USER_PHONE"
        const val USER_BILL_KEY = "PREF_KEY_USER_BILL"
        const val RECENTLY_NUMBERS_KEY = "PREF_KEY_USER_RECENTLY_NUMBERS"
        const val RECENTLY_BILL_IDS_KEY = "PREF_KEY_USER_RECENTLY_BILL_IDS"
        const val QUICK_ACCESS_KEY = "PREF_KEY_QUICK_ACCESS"
        const val CARDS_KEY = "PREF_KEY_CARDS"
        const val SETTING_KEY = "PREF_KEY_SETTING"
        const val UNIQUE_ID_KEY = "PREF_UNIQUE_ID"
        const val NOTIFICATION_ID_KEY = "PREF_NOTIFICATION_ID"
        const val ACCESS_TOKEN_KEY = "PREF_KEY_ACCESS_TOKEN"
        const val REFRESH_TOKEN_KEY = "PREF_KEY_REFRESH_TOKEN"
        const val TOKEN_TYPE_KEY = "PREF_KEY_TOKEN_TYPE"
        const val LAST_UPDATE_MESSAGE_KEY = "LAST_UPDATE_MESSAGE"
        const val LAST_HANDSHAKE_KEY = "LAST_HANDSHAKE"
        const val SEEN_UPDATE_MESSAGE_KEY = "SEEN_UPDATE_MESSAGE"
        const val PUBLIC_KEY_KEY = "PREF_KEY_PUBLIC_KEY"
        const val LAST_AIRPORT_KEY = "PREF_KEY_LAST_AIRPORT"
        const val FAVOURITE_TRANSACTION_KEY = "PREF_KEY_FAVOURITE_TRANSACTION"
        const val SAVED_DESTINATION_CARDS_KEY = "PREF_SAVED_DESTINATION_CARDS"
        const val IDENTITY_STATUS_KEY = "PREF_IDENTITY_STATSU"
        const val VERSION_CODE_KEY = "PREF_VERSION_CODE"
        const val SHOW_ONBOARDING_KEY = "PREF_SHOW_ONBOARDING"
        const val GENERAL_PROFITS_KEY = "PREF_GENERAL_PROFITS"
        const val IN_APP_MESSAGES_KEY = "PREF_IN_APP_MESSAGES"
        const val LEARN_INCOME_SEEN_KEY = "PREF_LEARN_INCOME_SEEN"
    }
}
