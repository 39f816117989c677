/*
 * Wires app-wide services when the process starts and holds shared state that other code reaches
 * through the companion's static accessors. onCreate sets appearance defaults, starts a config
 * fetch, and sets up AdTrace attribution and AppMetrica. It also registers for activity lifecycle
 * events and starts push-token registration and a profits load, which reruns on each session
 * change. The lifecycle callbacks track the last started activity, restyle text in the image
 * picker and crop screens, and pass the last config result to MainActivity on every start, so the
 * config reaches it whether it arrives before or after that screen. One countdown timer with
 * listener callbacks, and a markup buffer keyed by string, are also kept here to be shared.
 */
package ir.mimelin.android

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.multidex.MultiDex
import app.api.ApiCall
import app.api.ApiObserver
import app.api.Result2
import app.data.UserSession
import app.deeplink.DeepLinkRouter
import app.markup.MarkupResponse.MarkupItem
import app.util.FontProvider
import app.util.Logger
import app.util.SchedulerProvider
import app.view.tree.LayoutSizes
import app.view.tree.descendants
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.disk.DiskCache
import coil.memory.MemoryCache
import com.github.dhaval2404.imagepicker.ImagePickerActivity
import com.google.firebase.messaging.FirebaseMessaging
import com.yalantis.ucrop.UCropActivity
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import dagger.hilt.android.HiltAndroidApp
import inapp.messaging.ConfigResponse
import io.adtrace.sdk.AdTrace
import io.adtrace.sdk.AdTraceConfig
import io.adtrace.sdk.LogLevel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import ir.mimelin.android.data.model.api.element.Element
import ir.mimelin.android.ui.main.view.MainActivity
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import qonvert.Qonvert
import retrofit2.Response

@HiltAndroidApp
class Base : Hilt_Base(), Application.ActivityLifecycleCallbacks, ImageLoaderFactory {

//== dependencies ==// =================================================================================================
    @Inject
    lateinit var dataManager: UserSession
    /**
     * Holds the subscriptions of the config fetch and of each notification registration attempt.
     */
    @Inject
    lateinit var compositeDisposable: CompositeDisposable
    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    /**
     * The init block runs at construction, before attachBaseContext and onCreate, so the
     * companion's instance is set as soon as the object exists, though its applicationContext is
     * usable only after attachBaseContext.
     */
    init {
        instance = this
    }

//== variables ==// ================================================================================================

    // client states (markups and element groups)
    private val markups = mutableListOf<Pair<String, ArrayList<MarkupItem>>>()
    private val elementGroups = mutableListOf<Pair<String, ArrayList<Element>>>()

    // notification
    var notificationId: String? = null
    val pendingIds = mutableListOf<String>()

    /**
     * The timer fields form a single shared countdown: scheduleTimer starts it, and the three
     * callbacks are read when it fires, so listeners may be swapped at any time.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * 120000 ms is a two-minute countdown, and with the 1000 ms interval onTick fires about once
     * per second.
     */
    private var timeoutMillis: Long = 120000
    private var intervalMillis: Long = 1000
    /**
     * Stays false from scheduleTimer until onFinish, and only this class can reset it.
     */
    var timerReady = true
        private set
    var onStartCallback: (() -> Unit)? = null
    var onTickCallback: ((String) -> Unit)? = null
    var onFinishCallback: (() -> Unit)? = null

    /**
     * The job and the loading flag keep loadGeneralProfits from running two loads at once.
     */
    private var profitsJob: Job? = null
    private var profitsLoading = false

    /**
     * The last config response, null until the first fetch succeeds; onActivityStarted replays it
     * to MainActivity.
     */
    private var lastResult: ConfigResponse? = null
    var active = false


    /**
     * The last activity that reached onStart, used to deliver config results that arrive later.
     */
    var currentActivity: Activity? = null
        private set

    //== codes ==// ====================================================================================================
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex.install needs the base context, so it runs after super.attachBaseContext.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        // Forces the light theme whatever the system setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        Qonvert.initialize(this)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        Logger.noOp()

        // Stored in the companion so that getHandler can hand out a main-thread handler.
        mainHandler = Handler(applicationContext.mainLooper)
        Logger.logDebug("Base: current density is ${getString(R.string.current_density)}")

        // The fetch starts before the lifecycle callbacks are registered; if it finishes before
        // any activity starts, currentActivity is null and MainActivity gets the result later from
        // onActivityStarted.
        fetchProfile()

        val appToken = "YOUR_ADTRACE_APP_TOKEN"
        // Only the "release" build type reports to production; every other build type uses the
        // sandbox.
        val environment: String = if (BuildConfig.BUILD_TYPE == "release") {
            "production"
        } else {
            "sandbox"
        }
        val adTraceConfig = AdTraceConfig(this, appToken, environment, true)
        adTraceConfig.setLogLevel(LogLevel.VERBOSE)
        adTraceConfig.setSendInBackground(true)
        adTraceConfig.setOnDeeplinkResponseListener { deeplink -> handleDeeplink(deeplink) }
        // The flavor picks the secret id; flavors other than these four leave setAppSecret
        // uncalled.
        if (BuildConfig.FLAVOR == "bazaar") {
            adTraceConfig.setAppSecret(2, 0L, 0L, 0L, 0L)
        } else if (BuildConfig.FLAVOR == "play") {
            adTraceConfig.setAppSecret(3, 0L, 0L, 0L, 0L)
        } else if (BuildConfig.FLAVOR == "myket") {
            adTraceConfig.setAppSecret(4, 0L, 0L, 0L, 0L)
        } else if (BuildConfig.FLAVOR == "charkhoneh") {
            adTraceConfig.setAppSecret(5, 0L, 0L, 0L, 0L)
        }
        AdTrace.onCreate(adTraceConfig)
        // From here on, pause and resume of every activity are forwarded to AdTrace, and started
        // activities are tracked.
        registerActivityLifecycleCallbacks(this)
        registerNotificationIfMissing() //if needed


        // app market and version info
        val bundle = Bundle()
        bundle.putString("appMarket", "myket")
        bundle.putString("appVersion", "5.6.1")

        // The observer reloads after session changes, and the direct call covers a user who is
        // already logged in; overlapping calls are dropped by profitsLoading.
        dataManager.observeSession { loadGeneralProfits() }
        loadGeneralProfits()

        // yandex metricaConfig
        val config = YandexMetricaConfig.newConfigBuilder(BuildConfig.APPMETRICA_API_KEY).build()
        // Initializing the AppMetrica SDK.
        YandexMetrica.activate(applicationContext, config)
        // Automatic tracking of user activity.
        YandexMetrica.enableActivityAutoTracking(this)
        YandexMetrica.setLocationTracking(true)
        YandexMetrica.setStatisticsSending(this, true)

        // Set Yandex metrica user id
        val user = dataManager.user
        // The profile id is set only when a stored user has a phone number.
        user?.phone?.let {
            YandexMetrica.setUserProfileID(it)
        }
    }

    // on Terminate Base
    override fun onTerminate() {
        // Android calls onTerminate only in emulated processes, so on devices the profits job is
        // not cancelled here.
        profitsJob?.cancel()
        super.onTerminate()
    }

    // image loader with memory and disk caches
    override fun newImageLoader(): ImageLoader {
        // Coil builds its shared loader from this: the memory cache takes up to 25% of the app's
        // available memory, and the disk cache takes up to 2% of free space under
        // cacheDir/image_cache.
        return ImageLoader.Builder(this)
            .memoryCache {
                MemoryCache.Builder(this).maxSizePercent(0.25).build()
            }
            .diskCache {
                DiskCache.Builder().directory(this.cacheDir.resolve("image_cache")).maxSizePercent(0.02).build()
            }
            .build()
    }

    private fun handleDeeplink(uri: Uri): Boolean {
        // Every link is routed the same way, and the listener always gets true back.
        DeepLinkRouter.routeLink(uri.toString(), this)
        return true
    }

    fun fetchProfile() {
        compositeDisposable.add(dataManager.getConfig(ConfigResponse.buildHeaders())
                .compose(schedulerProvider.schedulerTransformer()).subscribeWith(object : ApiObserver<ConfigResponse>(null) {
                    override fun onSuccess(result: ConfigResponse?) {
                        // The result is stored even when null; notificationId changes only when
                        // the whole chain down to publicKey is non-null.
                        lastResult = result
                        result?.data?.keys?.rsa?.publicKey?.let { notificationId = it }

                        try {
                            // currentActivity is read when the result arrives, and any failure
                            // inside the presenter is swallowed.
                            val currentView = currentActivity
                            if (currentView is MainActivity) {
                                currentView.mPresenter.onHandshakeResult(lastResult)
                            }
                        } catch (e: Exception) {
                            // failed to apply config
                        }
                    }
                })
        )
    }

    private fun loadGeneralProfits() {
        // A load already in flight wins, and a logged-out user triggers no request.
        if (profitsLoading) {
            return
        }
        if (!dataManager.isLoggedIn()) {
            return
        }
        profitsLoading = true
        profitsJob?.cancel()
        // GlobalScope ties the load to no activity, so it runs to the end on the IO dispatcher
        // unless profitsJob is cancelled.
        profitsJob = GlobalScope.launch(Dispatchers.IO) {
            val result = ApiCall.execute {
                dataManager.getGeneralProfits()
            }
            // Only a Success with non-null profits overwrites the stored profits; any other result
            // leaves them as they were.
            if (result is Result2.Success) {
                val profits = result.value?.getData()?.getProfits()
                profits?.let {
                    Logger.logDebug("base profits ==> $it")
                    dataManager.setGeneralProfits(it)
                }
            }
            // A successful, failed or errored call alike clears the flag, so a later session
            // change can try again.
            profitsLoading = false
        }
    }

    fun registerNotificationIfMissing() {
        // Once a registration has succeeded, later calls do nothing.
        if (dataManager.isSentFcmToken()) return
        try {
            // A stored id is registered directly; otherwise the current Firebase token is fetched,
            // stored, then registered, and exceptions thrown while starting either path are
            // swallowed.
            dataManager.notificationId?.let {
                registerNotificationId(it)
            } ?: run {
                FirebaseMessaging.getInstance().token.addOnSuccessListener { id: String ->
                    saveNotificationId(id)
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun registerNotificationId(id: String) {
        // When logged out nothing is sent and the sent flag stays false, so a later call can try
        // again.
        if (!dataManager.isLoggedIn()) return
        // A missing device uid is sent as an empty string.
        val uniqueId = dataManager.deviceUid.orEmpty()
        val data = HashMap<String, String>()
        data["notificationId"] = id
        data["provider"] = "firebase"
        data["bundleId"] = "ir.mimelin.android"
        data["uniqueId"] = uniqueId
        data["distributionChannel"] = getAppContext().getString(R.string.distribution_channel)

        // retry(3) resubscribes after an error up to three times, four attempts in all; a non-2xx
        // reply is not an error here because a Retrofit Response is delivered through onNext.
        compositeDisposable.add(dataManager
            .requestNotificationId(data)
            .compose(schedulerProvider.schedulerTransformer())
            .retry(3L)
            .toObservable()
            .subscribeWith(object : DisposableObserver<Response<ResponseBody>>() {
                override fun onComplete() {
                    Logger.logDebug("BasePresenter notification id register complete")
                }

                // A 400 reply fetches a fresh Firebase token and, when it differs from the one
                // just sent, stores it and registers again. That
                // new registration is a separate request with its own retry budget.
                override fun onNext(response: Response<ResponseBody>) {
                    if (response.code() == 400) {
                        FirebaseMessaging.getInstance().token.addOnSuccessListener { s: String ->
                            if (s != id) {
                                dataManager.setNotificationId(s)
                                registerNotificationId(s)
                            }
                        }
                    }
                    // Only status 200 marks the token as sent, so other 2xx codes such as 204 are
                    // logged as failures.
                    if (response.isSuccessful && response.code() == 200) {
                        dataManager.setSentFcmToken(true)
                        Logger.logDebug("BasePresenter notification id register")
                    } else {
                        Logger.logVerbose("BasePresenter notification register failed")
                    }
                }

                override fun onError(e: Throwable) {
                    // An error that survives the retries is only printed, and the sent flag stays
                    // false.
                    e.printStackTrace()
                }
            }))
    }

    /**
     * Stores the token before sending it, so the next registerNotificationIfMissing uses the
     * stored value.
     */
    private fun saveNotificationId(id: String) {
        dataManager.setNotificationId(id)
        registerNotificationId(id)
    }

    fun scheduleTimer() {
        // Calls made while a countdown runs are ignored, and the flag is claimed at once, so a
        // second call before the post runs cannot start a second timer.
        if (!timerReady) {
            return
        }
        timerReady = false

        // The timer is built on the main looper so that its ticks and callbacks arrive on the main
        // thread, whatever thread called scheduleTimer.
        Handler(Looper.getMainLooper()).post(object : Runnable {
            override fun run() {
                startTimer()
            }
        })
    }

    private fun startTimer() {
        // Each start replaces countDownTimer, and the timerReady guard keeps this from happening
        // while an earlier timer is still running.
        countDownTimer = object : CountDownTimer(timeoutMillis, intervalMillis) {
            init {
                // The start callback runs while the timer is being constructed, before start() is
                // called.
                onStartCallback?.invoke()
            }

            override fun onTick(millisUntilFinished: Long) {
                // For example, 75400 ms left gives 75 seconds, which formats as min 1 and sec 15.
                val remainingSeconds = (millisUntilFinished / 1000).toInt()
                val sec = remainingSeconds % 60
                val min = remainingSeconds / 60
                onTickCallback?.invoke(getString(R.string.elapsed_time, min, sec))
            }

            override fun onFinish() {
                // The flag is reset before the finish callback, so that callback can schedule a
                // new countdown.
                timerReady = true
                onFinishCallback?.invoke()
            }
        }.start()
    }
    /**
     * Activities buffers
     */
    fun putMarkup(markupKey: String, markupItems: ArrayList<MarkupItem>) {
        // Removing by key keeps one entry per key, and the new pair goes to the end; when the key
        // is absent, remove(null) changes nothing.
        markups.remove(markups.firstOrNull { it.first == markupKey })
        markups.add(markupKey to markupItems)
    }

    fun findMarkupItems(markupKey: String): ArrayList<MarkupItem>? {
        // Returns null when the key was never stored.
        return markups.firstOrNull { it.first == markupKey }?.second
    }

    /**
     * Lifecycle callbacks
     */
    override fun onActivityPaused(activity: Activity) {
        AdTrace.onPause()
        Logger.logDebug("Lifecycle: ${activity::class.java.simpleName} Paused ")
    }

    override fun onActivityResumed(activity: Activity) {
        AdTrace.onResume()
        Logger.logDebug("Lifecycle: ${activity::class.java.simpleName} Resumed ")
    }

    override fun onActivityStarted(activity: Activity) {
        // Set first so that tracking still happens if the restyling below throws.
        currentActivity = activity
        try {
            when (activity) {
                is ImagePickerActivity, is UCropActivity -> {
                    (activity.findViewById<View>(android.R.id.content) as? ViewGroup)?.let { viewGroup ->
                        viewGroup.getChildAt(0)?.let {
                            for (child in it.descendants()) {
                                // Only a TextView whose text matches R.string.done gets the
                                // centred toolbar layout and right-to-left direction.
                                if (child is TextView && child.text == applicationContext.getString(R.string.done)) {
                                    child.typeface = FontProvider.getRegularFont(applicationContext)
                                    child.layoutParams = Toolbar.LayoutParams(LayoutSizes.width(), LayoutSizes.height())
                                    child.gravity = Gravity.CENTER
                                    child.layoutDirection = View.LAYOUT_DIRECTION_RTL;
                                    child.textAlignment = View.TEXT_ALIGNMENT_CENTER;
                                }
                                // Every TextView in the picker and crop screens gets the regular
                                // font, the done label included.
                                if (child is TextView)
                                    child.typeface = FontProvider.getRegularFont(applicationContext)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {

        }

        Logger.logDebug("Lifecycle: ${activity::class.java.simpleName} Started ")
        try {
            val currentView = activity
            // Every start of MainActivity receives lastResult, even null before the first fetch
            // succeeds, and exceptions are swallowed as in fetchProfile.
            if (currentView is MainActivity) {
                currentView.mPresenter.onHandshakeResult(lastResult)
            }
        } catch (e: Exception) {
            // - failed to apply config
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Logger.logDebug("Lifecycle: ${activity::class.java.simpleName} Created ")
    }

    override fun onActivityDestroyed(activity: Activity) {
        Logger.logDebug("Lifecycle: ${activity::class.java.simpleName} Destroyed ")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        Logger.logDebug("Lifecycle: ${activity::class.java.simpleName} SaveInstanceState ")
    }

    override fun onActivityStopped(activity: Activity) {
        Logger.logDebug("Lifecycle: ${activity::class.java.simpleName} Stopped ")
    }

    companion object {
        @JvmField
        var lastText: String = ""

        @JvmField
        var lastKey: String = ""

        /**
         * Assigned in the init block; the private setter keeps outside code from replacing it.
         */
        lateinit var instance: Base
            private set

        @JvmStatic
        fun get(): Base = instance

        // The property's own getter is getInstance() on the JVM.
        @JvmName("getInstanceOf")
        fun getInstance(): Base = instance

        /**
         * Volatile because onCreate writes it on the main thread while getHandler may be read from
         * any thread; it is null until onCreate runs.
         */
        @Volatile
        private var mainHandler: Handler? = null

        /**
         * Can be called as soon as construction is done, but applicationContext is only valid
         * after attachBaseContext.
         */
        fun getAppContext(): Context = instance!!.applicationContext
        fun getHandler(): Handler? = mainHandler

        /** [getAppContext] in the property form that the Kotlin views read (`Base.appContext`). */
        @get:JvmName("appContextOf")
        val appContext: Context
            get() = getAppContext()
    }
}
