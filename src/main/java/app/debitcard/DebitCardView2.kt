/*
 * Debit card list contract: callers trigger a refresh, delete cards by id, and observe nullable
 * flows of the card list and of the information data.
 */
package app.debitcard

import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.data.model.api.information.InformationData
import kotlinx.coroutines.flow.Flow

interface DebitCardView2 : DebitCardBaseView {

    fun refresh()

    val debitCards: Flow<List<DebitCard>?>

    fun deleteCard(deleteId: String)

    val information: Flow<InformationData?>
}
