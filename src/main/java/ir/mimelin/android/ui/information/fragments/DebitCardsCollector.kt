/*
 * Appends observed debit cards to the fragment's item list, then reapplies the selected type
 * filter and refreshes chip counts.
 */
package ir.mimelin.android.ui.information.fragments

import app.navigation.information.HistoryItem
import app.util.logVerbose
import ir.mimelin.android.data.database.repository.debitcard.DebitCard

class DebitCardsCollector(
    private val fragment: InformationListDetailsFragment
) {
    operator fun invoke(value: List<DebitCard>?) {
        // Null does nothing; an empty list adds no items but still reruns the filter and chip
        // counts.
        value?.let { cards ->
            if (cards.isNotEmpty()) {
                "cads ======> ${cards.size}".logVerbose()
                cards.forEach { card ->
                    with(fragment) {
                        // Cards are appended, not replaced.
                        items.add(HistoryItem.CardItem(card))
                    }
                }
            }
            with(fragment) {
                selectedDataType?.let { infoType ->
                    filterByType(infoType)
                }
                updateChipCountsFor(this)
            }
        }
    }
}
