/*
 * Finds the first message whose section matches this activity's name and shows it on the activity;
 * a null response or no match shows nothing.
 */
package ir.mimelin.android.ui.base.view

import inapp.messaging.InAppMessagingResponse
import app.util.Logger

internal class InAppMessageMatcher(private val activity: BaseActivity) : Function1<InAppMessagingResponse.Data?, Unit> {
    override fun invoke(response: InAppMessagingResponse.Data?) {
        val item = response?.inAppMessages?.find {
            // Example: MainActivity becomes "main", so a section "Main" matches; a null section
            // never matches.
            it.section?.lowercase() == activity.javaClass.simpleName.lowercase()
                .replace("activity", "")
        }
        if (item != null) {
            Logger.logDebug("inAppMessage: $item")
            activity.showInAppMessage(item)
        }
    }
}
