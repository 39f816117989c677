/*
 * Home-screen widget provider that shows a swipeable stack of the cards StackWidgetDestCardService
 * loads with ownership false. onUpdate binds each widget instance to that service, wires an
 * empty-view tap and a per-card tap template back to this provider as broadcasts, and draws the
 * title as a bitmap. onReceive turns those broadcasts into activities: a card tap opens
 * CardToCardActivity with the card's id, and an empty-view tap opens AddCardActivity for a card
 * the user does not own. requestUpdate lets other code force all instances to refresh by resending
 * the standard update broadcast.
 */
package ir.mimelin.android.ui.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.widget.RemoteViews
import app.util.getColorCompat
import app.util.renderTextBitmap
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.cards.CardToCardActivity
import ir.mimelin.android.ui.vitrin.cards.cards.add.view.AddCardActivity

/**
 * Implementation of App Widget functionality.
 */
class StackWidgetDestCardProvider : AppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != null
            && intent.action == ITEM_CLICK_ACTION
        ) {
            // The card id arrives under EXTRA_ITEM because the service fills it in per row.
            // extra_position is 1 here and 0 in StackWidgetOriginCardProvider.
            val activityIntent = Intent(context, CardToCardActivity::class.java)
            // A broadcast receiver has no activity task, so the new-task flag is required to start
            // an activity from it.
            activityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activityIntent.action = "widget_click"
            activityIntent.putExtra(
                "extra_id",
                intent.getStringExtra(
                    EXTRA_ITEM
                )
            )
            activityIntent.putExtra("extra_position", 1)

            context.startActivity(activityIntent)
        }
        if (intent.action != null
            && intent.action == EMPTY_CLICK_ACTION
        ) {
            val intent = Intent(context, AddCardActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("owns_the_card", false)

            context.startActivity(intent)
        }
        // super.onReceive still runs for every action. It routes the standard update broadcast,
        // including the one sent by requestUpdate, to onUpdate.
        super.onReceive(context, intent)
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            val views =
                RemoteViews(context.packageName, R.layout.widget_origin_card)
            // Set up the collection
            val intent = Intent(context, StackWidgetDestCardService::class.java)
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            // Intents that differ only in extras compare as equal. Serializing the intent into its
            // own data URI keeps each widget's adapter intent distinct by its widget id.
            intent.data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))
            views.setRemoteAdapter(R.id.stack_view, intent)

            val emptyIntent = Intent(context, StackWidgetDestCardProvider::class.java)
            emptyIntent.action =
                EMPTY_CLICK_ACTION
            views.setEmptyView(R.id.stack_view, R.id.empty_view)
            emptyIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            emptyIntent.data = Uri.parse(emptyIntent.toUri(Intent.URI_INTENT_SCHEME))
            // Every pending intent here uses request code 0, so the per-widget data URI is what
            // keeps them apart. FLAG_UPDATE_CURRENT refreshes the extras of an existing matching
            // pending intent.
            val emptyPending = PendingIntent.getBroadcast(
                context, 0, emptyIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            views.setOnClickPendingIntent(R.id.empty_view, emptyPending)
            // This makes the service factory reload its card list through onDataSetChanged.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.stack_view)

            val templateIntent = Intent(context, StackWidgetDestCardProvider::class.java)
            templateIntent.action =
                ITEM_CLICK_ACTION
            templateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            templateIntent.data = Uri.parse(templateIntent.toUri(Intent.URI_INTENT_SCHEME))
            val templatePending = PendingIntent.getBroadcast(
                context, 0, templateIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            // Each stack item merges its fill-in intent, which carries the card id, into this
            // template before the broadcast is sent. That is how onReceive learns which card was
            // tapped.
            views.setPendingIntentTemplate(R.id.stack_view, templatePending)
            val widgetTitle = context.getString(R.string.dest_card_empty_view_text)
            views.setImageViewBitmap(
                R.id.widget_title, renderTextBitmap(
                    context,
                    widgetTitle, 250, 30,
                    16, context.getColorCompat(R.color.indigo), R.font.regular,
                    Gravity.CENTER
                )
            )
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

    companion object {
        private const val EXTRA_ITEM = "ir.mimelin.android.app.ui.widget.EXTRA_ITEM"
        private const val ITEM_CLICK_ACTION =
            "ir.mimelin.android.app.ui.widget.ITEM_CLICK_ACTION"
        private const val EMPTY_CLICK_ACTION =
            "ir.mimelin.android.app.ui.widget.EMPTY_CLICK_ACTION"

        /**
         * When no widgets are placed, the id array is empty and super.onReceive skips onUpdate, so
         * the broadcast has no effect.
         */
        fun requestUpdate(context: Context) {
            val intent = Intent(context, StackWidgetDestCardProvider::class.java).apply {
                action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            }
            intent.putExtra(
                AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(context)
                    .getAppWidgetIds(
                        ComponentName(
                            context, StackWidgetDestCardProvider::class.java
                        )
                    )
            )
            context.sendBroadcast(intent)
        }
    }
}
