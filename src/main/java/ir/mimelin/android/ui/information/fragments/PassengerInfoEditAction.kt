/*
 * Opens the passenger information screen in edit mode for a tapped passenger entry, sending the
 * passenger with the entry's id copied onto it.
 */
package ir.mimelin.android.ui.information.fragments

import android.content.Intent
import app.navigation.information.HistoryItem
import ir.mimelin.android.ui.vitrin.flight.passengers.info.SelectInformationActivity

class PassengerInfoEditAction(
    private val item: HistoryItem,
    private val fragment: InformationListDetailsFragment
) : () -> Unit {
    override fun invoke() {
        // Throws ClassCastException for any item that is not a PassengerItem.
        val passengerItem = item as HistoryItem.PassengerItem
        val passengerInfo = passengerItem.data.passenger

        // If passenger is null the id copy is skipped and a null "passengerInfo" extra is sent.
        passengerInfo?.let { info ->
            info.id = passengerItem.data.id
        }

        with(fragment) {
            Intent(activity, SelectInformationActivity::class.java).apply {
                putExtra("section", "information")
                    .putExtra("action", "edit")
                    .putExtra("passengerInfo", passengerInfo)
                startActivity(this)
            }
        }
    }
}
