package dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import ir.mimelin.android.R

/**
 * Tells the user the shown results are out of date and lets them leave or load them again.
 */
class TransactionResultDialog(private val activity: Activity) {

    interface Listener {
        fun onClose()

        fun onRetry()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener): TransactionResultDialog {
        this.listener = listener
        return this
    }

    fun show() {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage(R.string.flight_result_invalid_message)
            .setCancelable(false)
            .setPositiveButton(R.string.retry) { dialog, _ ->
                dialog.dismiss()
                listener?.onRetry()
            }
            .setNegativeButton(R.string.close) { dialog, _ ->
                dialog.dismiss()
                listener?.onClose()
            }
            .show()
    }
}
