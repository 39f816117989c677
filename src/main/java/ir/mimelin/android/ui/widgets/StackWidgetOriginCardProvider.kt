/*
 * Home-screen widget provider for the stack of cards StackWidgetOriginCardService loads with
 * ownership true. It follows the same flow as StackWidgetDestCardProvider but differs in its tap
 * outcomes and title. onUpdate points each widget instance at the service, routes taps on the
 * empty view and on stacked cards back here as broadcasts, and sets an orange title bitmap.
 * onReceive turns a card tap into CardToCardActivity with the card id and position 0. It turns an
 * empty-view tap into AddCardActivity, marked as a card the user owns. requestUpdate resends the
 * standard update broadcast for all instances, and the companion also exposes the extra key the
 * card services use.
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
class StackWidgetOriginCardProvider : AppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != null
            && intent.action == ITEM_CLICK_ACTION
        ) {
            // The id comes from the fill-in intent the service adds to each card. extra_position
            // is 0 here and 1 in StackWidgetDestCardProvider.
            val activityIntent = Intent(context, CardToCardActivity::class.java)
            // Starting an activity from a receiver context needs the new-task flag.
            activityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activityIntent.action = "widget_click"
            activityIntent.putExtra("extra_id", intent.getStringExtra(
                EXTRA_ITEM
            ))
            activityIntent.putExtra("extra_position", 0)

            context.startActivity(activityIntent)
        }
        if (intent.action != null
            && intent.action == EMPTY_CLICK_ACTION
        ) {
            val intent = Intent(context, AddCardActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Unlike the other provider, this one tells the add screen that the new card is owned.
            intent.putExtra("owns_the_card", true)

            context.startActivity(intent)
        }

        // super.onReceive routes the standard update broadcast, including the one sent by
        // requestUpdate, to onUpdate.
        super.onReceive(context, intent)
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            // Uses the same layout as the other stacked-card widget; only the adapter service,
            // title text and title color differ.
            val views = RemoteViews(context.packageName, R.layout.widget_origin_card)
            // Set up the collection
            val intent = Intent(context, StackWidgetOriginCardService::class.java)
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            // Putting the serialized intent in its data URI makes each widget's adapter intent
            // unique, since intents that differ only in extras compare as equal.
            intent.data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))
            views.setRemoteAdapter(R.id.stack_view, intent)

            val emptyIntent = Intent(context, StackWidgetOriginCardProvider::class.java)
            emptyIntent.action =
                EMPTY_CLICK_ACTION
            views.setEmptyView(R.id.stack_view, R.id.empty_view)
            emptyIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            emptyIntent.data = Uri.parse(emptyIntent.toUri(Intent.URI_INTENT_SCHEME))
            // Request code 0 is shared by all these pending intents, so the per-widget data URI
            // keeps them apart. FLAG_UPDATE_CURRENT refreshes the extras of a match.
            val emptyPending = PendingIntent.getBroadcast(
                context, 0, emptyIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            views.setOnClickPendingIntent(R.id.empty_view, emptyPending)
            // This triggers the factory's onDataSetChanged, which reloads the cards.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.stack_view)

            val templateIntent = Intent(context, StackWidgetOriginCardProvider::class.java)
            templateIntent.action =
                ITEM_CLICK_ACTION
            templateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            templateIntent.data = Uri.parse(templateIntent.toUri(Intent.URI_INTENT_SCHEME))
            val templatePending = PendingIntent.getBroadcast(
                context, 0, templateIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            // Each card's fill-in intent, carrying its id, is merged into this template when
            // tapped, and the result reaches onReceive as ITEM_CLICK_ACTION.
            views.setPendingIntentTemplate(R.id.stack_view, templatePending)

            val widgetTitle = context.getString(R.string.origin_card_empty_view_text)
            views.setImageViewBitmap(
                R.id.widget_title, renderTextBitmap(
                    context,
                    widgetTitle, 250, 30,
                    16, context.getColorCompat(R.color.orange), R.font.regular,
                    Gravity.CENTER
                )
            )
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

    companion object {
        /**
         * Exposes the private key so both card services put each card's id under the exact string
         * that onReceive reads.
         */
        fun getExtraItemKey(): String {
            return EXTRA_ITEM
        }

        private const val EXTRA_ITEM = "ir.mimelin.android.app.ui.widget.EXTRA_ITEM"
        const val ITEM_CLICK_ACTION =
            "ir.mimelin.android.app.ui.widget.ITEM_CLICK_ACTION"
        private const val EMPTY_CLICK_ACTION =
            "ir.mimelin.android.app.ui.widget.EMPTY_CLICK_ACTION"
        const val REQUEST_CODE = 52321

        /**
         * With no placed widgets the id array is empty and super.onReceive skips onUpdate.
         */
        fun requestUpdate(context: Context) {
            val intent = Intent(context, StackWidgetOriginCardProvider::class.java).apply {
                action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            }
            intent.putExtra(
                AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(context)
                    .getAppWidgetIds(
                        ComponentName(
                            context, StackWidgetOriginCardProvider::class.java
                        )
                    )
            )
            context.sendBroadcast(intent)
        }
    }
}
