/*
 * Shows one in-app message as a ConfirmDialog, filled from the item, when shouldShow allows it.
 * Each of the three listeners clears the activity's visible flag and dismisses the dialog. In a
 * lifecycle coroutine, it also stores a new state for the message id with the current time,
 * re-reads all stored messages and emits them on the activity's inAppMessageFlow. Only the confirm
 * listener then routes the action URL as a deep link.
 */
package ir.mimelin.android.ui.base.view

import androidx.lifecycle.lifecycleScope
import app.deeplink.DeepLinkRouter
import app.dialog.ConfirmDialog
import inapp.messaging.InAppMessagingResponse

internal class InAppMessageDialogShower(
    private val item: InAppMessagingResponse.Data.InAppMessagesItem,
    private val activity: BaseActivity
) {
    fun show() {
        // When shouldShow is false no dialog is built, and neither the flag nor the preferences
        // change.
        if (item.shouldShow())
            ConfirmDialog(activity)
                .setTitle(item.title)
                .setStrokeColor(item.color)
                .setItemId(item.id)
                .setMessage(item.text)
                .setImageUrl(item.picture)
                .setLinkUrl(item.url)
                .setConfirmListener { dialog, actionUrl, id ->
                    activity.visible = false
                    // The block runs only while the lifecycle is at least CREATED and is paused
                    // otherwise.
                    activity.lifecycleScope.launchWhenCreated {
                        // A positive click marks the message to show later, so it returns only once
                        // the show-later time has passed.
                        activity.getPreferenceHelper().updateInAppMessage(
                            id, showLater = true,
                            neverShow = false,
                            timestamp = System.currentTimeMillis()
                        )
                        // Emission is skipped when getInAppMessages returns null.
                        activity.getPreferenceHelper().getInAppMessages()
                            ?.let { activity.inAppMessageFlow.emit(it) }
                        // Routing follows the emit, so the updated list is published before
                        // navigation.
                        DeepLinkRouter.routeLink(actionUrl, activity)
                    }
                    dialog.dismiss()
                }
                .setPositiveListener { dialog, id ->
                    activity.visible = false
                    activity.lifecycleScope.launchWhenCreated {
                        // Closing the message marks it never to show again.
                        activity.getPreferenceHelper().updateInAppMessage(
                            id,
                            showLater = false,
                            neverShow = true,
                            timestamp = System.currentTimeMillis()
                        )
                        activity.getPreferenceHelper().getInAppMessages()
                            ?.let { activity.inAppMessageFlow.emit(it) }
                    }
                    dialog.dismiss()
                }
                .setNegativeListener { dialog, id ->
                    activity.visible = false
                    // The negative button stores the same show-later state as confirm, but does no
                    // deep-link routing.
                    activity.lifecycleScope.launchWhenCreated {
                        activity.getPreferenceHelper().updateInAppMessage(
                            id,
                            showLater = true,
                            neverShow = false,
                            timestamp = System.currentTimeMillis()
                        )
                        activity.getPreferenceHelper().getInAppMessages()
                            ?.let { activity.inAppMessageFlow.emit(it) }
                    }
                    dialog.dismiss()
                }
                .show()
    }
}
