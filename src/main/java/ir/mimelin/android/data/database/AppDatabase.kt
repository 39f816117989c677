/*
 * Declares the Room database at schema version 4, with no exported schema, whose single entity is
 * DebitCard and whose DAO is DebitCardDao.
 */
package ir.mimelin.android.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import app.database.debitcard.DebitCardDao
import ir.mimelin.android.data.database.repository.debitcard.DebitCard

@Database(
        entities = [DebitCard::class],
        version = 4,
        exportSchema = false,

)

abstract class AppDatabase : RoomDatabase() {
    abstract fun getDebitCardDao(): DebitCardDao
}
