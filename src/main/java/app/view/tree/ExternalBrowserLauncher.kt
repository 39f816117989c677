/*
 * Starts an outside app for a link through an ACTION_VIEW intent and reports whether one was
 * started.
 */
package app.view.tree

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens links in an app outside this one (a browser, or the app that owns the link).
 */
object ExternalBrowserLauncher {

    /**
     * Returns true when an app was started for [url]. With [checkAppAvailability], nothing is
     * started (and false returned) when no installed app handles the link.
     */
    fun openExternal(context: Context, url: String, checkAppAvailability: Boolean): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs NEW_TASK, or startActivity fails.
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (checkAppAvailability && intent.resolveActivity(context.packageManager) == null) {
            return false
        }
        // The catch also covers the unchecked path, where a link that no app handles throws
        // ActivityNotFoundException.
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
