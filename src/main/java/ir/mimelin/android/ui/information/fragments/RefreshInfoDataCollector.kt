/*
 * Replaces the fragment's items with one typed entry per number, address, bill, car and passenger
 * in the observed data.
 */
package ir.mimelin.android.ui.information.fragments

import app.navigation.information.HistoryItem
import ir.mimelin.android.data.model.api.information.InformationData

// Rebuilds the fragment's item list from the loaded information data
class RefreshInfoDataCollector(
    private val fragment: InformationListDetailsFragment
) {
    operator fun invoke(value: InformationData?) {
        // Null data leaves the current items untouched.
        value?.let { data ->
            with(fragment) {
                // Clearing first drops every earlier entry, card items included; null sections add
                // nothing, and entries keep the order numbers, addresses, bills, cars, passengers.
                items.clear()
                data.number?.forEach { items.add(HistoryItem.NumberItem(it)) }
                data.address?.forEach { items.add(HistoryItem.AddressItem(it)) }
                data.bill?.forEach { items.add(HistoryItem.BillItem(it)) }
                data.car?.forEach { items.add(HistoryItem.CarItem(it)) }
                data.passenger?.forEach { items.add(HistoryItem.PassengerItem(it)) }
            }
        }
    }
}
