/*
 * Contract for debit-card storage: reading all cards or by ownership, and inserting, updating and
 * deleting them singly, in batches, by id or all at once.
 */
package debitcard.datasource

import ir.mimelin.android.data.database.repository.debitcard.DebitCard

interface DebitCardDataSource {

    val getAll: List<DebitCard>

    fun insert(vararg card: DebitCard)

    fun delete(vararg card: DebitCard)

    fun getByOwnership(ownsTheCard: Boolean): List<DebitCard>

    fun update(card: DebitCard)

    fun deleteById(id: String)

    fun deleteAll()
}
