/*
 * Builds and refreshes a home-screen widget whose list rows come from WidgetQuickAccessService and
 * whose row taps come back to this receiver as broadcasts. onUpdate gives each placed widget a
 * RemoteViews with the remote adapter, empty view, rendered labels and one click template. A
 * tapped row arrives in onReceive as ITEM_CLICK_ACTION, and its EXTRA_ITEM string is forwarded to
 * AuthActivity as the "shortcut" extra. requestUpdate sends APPWIDGET_UPDATE with all current
 * widget ids, so onReceive first tells the list to reload its data and then super.onReceive runs
 * onUpdate.
 */
package ir.mimelin.android.ui.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews

import ir.mimelin.android.R
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import org.jetbrains.anko.intentFor
import app.util.Logger
import app.util.TextBitmapRenderer
import app.util.getColorCompat

class WidgetQuickAccessProvider : AppWidgetProvider() {

    override fun onEnabled(context: Context) {
    }

    override fun onReceive(context: Context, intent: Intent) {
        Logger.logDebug("$TAG ,onReceive , action= ${intent.action}")

        // Row taps reach here as the click template from onUpdate merged with the row's fill-in
        // intent. The data can be null if the fill-in has no EXTRA_ITEM, and it is forwarded
        // unchanged.
        if (ITEM_CLICK_ACTION == intent.action) {
            val data = intent.getStringExtra(EXTRA_ITEM)
            Logger.logDebug("$TAG ,onReceive Click: data=\n$data")
            val shortcut = context.intentFor<AuthActivity>()
                .putExtra("shortcut", data).setAction("action_shortcut_click")
            // A receiver's context is not an Activity, so Android refuses startActivity without
            // FLAG_ACTIVITY_NEW_TASK.
            shortcut.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(shortcut)
        }

        if ("android.appwidget.action.APPWIDGET_UPDATE" == intent.action) {
            val gm = AppWidgetManager.getInstance(context)
            val ids =
                gm.getAppWidgetIds(ComponentName(context, WidgetQuickAccessProvider::class.java))
            // This makes the list's factory reload its rows. The RemoteViews themselves are
            // rebuilt afterwards, when super.onReceive sends this same action to onUpdate.
            gm.notifyAppWidgetViewDataChanged(ids, R.id.widget_quick_access_list)

        }

        // This call must stay, because AppWidgetProvider sends the standard widget actions to
        // onUpdate, onEnabled and onDisabled from here. A custom action such as ITEM_CLICK_ACTION
        // gets no handling from super.
        super.onReceive(context, intent)
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {

        for (appWidgetId in appWidgetIds) {
            val views: RemoteViews = RemoteViews(
                context.packageName,
                R.layout.widget_quick_access
            )
            // The list rows are supplied by WidgetQuickAccessService's factory, not by this class.
            views.setRemoteAdapter(
                R.id.widget_quick_access_list,
                Intent(context, WidgetQuickAccessService::class.java)
            )

            // The empty view is shown whenever the adapter reports zero rows.
            views.setEmptyView(R.id.widget_quick_access_list, R.id.widget_list_empty_view)
            // The label is drawn into a 210x50 bitmap with the given font, size, colour and
            // padding, and the ImageView displays that bitmap. The same bitmap settings are used
            // again for the previous view below.
            views.setImageViewBitmap(
                R.id.widget_quick_access_next,
                TextBitmapRenderer.render(
                    context = context,
                    text = context.getString(R.string.quick_access_of_7030),
                    bitmapWidth = 210,
                    bitmapHeight = 50,
                    fontSize = 16,
                    textColor = context.getColorCompat(R.color.colorAccent),
                    fontFamily = R.font.iran_normal,
                    linePadding = 21
                )
            )
            views.setImageViewBitmap(
                R.id.widget_quick_access_previous,
                TextBitmapRenderer.render(
                    context = context,
                    text = context.getString(R.string.quick_access_of_7030),
                    bitmapWidth = 210,
                    bitmapHeight = 50,
                    fontSize = 16,
                    textColor = context.getColorCompat(R.color.colorAccent),
                    fontFamily = R.font.iran_normal,
                    linePadding = 21
                )
            )
            views.setImageViewResource(
                R.id.widget_quick_access_right,
                R.drawable.ic_chevron_forward
            )
            views.setImageViewResource(
                R.id.widget_quick_access_left,
                R.drawable.ic_chevron_forward
            )
            val clickIntent = Intent(context, WidgetQuickAccessProvider::class.java)
            clickIntent.action = ITEM_CLICK_ACTION
            clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            // Turning the intent into its own data URI makes each widget id give a distinct
            // intent. Without it, all widgets would share one PendingIntent under request code 0,
            // and FLAG_UPDATE_CURRENT would overwrite the appWidgetId extra each time.
            clickIntent.data = Uri.parse(clickIntent.toUri(Intent.URI_INTENT_SCHEME))

            // List rows cannot hold their own PendingIntents, so one template is set here and each
            // row only adds fill-in extras.
            views.setPendingIntentTemplate(
                R.id.widget_quick_access_list,
                PendingIntent.getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            )
            views.setTextViewText(R.id.widget_quick_access_title, context.getString(R.string.text_quick_menu))



            appWidgetManager.updateAppWidget(appWidgetId, views)

        }

    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
    }

    companion object {

        const val TAG = "WidgetQuickAccessProvider"

        val ITEM_CLICK_ACTION = "ir.mimelin.android.app.ui.widget.quick_access.ITEM_CLICK_ACTION"
        val EXTRA_ITEM  = "ir.mimelin.android.app.ui.widget.quick_access.EXTRA_ITEM"
        private val REQUEST_CODE = 56254
        /**
         * If no widgets are placed, the ids array is empty and AppWidgetProvider skips onUpdate.
         * The data-changed notification in onReceive still runs with that empty array.
         */
        fun requestUpdate(context: Context) {

            val updateIntent = Intent(context, WidgetQuickAccessProvider::class.java)
            updateIntent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            updateIntent.putExtra(
                AppWidgetManager.EXTRA_APPWIDGET_IDS,
                AppWidgetManager.getInstance(context)
                    .getAppWidgetIds(
                        ComponentName(
                            context,
                            WidgetQuickAccessProvider::class.java
                        )
                    )
            );
            context.sendBroadcast(updateIntent);
        }
    }
}
