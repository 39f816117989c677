/*
 * Receives Firebase push messages and token updates. Every incoming message is posted as a
 * notification that opens LandingActivity with any "link" data attached. Messages whose data holds
 * both title and body also refresh the screen in front. A new token is stored in UserSession and
 * handed to AdTrace. For a logged-in user it is also registered with the server through an Rx
 * request, which marks the token as sent on success.
 */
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
import ir.mimelin.android.R
import dagger.hilt.android.AndroidEntryPoint
import app.data.UserSession
import retrofit2.Response
import io.adtrace.sdk.AdTrace
import ir.mimelin.android.Base
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.landing.LandingActivity
import ir.mimelin.android.ui.main.view.MainActivity
import coil.Coil
import coil.executeBlocking
import coil.request.ImageRequest
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import javax.inject.Inject
import okhttp3.ResponseBody
import app.util.Logger
import app.util.SchedulerProvider

@AndroidEntryPoint
class AppFirebaseMessagingService : Hilt_AppFirebaseMessagingService() {

    @Inject
    lateinit var dataManager: UserSession

    @Inject
    lateinit var gson: Gson
    
    override fun onCreate() {
        super.onCreate()
    }
    
    override fun getStartCommandIntent(intent: Intent): Intent {
        return super.getStartCommandIntent(intent)
    }

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
    }
    
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Logger.logDebug("fcm ${remoteMessage.notification?.body}")

        // The notification is built for every message before any refresh, even one without a
        // notification payload, in which case its title and text are null.
        showNotification(remoteMessage)
        if (remoteMessage.data["title"] != null && remoteMessage.data["body"] != null) {
            try {
                // The MainActivity branch is tested first, so a MainActivity gets only
                // refreshUserInfo even if it is also a BaseActivity. A null presenter skips
                // showSavedCards, and any exception, including a failed cast of the application,
                // is ignored.
                when (val currentActivity = (Base.get() as Base).currentActivity) {
                    is MainActivity -> currentActivity.refreshUserInfo()
                    is BaseActivity -> currentActivity.attachedPresenter()?.showSavedCards()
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
        // The token is saved locally before the login check, so it is kept even when no server
        // call follows.
        dataManager.setNotificationId(notificationId)
        if (!dataManager.isLoggedIn()) return
        // A missing device id is sent as an empty string rather than leaving the key out.
        val uniqueIdentifier = dataManager.deviceUid.orEmpty()
        val params: MutableMap<String, String> = HashMap()
        params["notificationId"] = notificationId
        params["provider"] = "firebase"
        params["bundleId"] = "ir.mimelin.android"
        params["uniqueId"] = uniqueIdentifier
        val flavor = Base.get().getString(R.string.distribution_channel)
        params["distributionChannel"] = flavor
        // This composite exists only for this one request and is disposed from onComplete.
        val compositeDisposable = CompositeDisposable()
        compositeDisposable.add(
            dataManager.requestNotificationId(params)
                .retry(3)
                .compose(SchedulerProvider().schedulerTransformer())
                .toObservable()
                .subscribeWith(object : DisposableObserver<Response<ResponseBody>>() {
                    override fun onComplete() {
                        Logger.logDebug("BasePresenter notification id register complete")
                        compositeDisposable.dispose()
                    }

                    override fun onNext(response: Response<ResponseBody>) {
                        // Only an exact 200 counts. isSuccessful alone would accept any 2xx, but a
                        // 204 here is still logged as failed and the sent flag stays unset.
                        if (!response.isSuccessful || response.code() != 200){
                            Logger.logVerbose("BasePresenter notification register failed")
                            return
                        }
                        dataManager.setSentFcmToken(true)
                        Logger.logDebug("BasePresenter notification id register")
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }
                })
        )
    }

    /**
     * Downloads any attached image on the calling thread, then posts the notification under id 0.
     */
    private fun showNotification(remoteMessage: RemoteMessage) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        val intent = Intent(this, LandingActivity::class.java)
        // The link travels as an extra, so the LandingActivity opened by the tap receives it.
        remoteMessage.data["link"]?.let {
            intent.putExtra("link", it)
        }
        val taskStackBuilder = TaskStackBuilder.create(applicationContext).apply {
            addNextIntentWithParentStack(intent)
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across notifications
        // and replaces its extras with the newest link. FLAG_IMMUTABLE is added only from API 23,
        // where it exists.
        val pendingIntent = taskStackBuilder.getPendingIntent(
            0,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            else
                PendingIntent.FLAG_UPDATE_CURRENT
        )
        // Falls back to one shared channel id when the message names none.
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
            val imageRequest = ImageRequest.Builder(this)
                .data(imageUrl)
                .build()
            val bigPictureStyle = NotificationCompat.BigPictureStyle()
            // executeBlocking waits for Coil to finish loading. A failed load yields a null
            // drawable, so bigPicture then receives null.
            val drawable = Coil.imageLoader(this).executeBlocking(imageRequest).drawable
            val imageBitmap = drawable?.toBitmap()
            bigPictureStyle.bigPicture(imageBitmap)
            notificationBuilder.setStyle(bigPictureStyle)
        }
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26. Creating one whose id already exists does not change
        // that channel's importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) notificationManager.createNotificationChannel(
            NotificationChannel(
                channelId, "ChannelFirebase", NotificationManager.IMPORTANCE_HIGH
            )
        )
        // The fixed id 0 makes each new message replace the previous notification instead of
        // stacking.
        notificationManager.notify(0, notificationBuilder.build())
    }
}
