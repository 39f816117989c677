/*
 * Builds the SQLite open helper for the card database. Room's open callback creates the single
 * DebitCard table at schema version 4, checks the table's columns on every open, and hands the
 * opened database to the invalidation tracker. The other overrides give Room the table to watch
 * for changes, a way to empty it, the converters the DAO needs, an empty set of auto-migrations,
 * and the one DAO instance that all callers share.
 */
package ir.mimelin.android.data.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.database.debitcard.DebitCardDao;
import app.database.debitcard.DebitCardDao_Impl;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What Room's annotation processor generates for AppDatabase (version 4, one table DebitCard);
 * written by hand because the processor does not run in this build.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so that getDebitCardDao's unlocked first read sees either null or a fully built DAO,
  // never a half-built one.
  private volatile DebitCardDao _debitCardDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 4 is the schema version. The two strings at the end are the identity hash and the legacy
    // hash that Room compares with the row stored in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Must match onValidateSchema column for column. exp_month and exp_year are the only
        // nullable columns, and the INTEGER columns hold the three flags.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DebitCard` (`id` TEXT NOT NULL, `card_number` TEXT NOT NULL, `bank_name` TEXT NOT NULL, `owner_name` TEXT NOT NULL, `cvv2` TEXT NOT NULL, `exp_month` TEXT, `exp_year` TEXT, `iban` TEXT NOT NULL, `nick_name` TEXT NOT NULL, `uploaded` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `owns_the_card` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here must equal the first hash passed to RoomOpenHelper. If it differs,
        // Room finds a mismatch on the next open and refuses the database.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6d2b3c1f0a5e4b7d9c8e1f2a3b4c5d6e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on a destructive migration. mCallbacks is null when the database was built without
        // callbacks, hence the check.
        _db.execSQL("DROP TABLE IF EXISTS `DebitCard`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Callbacks run only after createAllTables has made the tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker starts and before any callback runs, so callbacks
        // can already query through this database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // There are no FTS tables here, so no sync triggers exist to drop. Nothing is needed after
        // a migration either.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected shape, sized for its 12 columns. The arguments are the name, the type, the
        // not-null flag and the primary-key position, for example id is ("TEXT", true, 1) and
        // exp_month is ("TEXT", false, 0).
        final HashMap<String, TableInfo.Column> _columnsDebitCard = new HashMap<String, TableInfo.Column>(12);
        _columnsDebitCard.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDebitCard.put("card_number", new TableInfo.Column("card_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDebitCard.put("bank_name", new TableInfo.Column("bank_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDebitCard.put("owner_name", new TableInfo.Column("owner_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDebitCard.put("cvv2", new TableInfo.Column("cvv2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDebitCard.put("exp_month", new TableInfo.Column("exp_month", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDebitCard.put("exp_year", new TableInfo.Column("exp_year", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDebitCard.put("iban", new TableInfo.Column("iban", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDebitCard.put("nick_name", new TableInfo.Column("nick_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDebitCard.put("uploaded", new TableInfo.Column("uploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDebitCard.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDebitCard.put("owns_the_card", new TableInfo.Column("owns_the_card", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDebitCard = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDebitCard = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDebitCard = new TableInfo("DebitCard", _columnsDebitCard, _foreignKeysDebitCard, _indicesDebitCard);
        // Reads the table as SQLite reports it. equals compares columns, foreign keys and indices,
        // so a single column whose nullability differs fails the check.
        final TableInfo _existingDebitCard = TableInfo.read(_db, "DebitCard");
        if (! _infoDebitCard.equals(_existingDebitCard)) {
          // The failure carries both descriptions, and Room stops the open with this message.
          return new RoomOpenHelper.ValidationResult(false, "DebitCard(ir.mimelin.android.data.database.repository.debitcard.DebitCard).\n"
                  + " Expected:\n" + _infoDebitCard + "\n"
                  + " Found:\n" + _existingDebitCard);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6d2b3c1f0a5e4b7d9c8e1f2a3b4c5d6e", "2f4e6a8c0b1d3f5e7a9c1b3d5f7e9a0c");
    // A null configuration name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views, so only DebitCard is watched.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DebitCard");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the database was built to allow main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Deleting the rows inside the transaction lets the tracker report the change once
      // endTransaction runs.
      _db.execSQL("DELETE FROM `DebitCard`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint moves the WAL pages into the main file before VACUUM shrinks it. VACUUM
      // cannot run inside a transaction, so when this method is called within an outer
      // transaction, the shrinking is skipped.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Room checks at build time that every converter listed for the DAO was provided.
    _typeConvertersMap.put(DebitCardDao.class, DebitCardDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations, so moving between versions needs hand-written migrations.
    return Arrays.asList();
  }

  @Override
  public DebitCardDao getDebitCardDao() {
    if (_debitCardDao != null) {
      return _debitCardDao;
    } else {
      // Double-checked locking: the second null test under the lock stops two threads that both
      // saw null from each building a DAO.
      synchronized(this) {
        if(_debitCardDao == null) {
          _debitCardDao = new DebitCardDao_Impl(this);
        }
        return _debitCardDao;
      }
    }
  }
}
