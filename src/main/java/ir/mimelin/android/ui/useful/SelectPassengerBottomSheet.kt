/*
 * Builds the sheet fresh on each show() from the title, passengers and listener that the three
 * setters stored, so setter calls made after show() only affect the next sheet. Every row is a
 * full-width 48 dp tap target whose click closes the dialog and then reports that row's passenger.
 * The title row has no click action.
 */
package ir.mimelin.android.ui.useful

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import app.util.intDpToPxCeil
import app.util.setPaddingDp
import app.util.setRippleBackground
import com.google.android.material.bottomsheet.BottomSheetDialog
import flight.booking.PassengerResponse
import ir.mimelin.android.R
import ir.mimelin.android.widget.HSTextView

/**
 * Bottom sheet listing the passengers saved earlier; picking one hands it to the listener and
 * closes the sheet.
 */
class SelectPassengerBottomSheet(private val activity: Activity) {

    interface OnPassengerClickListener {
        fun onPassengerSelected(passenger: PassengerResponse)
    }

    private var title: String = ""
    /**
     * This list is the sheet's own: setPassengers clears it and copies the given items in, so
     * later changes to the caller's list don't reach it. An empty list shows only the title.
     */
    private val passengers = ArrayList<PassengerResponse>()
    private var listener: OnPassengerClickListener? = null

    fun setTitle(title: String) {
        this.title = title
    }

    fun setPassengers(passengers: List<PassengerResponse>) {
        this.passengers.clear()
        this.passengers.addAll(passengers)
    }

    fun setOnItemClickListener(listener: OnPassengerClickListener) {
        this.listener = listener
    }

    fun show() {
        // For a finishing activity the call returns without building or showing anything.
        if (activity.isFinishing) return
        val dialog = BottomSheetDialog(activity)
        val list = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPaddingDp(16, 16, 16, 16)
            addView(HSTextView(activity, R.font.bold, 15f, R.color.colorTitle).apply {
                text = title
                gravity = Gravity.RIGHT
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            passengers.forEach { passenger ->
                addView(HSTextView(activity, R.font.regular, 14f, R.color.colorBody).apply {
                    // The Persian name when there is one, else the Latin one.
                    text = listOf(passenger.firstName, passenger.lastName).filterNot { it.isNullOrBlank() }
                        .joinToString(" ")
                        .ifBlank { listOf(passenger.firstNameEn, passenger.lastNameEn).filterNot { it.isNullOrBlank() }.joinToString(" ") }
                    gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                    setRippleBackground()
                    setOnClickListener {
                        // The sheet is dismissed before the listener runs. With no listener set, a
                        // tap just closes it.
                        dialog.dismiss()
                        listener?.onPassengerSelected(passenger)
                    }
                }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 48.intDpToPxCeil))
            }
        }
        // The column is wrapped in a ScrollView so a long list scrolls inside the sheet.
        dialog.setContentView(ScrollView(activity).apply { addView(list) })
        dialog.show()
    }
}
