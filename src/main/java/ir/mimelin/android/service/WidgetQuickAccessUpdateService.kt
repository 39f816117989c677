/*
 * Rebuilds every placed quick-access widget. For each widget id it binds the list to
 * WidgetQuickAccessService, sets an empty view and makes the list reload its data. It also
 * installs a broadcast template that sends item clicks to WidgetQuickAccessProvider with
 * ITEM_CLICK_ACTION. All of this happens in one onStartCommand call, after which the service
 * stops.
 */
package ir.mimelin.android.service

import android.app.PendingIntent
import android.app.Service
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import android.widget.RemoteViews
import ir.mimelin.android.R
import ir.mimelin.android.ui.widgets.WidgetQuickAccessProvider
import ir.mimelin.android.ui.widgets.WidgetQuickAccessService

class WidgetQuickAccessUpdateService : Service() {
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        val appWidgetManager: AppWidgetManager =
            AppWidgetManager.getInstance(applicationContext)
        val appWidgetIds: IntArray = appWidgetManager.getAppWidgetIds(
            ComponentName(
                application,
                WidgetQuickAccessProvider::class.java
            )
        )
        for (appWidgetId in appWidgetIds) {
            val mRemoteViews = RemoteViews(
                packageName,
                R.layout.widget_quick_access
            )
            val adapterIntent =
                Intent(applicationContext, WidgetQuickAccessService::class.java).apply {
                    putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                    // Intent equality ignores extras, so writing the intent's own URI into its
                    // data keeps the intents of different widget ids unequal. Without this,
                    // widgets could share one list adapter.
                    data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME))
                }
            mRemoteViews.setRemoteAdapter(R.id.widget_quick_access_list, adapterIntent)
            mRemoteViews.setEmptyView(R.id.widget_quick_access_list, R.id.widget_list_empty_view)
            // Makes the list's factory fetch its items again, so widgets that are already placed
            // show fresh data.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_quick_access_list)

            val clickIntentTemplate =
                Intent(applicationContext, WidgetQuickAccessProvider::class.java).apply {
                    action = WidgetQuickAccessProvider.ITEM_CLICK_ACTION
                    putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                    data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME))
                }

            // Every widget uses request code 0, but the per-widget data URI keeps each widget's
            // PendingIntent separate.
            val clickPendingIntentTemplate = PendingIntent.getBroadcast(
                applicationContext,
                0,
                clickIntentTemplate,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            mRemoteViews.setPendingIntentTemplate(R.id.widget_quick_access_list, clickPendingIntentTemplate)

            appWidgetManager.updateAppWidget(appWidgetId, mRemoteViews)
        }
        // The service stops itself after updating and is not restarted by the system.
        stopSelf(startId)
        return START_NOT_STICKY
    }

    /**
     * Binding is not supported, so the service can only be started.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        stopSelf()
    }
}
