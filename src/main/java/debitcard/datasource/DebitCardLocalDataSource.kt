/*
 * Room-backed debit-card storage: the constructor builds the database file named dbName, and each
 * method forwards to the DebitCard DAO. Two nested migrations rewrite the schema on upgrade.
 */
package debitcard.datasource

import android.content.Context
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import ir.mimelin.android.data.database.AppDatabase
import ir.mimelin.android.data.database.repository.debitcard.DebitCard

class DebitCardLocalDataSource(context: Context, dbName: String) : DebitCardDataSource {

    /**
     * Every method reads this through ?., so while it is null, writes do nothing and reads return
     * empty lists.
     */
    var database: AppDatabase? = null

    init {
        if (database == null) {
            synchronized(AppDatabase::class.java) {
                if (database == null) {
                    // allowMainThreadQueries lets the blocking DAO calls below run on the main
                    // thread; fallbackToDestructiveMigration recreates the tables, losing their
                    // rows, when no chain of the added migrations covers an upgrade.
                    database = Room.databaseBuilder(context, AppDatabase::class.java, dbName)
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .addMigrations(DropQuickAccessMigration())
                        .addMigrations(
                            DebitCardSchemaMigration()
                        )
                        .build()
                }
            }
        }
    }

    /**
     * A getter, so each access runs a new query; a null result becomes a new empty ArrayList.
     */
    override val getAll: List<DebitCard>
        get() = database?.getDebitCardDao()?.getAllDebitCards() ?: arrayListOf()

    override fun insert(vararg card: DebitCard) {
        database?.getDebitCardDao()?.updateDebitCards(*card)
    }

    override fun delete(vararg card: DebitCard) {
        database?.getDebitCardDao()?.deleteDebitCards(*card)
    }

    override fun getByOwnership(ownsTheCard: Boolean): List<DebitCard> {
        return database?.getDebitCardDao()?.getDebitCardsByOwnership(ownsTheCard) ?: arrayListOf()
    }

    override fun update(card: DebitCard) {
        database?.getDebitCardDao()?.insertDebitCard(card)
    }

    override fun deleteById(id: String) {
        database?.getDebitCardDao()?.deleteDebitCardsById(id)
    }

    override fun deleteAll() {
        database?.getDebitCardDao()?.deleteAllDebitCards()
    }

    /**
     * Upgrade from version 2 to 3; IF EXISTS keeps it from failing when quick_access was never
     * created.
     */
    class DropQuickAccessMigration : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("drop table if exists quick_access")
        }
    }

    // Rebuilds the DebitCard table with the new schema and copies the existing rows over
    class DebitCardSchemaMigration : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE new_DebitCard (\n" +
                        "    id TEXT PRIMARY KEY NOT NULL,\n" +
                        "    card_number TEXT NOT NULL DEFAULT '',\n" +
                        "    bank_name TEXT NOT NULL DEFAULT '',\n" +
                        "    owner_name TEXT NOT NULL DEFAULT '',\n" +
                        "    cvv2 TEXT NOT NULL DEFAULT '',\n" +
                        "    exp_month TEXT,\n" +
                        "    exp_year TEXT,\n" +
                        "    owns_the_card INTEGER  NOT NULL,\n" +
                        "    iban TEXT NOT NULL DEFAULT '',\n" +
                        "    nick_name TEXT NOT NULL DEFAULT '',\n" +
                        "    favorite INTEGER NOT NULL,\n" +
                        "    uploaded INTEGER NOT NULL \n" +
                        ")"
            )
            // Every column is listed, so the DEFAULT '' clauses never apply here: an old NULL in a
            // NOT NULL column makes this insert fail and aborts the migration.
            database.execSQL(
                "INSERT INTO new_DebitCard (id, card_number, bank_name, owner_name, cvv2, exp_month, exp_year, owns_the_card, iban, nick_name, favorite, uploaded)\n" +
                        "SELECT id, card_number, bank_name, owner_name, cvv2, exp_month, exp_year, owns_the_card, iban, nick_name, favorite, uploaded FROM DebitCard"
            )
            // Dropped only after the copy, so the rows already live in new_DebitCard; the rename
            // then restores the DebitCard name.
            database.execSQL("DROP TABLE DebitCard")
            database.execSQL("ALTER TABLE new_DebitCard RENAME TO DebitCard")
        }
    }
}
