/*
 * Opens the address screen for a tapped address entry, passing that entry's address as the
 * "address" extra.
 */
package ir.mimelin.android.ui.information.fragments

import android.content.Intent
import app.navigation.information.HistoryItem
import ir.mimelin.android.ui.shop.cart.address.self.AddressActivity

class AddressClickAction(
    private val fragment: InformationListDetailsFragment,
    private val item: HistoryItem
) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            startActivity(Intent(activity, AddressActivity::class.java).apply {
                // The cast throws ClassCastException if the item is any other HistoryItem kind.
                putExtra("address", (item as HistoryItem.AddressItem).data.address)
            })
        }
    }
}
