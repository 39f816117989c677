package ir.mimelin.android.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.graphics.drawable.toBitmap
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.pelvolor.mpg.core.R
import dagger.hilt.android.AndroidEntryPoint
import app.data.UserSession
import gn.s_2
import io.adtrace.sdk.AdTrace
import ir.mimelin.android.Base
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.landing.LandingActivity
import ir.mimelin.android.ui.main.view.MainActivity
import j.g
import javax.inject.Inject
import okhttp3.ResponseBody
import app.util.Logger
import app.util.SchedulerProvider

@AndroidEntryPoint
class AppFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var dataManager: UserSession

    @Inject
    lateinit var gson: Gson
    
    override fun onCreate() {
        super.onCreate()
    }
    
    override fun getStartCommandIntent(p0: Intent): Intent {
        return super.getStartCommandIntent(p0)
    }

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
    }
    
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Logger.logDebug("fcm ${remoteMessage.notification?.body}")

        // The notification is shown for every message, even when title or body data is absent; the
        // refresh below needs both data keys.
        showNotification(remoteMessage)
        if (remoteMessage.data["title"] != null && remoteMessage.data["body"] != null) {
            try {
                // Any failure while refreshing the foreground screen is swallowed so a message
                // never crashes the service.
                when (val currentActivity = (Base.get() as Base).currentActivity) {
                    is MainActivity -> currentActivity.refreshNotifications()
                    is BaseActivity -> currentActivity.presenter?.showSavedCards()
                }
            } catch (e: Exception) { }
        }
    }

    override fun onNewToken(token: String) {
        Logger.logDebug("FCM Token: $token")
        registerPushToken(token)
        AdTrace.setPushToken(token, this)
    }

    private fun registerPushToken(notificationId: String) {
        // The token is stored before the login check so it can be registered later once the user
        // logs in.
        dataManager.setNotificationId(notificationId)
        if (!dataManager.isLoggedIn()) return
        val uniqueIdentifier = dataManager.getDeviceUid()
        val params: MutableMap<String, String> = HashMap()
        params["notificationId"] = notificationId
        params["provider"] = "firebase"
        params["bundleId"] = "ir.mimelin.android"
        params["uniqueId"] = uniqueIdentifier
        val flavor = Base.get().getString(com.pelvolor.mpg.core.R.string.distribution_channel)
        params["distributionChannel"] = flavor
        // The request owns its own container, disposed on completion, so nothing outlives the
        // call.
        val compositeDisposable = ca.a_2()
        compositeDisposable.a(
            dataManager.requestNotificationId(params)
                .l(3)
                .h(SchedulerProvider().schedulerTransformer)
                .t(object : oa.a_2<s_2<ResponseBody>>() {
                    override fun c() {
                        Logger.logDebug("BasePresenter notification id register complete")
                        compositeDisposable.d()
                    }

                    override fun e(response: s_2<ResponseBody>) {
                        // Only a successful response with status 200 marks the token as sent;
                        // other outcomes leave it unsent for a later attempt.
                        if (!response.e() || response.b() != 200){
                            Logger.logVerbose("BasePresenter notification register failed")
                            return
                        }
                        dataManager.setSentFcmToken(true)
                        Logger.logDebug("BasePresenter notification id register")
                    }

                    override fun b(e: Throwable) {
                        e.printStackTrace()
                    }
                })
        )
    }

    private fun showNotification(remoteMessage: RemoteMessage) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        val intent = Intent(this, LandingActivity::class.java)
        remoteMessage.data["link"]?.let {
            intent.putExtra("link", it)
        }
        val taskStackBuilder = TaskStackBuilder.create(applicationContext).apply {
            addNextIntentWithParentStack(intent)
        }
        // Request code 0 and notification id 0 are fixed, so each new message replaces the
        // previous notification and its link extra.
        val pendingIntent = taskStackBuilder.getPendingIntent(
            0,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            else
                PendingIntent.FLAG_UPDATE_CURRENT
        )
        // Falls back to a fixed channel when the message names none; the channel is created below
        // with that same id.
        val channelId = remoteMessage.notification?.channelId ?: "fcmDefaultChannel"
        val defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder: NotificationCompat.Builder =
            NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(remoteMessage.notification?.title)
                .setContentText(remoteMessage.notification?.body)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSound(defaultSound)
                .setContentIntent(pendingIntent)
        remoteMessage.notification?.imageUrl?.let { imageUrl ->
            val imageRequest = u.h_2.a_2(this)
                .f(imageUrl)
                .c()
            val bigPictureStyle = NotificationCompat.BigPictureStyle()
            // The image is fetched synchronously on the messaging thread, so a slow download
            // delays the notification; a null bitmap still sets the style.
            val drawable = g.b(j.a_2.a(this), imageRequest).a()
            val imageBitmap = drawable?.toBitmap()
            bigPictureStyle.bigPicture(imageBitmap)
            notificationBuilder.setStyle(bigPictureStyle)
        }
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Creating an existing channel again keeps its settings, so calling this on every message
        // is harmless from Android O on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) notificationManager.createNotificationChannel(
            NotificationChannel(
                channelId, "ChannelFirebase", NotificationManager.IMPORTANCE_HIGH
            )
        )
        notificationManager.notify(0, notificationBuilder.build())
    }
}
