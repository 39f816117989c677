/*
 * Stores DebitCard rows in SQLite through Room. Three entity adapters and one shared statement are
 * built once in the constructor against the given RoomDatabase. Each write method then runs its
 * statement inside a transaction that commits only when no exception is thrown. Inserts and
 * updates share one binder that fills the twelve columns in a fixed order, and both queries share
 * one cursor reader. Every public method first asserts that no suspending transaction is active,
 * so these methods are meant for blocking callers.
 */
package app.database.debitcard;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import ir.mimelin.android.data.database.repository.debitcard.DebitCard;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What Room's annotation processor generates for DebitCardDao; written by hand because the
 * processor does not run in this build.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DebitCardDao_Impl implements DebitCardDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DebitCard> __insertionAdapterOfDebitCard;

  private final EntityDeletionOrUpdateAdapter<DebitCard> __deletionAdapterOfDebitCard;

  private final EntityDeletionOrUpdateAdapter<DebitCard> __updateAdapterOfDebitCard;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDebitCards;

  public DebitCardDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDebitCard = new EntityInsertionAdapter<DebitCard>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a card whose id already exists overwrite the old row instead of
        // failing. The twelve placeholders are filled by bindAll in column order.
        return "INSERT OR REPLACE INTO `DebitCard` (`id`,`card_number`,`bank_name`,`owner_name`,`cvv2`,`exp_month`,`exp_year`,`iban`,`nick_name`,`uploaded`,`favorite`,`owns_the_card`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DebitCard value) {
        bindAll(stmt, value);
      }
    };
    this.__deletionAdapterOfDebitCard = new EntityDeletionOrUpdateAdapter<DebitCard>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches by id only, so the other fields of the passed card are ignored. A null
        // id is bound as NULL, and because `id = NULL` is never true in SQL, no row is removed.
        return "DELETE FROM `DebitCard` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DebitCard value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfDebitCard = new EntityDeletionOrUpdateAdapter<DebitCard>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT aborts this statement on a constraint conflict. The first twelve
        // placeholders take the new values, and the thirteenth, the WHERE key, takes the same id
        // again, so an update can never change a card's id.
        return "UPDATE OR ABORT `DebitCard` SET `id` = ?,`card_number` = ?,`bank_name` = ?,`owner_name` = ?,`cvv2` = ?,`exp_month` = ?,`exp_year` = ?,`iban` = ?,`nick_name` = ?,`uploaded` = ?,`favorite` = ?,`owns_the_card` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DebitCard value) {
        // bindAll fills indexes 1 to 12; index 13 is the WHERE key and has to be bound separately.
        bindAll(stmt, value);
        if (value.getId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAllDebitCards = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row. Being a SharedSQLiteStatement, it is compiled once and reused through
        // acquire and release.
        final String _query = "delete from DebitCard";
        return _query;
      }
    };
  }

  // SQLite's bindString rejects null, so every nullable String column goes through this helper,
  // which binds NULL instead.
  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  // Index order must match the column lists of both the INSERT and UPDATE statements, or values
  // land in the wrong columns. Booleans are stored as 1 or 0; for example, a favorite card writes
  // 1 to index 11.
  private static void bindAll(SupportSQLiteStatement stmt, DebitCard value) {
    bindString(stmt, 1, value.getId());
    bindString(stmt, 2, value.getCardNumber());
    bindString(stmt, 3, value.getBankName());
    bindString(stmt, 4, value.getOwnerName());
    bindString(stmt, 5, value.getCvv2());
    bindString(stmt, 6, value.getExpMonth());
    bindString(stmt, 7, value.getExpYear());
    bindString(stmt, 8, value.getIban());
    bindString(stmt, 9, value.getNickName());
    stmt.bindLong(10, value.isUploaded() ? 1 : 0);
    stmt.bindLong(11, value.isFavorite() ? 1 : 0);
    stmt.bindLong(12, value.isOwnsTheCard() ? 1 : 0);
  }

  @Override
  public void updateDebitCards(final DebitCard... card) {
    // handleMultiple runs the update once per card. One surrounding transaction makes the batch
    // all-or-nothing, because endTransaction without setTransactionSuccessful rolls everything
    // back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDebitCard.handleMultiple(card);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDebitCards(final DebitCard... card) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDebitCard.handleMultiple(card);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDebitCard(final DebitCard card) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDebitCard.insert(card);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllDebitCards() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally, after
    // endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDebitCards.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllDebitCards.release(_stmt);
    }
  }

  @Override
  public void deleteDebitCardsById(final String... id) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The SQL is built per call because the number of placeholders depends on how many ids are
    // passed; with one id the text becomes "delete from DebitCard where id = ?".
    _stringBuilder.append("delete from DebitCard where id = ");
    final int _inputSize = id.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // Placeholders are 1-based, so binding starts at 1 and advances once per id, including null
    // ids, which are bound as NULL.
    int _argIndex = 1;
    for (String _item : id) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DebitCard> getAllDebitCards() {
    final String _sql = "select * from debitcard";
    // Takes a pooled query object with zero arguments, which must be released in finally so the
    // pool gets it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false flag skips copying the cursor; readCards drains it fully before finally closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readCards(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DebitCard> getDebitCardsByOwnership(final boolean ownsTheCard) {
    final String _sql = "select * from debitcard where owns_the_card=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // SQLite has no boolean type, so the flag is compared against the 1 or 0 written by bindAll;
    // passing true selects rows with owns_the_card=1.
    final int _tmp = ownsTheCard ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readCards(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private static List<DebitCard> readCards(Cursor _cursor) {
    // Column indexes are looked up by name once, before the loop, and the lookup throws if a name
    // is missing, so a mismatched schema fails at once instead of producing partly filled cards.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "card_number");
    final int _cursorIndexOfBankName = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_name");
    final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_name");
    final int _cursorIndexOfCvv2 = CursorUtil.getColumnIndexOrThrow(_cursor, "cvv2");
    final int _cursorIndexOfExpMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "exp_month");
    final int _cursorIndexOfExpYear = CursorUtil.getColumnIndexOrThrow(_cursor, "exp_year");
    final int _cursorIndexOfIban = CursorUtil.getColumnIndexOrThrow(_cursor, "iban");
    final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
    final int _cursorIndexOfIsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
    final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
    final int _cursorIndexOfIsOwnsTheCard = CursorUtil.getColumnIndexOrThrow(_cursor, "owns_the_card");
    // The list is presized to the row count; a query with no rows returns an empty list, never
    // null.
    final List<DebitCard> _result = new ArrayList<DebitCard>(_cursor.getCount());
    while(_cursor.moveToNext()) {
      final DebitCard _item = new DebitCard();
      _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
      _item.setCardNumber(_cursor.isNull(_cursorIndexOfCardNumber) ? null : _cursor.getString(_cursorIndexOfCardNumber));
      _item.setBankName(_cursor.isNull(_cursorIndexOfBankName) ? null : _cursor.getString(_cursorIndexOfBankName));
      _item.setOwnerName(_cursor.isNull(_cursorIndexOfOwnerName) ? null : _cursor.getString(_cursorIndexOfOwnerName));
      _item.setCvv2(_cursor.isNull(_cursorIndexOfCvv2) ? null : _cursor.getString(_cursorIndexOfCvv2));
      _item.setExpMonth(_cursor.isNull(_cursorIndexOfExpMonth) ? null : _cursor.getString(_cursorIndexOfExpMonth));
      _item.setExpYear(_cursor.isNull(_cursorIndexOfExpYear) ? null : _cursor.getString(_cursorIndexOfExpYear));
      _item.setIban(_cursor.isNull(_cursorIndexOfIban) ? null : _cursor.getString(_cursorIndexOfIban));
      _item.setNickName(_cursor.isNull(_cursorIndexOfNickName) ? null : _cursor.getString(_cursorIndexOfNickName));
      // Any non-zero integer reads as true, matching the 1 or 0 written by bindAll.
      _item.setUploaded(_cursor.getInt(_cursorIndexOfIsUploaded) != 0);
      _item.setFavorite(_cursor.getInt(_cursorIndexOfIsFavorite) != 0);
      _item.setOwnsTheCard(_cursor.getInt(_cursorIndexOfIsOwnsTheCard) != 0);
      _result.add(_item);
    }
    return _result;
  }

  public static List<Class<?>> getRequiredConverters() {
    // The empty list means no type converters are involved, since every column is either a String
    // or a 0/1 integer.
    return Collections.emptyList();
  }
}
