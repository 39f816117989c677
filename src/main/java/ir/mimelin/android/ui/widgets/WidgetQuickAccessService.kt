/*
 * Supplies the adapter behind the widget list: each onGetViewFactory call builds a new
 * QuickAccessRemoteViewsFactory from the application context and the Hilt-injected UserSession,
 * and the bind intent is ignored.
 */
package ir.mimelin.android.ui.widgets

import android.content.Intent
import android.widget.RemoteViewsService

import dagger.hilt.android.AndroidEntryPoint
import app.data.UserSession
import javax.inject.Inject
import app.util.Logger
import app.dialog.QuickAccessRemoteViewsFactory

@AndroidEntryPoint
class WidgetQuickAccessService : Hilt_WidgetQuickAccessService() {

    companion object {
        const val TAG: String = "WidgetQuickAccessService"
    }

    /**
     * Hilt fills this in during super.onCreate, so it is ready before any onGetViewFactory call.
     */
    @Inject
    lateinit var mDataManager: UserSession

    override fun onCreate() {
        Logger.logDebug("$TAG ,onCreate ")
        super.onCreate()
    }

    override fun onGetViewFactory(intent: Intent): RemoteViewsService.RemoteViewsFactory {
        Logger.logDebug("$TAG ,onGetViewFactory ")

        return QuickAccessRemoteViewsFactory(applicationContext, mDataManager)
    }
}
