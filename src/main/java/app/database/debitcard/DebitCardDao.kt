/*
 * Declares the Room queries that read, insert, update and delete stored debit cards. Every method
 * is a plain blocking call that returns its result directly, with no suspend or observable
 * wrapper.
 */
package app.database.debitcard

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import ir.mimelin.android.data.database.repository.debitcard.DebitCard

@Dao
interface DebitCardDao {

    @Query("select * from debitcard")
    fun getAllDebitCards(): List<DebitCard>

    @Update
    fun updateDebitCards(vararg card: DebitCard)

    @Query("delete from DebitCard where id = :id")
    fun deleteDebitCardsById(vararg id: String)

    @Delete
    fun deleteDebitCards(vararg card: DebitCard)

    /**
     * Room binds the Boolean as 1 or 0 against the owns_the_card column.
     */
    @Query("select * from debitcard where owns_the_card=:ownsTheCard")
    fun getDebitCardsByOwnership(ownsTheCard: Boolean): List<DebitCard>

    /**
     * A card whose primary key is already stored replaces that row instead of making the insert
     * fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDebitCard(card: DebitCard)

    @Query("delete from DebitCard")
    fun deleteAllDebitCards()
}
