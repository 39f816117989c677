package dialog

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import ir.mimelin.android.R

/**
 * Tells a guest that the feature needs an account, and offers the sign-in screen.
 */
object MustLoginDialog {

    /**
     * With [comebackToThisActivityAfterLogin] the activity stays open under the sign-in screen,
     * so the user returns to it after logging in; otherwise the app restarts at sign-in.
     */
    fun showMustLoginDialog(activity: Activity, comebackToThisActivityAfterLogin: Boolean = false) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(R.string.you_must_login)
            .setMessage(R.string.for_use_this_feature_you_must_login)
            .setPositiveButton(R.string.login) { dialog, _ ->
                dialog.dismiss()
                val intent = Intent().setClassName(activity, AUTH_ACTIVITY)
                if (!comebackToThisActivityAfterLogin) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
                activity.startActivity(intent)
            }
            .setNegativeButton(R.string.dialog_cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /** The sign-in screen, ir.mimelin.android.ui.auth.self.view.AuthActivity. */
    const val AUTH_ACTIVITY = "ir.mimelin.android.ui.auth.self.view.AuthActivity"
}
