/*
 * Fills the widget's list from the user's shortcuts, reloading them synchronously on create and on
 * each data change.
 */
package app.dialog

import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import app.data.UserSession
import com.google.gson.Gson
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.widgets.WidgetQuickAccessProvider

/**
 * The rows of the quick-access widget: the signed-in user's shortcuts (user/shortcuts), each
 * with its title; a row's fill-in intent carries the shortcut as JSON under
 * [WidgetQuickAccessProvider.EXTRA_ITEM], which the provider hands on to the app.
 */
class QuickAccessRemoteViewsFactory(
    private val context: Context,
    private val dataManager: UserSession
) : RemoteViewsService.RemoteViewsFactory {

    /**
     * Rebuilt by every load; getCount and getViewAt read it between loads.
     */
    private val items = ArrayList<Transaction>()

    override fun onCreate() {
        load()
    }

    /** The host calls this on a binder thread, so the shortcuts are fetched in place. */
    override fun onDataSetChanged() {
        load()
    }

    private fun load() {
        // Cleared first, so a signed-out user or a failed request leaves an empty list rather than
        // stale rows.
        items.clear()
        if (!dataManager.isLoggedIn()) return
        try {
            // blockingGet waits on this thread; a reply without data or shortcuts adds nothing.
            dataManager.getShortcuts().blockingGet().data?.shortcuts?.let { items.addAll(it) }
        } catch (e: Exception) {
            // No answer leaves the list empty, and the widget shows its empty view.
        }
    }

    override fun onDestroy() {
        items.clear()
    }

    override fun getCount(): Int = items.size

    override fun getViewAt(position: Int): RemoteViews {
        val item = items[position]
        val row = RemoteViews(context.packageName, R.layout.widget_quick_access_item)
        row.setTextViewText(R.id.widget_quick_access_item_title, item.getFullTitle())
        // The fill-in intent only adds the shortcut JSON; the collection's click template supplies
        // the rest of the intent.
        row.setOnClickFillInIntent(
            R.id.widget_quick_access_item,
            Intent().putExtra(WidgetQuickAccessProvider.EXTRA_ITEM, Gson().toJson(item))
        )
        return row
    }

    /**
     * Null lets the host use its default loading view.
     */
    override fun getLoadingView(): RemoteViews? = null

    override fun getViewTypeCount(): Int = 1

    /**
     * Ids are plain positions and are declared unstable, so the host can't follow a shortcut
     * across reloads.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun hasStableIds(): Boolean = false
}
