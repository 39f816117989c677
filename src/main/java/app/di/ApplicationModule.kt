/*
 * Supplies the dependencies the app needs: fixed configuration strings, new helper instances, and
 * the concrete implementations it receives, returned typed as their interfaces. Returning the
 * parameter unchanged lets callers depend only on PreferenceHelper, ApiService,
 * DebitCardDataSource, UserSession and Context. The helper, scheduler and Gson providers create a
 * new object on every call, so any sharing is up to whoever calls them.
 */
package app.di

import android.app.Application
import android.content.Context
import android.os.Build
import app.api.ApiHelperImpl
import app.api.ApiService
import app.cache.CacheHelper
import app.data.AppDataManager
import app.data.UserSession
import app.preferences.AppPreferenceHelper
import app.preferences.PreferenceHelper
import app.util.SchedulerProvider
import com.google.gson.Gson
import debitcard.datasource.DebitCardDataSource
import debitcard.datasource.DebitCardLocalDataSource
import okhttp3.Headers

class ApplicationModule {

    fun provideApiKey(): String = "YOUR_API_SHARED_KEY"

    fun provideDatabaseName(): String = "_7030_database"

    fun providePreferenceName(): String = "_7030_pref"

    fun providePreferencesHelper(appPreferencesHelper: AppPreferenceHelper): PreferenceHelper =
        appPreferencesHelper

    fun provideCacheHelper(): CacheHelper = CacheHelper()

    fun provideContext(application: Application): Context = application


    fun provideNetworkHelper(): SchedulerProvider = SchedulerProvider()

    fun provideApiHelper(appApiHelper: ApiHelperImpl): ApiService = appApiHelper

    fun provideDbHelper(appDbHelper: DebitCardLocalDataSource): DebitCardDataSource =
        appDbHelper

    fun provideDataManager(appDataManager: AppDataManager): UserSession = appDataManager

    /**
     * Headers are added in order: the shared key, a user-agent made of a fixed app prefix, the SDK
     * level and the JVM http.agent property, then a JSON content type. On SDK 33 the agent reads
     * prefix, then "-33-", then the property value, and a null property is appended as the text
     * "null".
     */
    fun createHeaders(apiSharedKey: String): Headers =
        Headers.Builder().add("API_SHARED_KEY", apiSharedKey).add(
            "user-agent",
            "Android-561-5.6.1-myket-" + Build.VERSION.SDK_INT + "-" + System.getProperty(
                "http.agent"
            )
        ).add("Content-Type", "application/json")
            .build()

    fun provideGson(): Gson = Gson()

}
