/*
 * Maps rows of the messaggi table to and from MessaggioEntity for coroutine callers, always
 * binding and reading the seven columns in one fixed order. Each write goes through
 * CoroutinesRoom.execute with the transaction flag set, wraps a single insert, update or delete in
 * beginTransaction and endTransaction, and returns Unit. Reads either return a Flow built by
 * CoroutinesRoom.createFlow, whose query object is bound once and kept until its callable is
 * finalized, or run once through a cancellable execute and release the query straight after. The
 * two insert adapters differ only in how they handle conflicts, and the three shared statements
 * are reused across calls through acquire and release.
 */
package com.example.bancadeltempo.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.bancadeltempo.data.local.entity.MessaggioEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room data access for the `messaggi` table. Writes run in their own transaction; the Flow
 * queries re-run whenever the table changes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessaggioDao_Impl implements MessaggioDao {
  // Database that every adapter, shared statement and query in this class runs against; each write
  // method opens and closes its own transaction on it.
  private final RoomDatabase __db;

  // Adapter used by insertMessaggio: when a row with the incoming id already exists, that row is
  // replaced, so every column, letto included, takes the incoming value.
  private final EntityInsertionAdapter<MessaggioEntity> __insertionAdapterOfMessaggioEntity;

  // Adapter used by insertMessaggioIfNew; it binds exactly like the adapter above and differs only
  // in the conflict clause of its SQL.
  private final EntityInsertionAdapter<MessaggioEntity> __insertionAdapterOfMessaggioEntity_1;

  // Compiled once and handed out by acquire; every caller must hand it back with release, which
  // markAsRead does in an outer finally.
  private final SharedSQLiteStatement __preparedStmtOfMarkAsRead;

  // Shared by every markDirectAsRead call through acquire and release, like the statement above.
  private final SharedSQLiteStatement __preparedStmtOfMarkDirectAsRead;

  // Shared by every deleteMessaggio call through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteMessaggio;

  public MessaggioDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessaggioEntity = new EntityInsertionAdapter<MessaggioEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Seven placeholders, which bind fills as 1 to 7 in this column order; a column added here
        // needs a matching bind index.
        return "INSERT OR REPLACE INTO `messaggi` (`id`,`scambioId`,`mittenteId`,`destinatarioId`,`testo`,`timestamp`,`letto`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MessaggioEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getScambioId());
        statement.bindString(3, entity.getMittenteId());
        statement.bindString(4, entity.getDestinatarioId());
        statement.bindString(5, entity.getTesto());
        statement.bindLong(6, entity.getTimestamp());
        // letto is stored as an integer: true binds 1 and false binds 0, and the readers below
        // turn any nonzero value back into true.
        final int _tmp = entity.getLetto() ? 1 : 0;
        statement.bindLong(7, _tmp);
      }
    };
    this.__insertionAdapterOfMessaggioEntity_1 = new EntityInsertionAdapter<MessaggioEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR IGNORE leaves an existing row with the same id untouched, letto included.
        return "INSERT OR IGNORE INTO `messaggi` (`id`,`scambioId`,`mittenteId`,`destinatarioId`,`testo`,`timestamp`,`letto`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MessaggioEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getScambioId());
        statement.bindString(3, entity.getMittenteId());
        statement.bindString(4, entity.getDestinatarioId());
        statement.bindString(5, entity.getTesto());
        statement.bindLong(6, entity.getTimestamp());
        // Uses the same 1/0 encoding as the REPLACE adapter, so a new id produces the same row
        // whichever insert method writes it.
        final int _tmp = entity.getLetto() ? 1 : 0;
        statement.bindLong(7, _tmp);
      }
    };
    this.__preparedStmtOfMarkAsRead = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Marks every message of the exchange that is addressed to the given user and leaves that
        // user's own sent messages unchanged. Example: scambio s1 holds rows a→b and b→a; a call
        // with (s1, b) sets letto only on a→b.
        final String _query = "UPDATE messaggi SET letto = 1 WHERE scambioId = ? AND destinatarioId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkDirectAsRead = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only rows whose scambioId is the empty string are touched, so messages stored under an
        // exchange keep their flag even when they pass between the same two users.
        final String _query = "UPDATE messaggi SET letto = 1 WHERE scambioId = '' AND destinatarioId = ? AND mittenteId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMessaggio = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Deleting an id that has no row changes nothing and raises no error.
        final String _query = "DELETE FROM messaggi WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertMessaggio(final MessaggioEntity messaggio,
      final Continuation<? super Unit> $completion) {
    // The true flag tells Room that this callable opens a transaction, so it runs on Room's
    // transaction executor rather than the query executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMessaggioEntity.insert(messaggio);
          // Marked successful only after the insert returns; if insert throws, endTransaction in
          // finally rolls the write back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertMessaggioIfNew(final MessaggioEntity messaggio,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // When the id already exists, the row is skipped and no exception is thrown, so the same
          // message can be fed in repeatedly without resetting letto.
          __insertionAdapterOfMessaggioEntity_1.insert(messaggio);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object markAsRead(final String scambioId, final String myId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is bound before the transaction opens; the outer finally releases it even
        // when the update fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAsRead.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, scambioId);
        _argIndex = 2;
        _stmt.bindString(_argIndex, myId);
        try {
          __db.beginTransaction();
          try {
            // The count of changed rows is dropped, so zero matches counts as a normal result.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfMarkAsRead.release(_stmt);
        }
      }
    }, $completion);
  }

  // Bound in the order of the placeholders: myId for destinatarioId, then otherId for mittenteId.
  @Override
  public Object markDirectAsRead(final String myId, final String otherId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkDirectAsRead.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, myId);
        _argIndex = 2;
        _stmt.bindString(_argIndex, otherId);
        try {
          __db.beginTransaction();
          try {
            // Example: myId u1 and otherId u2 mark the u2→u1 direct messages as read, while u1→u2
            // rows keep their flag.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfMarkDirectAsRead.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteMessaggio(final String id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Acquired and released around one transaction, as in markAsRead.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessaggio.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteMessaggio.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<MessaggioEntity>> observeMessaggiByScambio(final String scambioId) {
    // Rows of one exchange, oldest first; the argument is bound once here, not on each emission.
    final String _sql = "SELECT * FROM messaggi WHERE scambioId = ? ORDER BY timestamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, scambioId);
    // false means the read runs outside a transaction; the array names the table whose changes
    // trigger a new query.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"messaggi"}, new Callable<List<MessaggioEntity>>() {
      @Override
      @NonNull
      public List<MessaggioEntity> call() throws Exception {
        // Columns are looked up by name, and getColumnIndexOrThrow throws if SELECT * stops
        // returning any of the seven.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfScambioId = CursorUtil.getColumnIndexOrThrow(_cursor, "scambioId");
          final int _cursorIndexOfMittenteId = CursorUtil.getColumnIndexOrThrow(_cursor, "mittenteId");
          final int _cursorIndexOfDestinatarioId = CursorUtil.getColumnIndexOrThrow(_cursor, "destinatarioId");
          final int _cursorIndexOfTesto = CursorUtil.getColumnIndexOrThrow(_cursor, "testo");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfLetto = CursorUtil.getColumnIndexOrThrow(_cursor, "letto");
          // getCount sizes the list up front; an exchange with no messages yields an empty list,
          // never null.
          final List<MessaggioEntity> _result = new ArrayList<MessaggioEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MessaggioEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpScambioId;
            _tmpScambioId = _cursor.getString(_cursorIndexOfScambioId);
            final String _tmpMittenteId;
            _tmpMittenteId = _cursor.getString(_cursorIndexOfMittenteId);
            final String _tmpDestinatarioId;
            _tmpDestinatarioId = _cursor.getString(_cursorIndexOfDestinatarioId);
            final String _tmpTesto;
            _tmpTesto = _cursor.getString(_cursorIndexOfTesto);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final boolean _tmpLetto;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfLetto);
            // Any nonzero integer reads as true, so stored values 1 and 2 both give letto true.
            _tmpLetto = _tmp != 0;
            _item = new MessaggioEntity(_tmpId,_tmpScambioId,_tmpMittenteId,_tmpDestinatarioId,_tmpTesto,_tmpTimestamp,_tmpLetto);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Every re-run of call reuses this query object, so it is released only when the callable
        // is finalized, not after each read.
        _statement.release();
      }
    });
  }

  // Each named parameter becomes one placeholder per use, so :me and :other are bound twice, in
  // the order they appear in the query.
  @Override
  public Flow<List<MessaggioEntity>> observeDirectMessages(final String me, final String other) {
    // The filter scambioId = '' keeps exchange messages out, so this conversation shares no rows
    // with observeMessaggiByScambio.
    final String _sql = "\n"
        + "        SELECT * FROM messaggi\n"
        + "        WHERE scambioId = ''\n"
        + "          AND ((mittenteId = ? AND destinatarioId = ?)\n"
        + "            OR (mittenteId = ? AND destinatarioId = ?))\n"
        + "        ORDER BY timestamp ASC\n"
        + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindString(_argIndex, me);
    _argIndex = 2;
    _statement.bindString(_argIndex, other);
    _argIndex = 3;
    _statement.bindString(_argIndex, other);
    _argIndex = 4;
    // Example: me u1 and other u2 bind u1, u2, u2, u1, so rows u1→u2 and u2→u1 match and a u1→u3
    // row does not.
    _statement.bindString(_argIndex, me);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"messaggi"}, new Callable<List<MessaggioEntity>>() {
      @Override
      @NonNull
      public List<MessaggioEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfScambioId = CursorUtil.getColumnIndexOrThrow(_cursor, "scambioId");
          final int _cursorIndexOfMittenteId = CursorUtil.getColumnIndexOrThrow(_cursor, "mittenteId");
          final int _cursorIndexOfDestinatarioId = CursorUtil.getColumnIndexOrThrow(_cursor, "destinatarioId");
          final int _cursorIndexOfTesto = CursorUtil.getColumnIndexOrThrow(_cursor, "testo");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfLetto = CursorUtil.getColumnIndexOrThrow(_cursor, "letto");
          final List<MessaggioEntity> _result = new ArrayList<MessaggioEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MessaggioEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpScambioId;
            _tmpScambioId = _cursor.getString(_cursorIndexOfScambioId);
            final String _tmpMittenteId;
            _tmpMittenteId = _cursor.getString(_cursorIndexOfMittenteId);
            final String _tmpDestinatarioId;
            _tmpDestinatarioId = _cursor.getString(_cursorIndexOfDestinatarioId);
            final String _tmpTesto;
            _tmpTesto = _cursor.getString(_cursorIndexOfTesto);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final boolean _tmpLetto;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfLetto);
            _tmpLetto = _tmp != 0;
            _item = new MessaggioEntity(_tmpId,_tmpScambioId,_tmpMittenteId,_tmpDestinatarioId,_tmpTesto,_tmpTimestamp,_tmpLetto);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<Integer> observeUnreadCount(final String userId) {
    // Counts across exchanges and direct messages alike, because no scambioId filter is applied;
    // markAsRead and markDirectAsRead lower it by one for each unread row they change.
    final String _sql = "\n"
        + "        SELECT COUNT(*) FROM messaggi\n"
        + "        WHERE destinatarioId = ? AND letto = 0\n"
        + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, userId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"messaggi"}, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) always yields one row; the fallback only keeps the result non-null.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<MessaggioEntity>> observeAllUserMessages(final String userId) {
    // A message users send to themselves satisfies both conditions but is returned only once,
    // since each row is tested a single time.
    final String _sql = "\n"
        + "        SELECT * FROM messaggi\n"
        + "        WHERE mittenteId = ? OR destinatarioId = ?\n"
        + "        ORDER BY timestamp ASC\n"
        + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, userId);
    _argIndex = 2;
    // The same userId fills both placeholders.
    _statement.bindString(_argIndex, userId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"messaggi"}, new Callable<List<MessaggioEntity>>() {
      @Override
      @NonNull
      public List<MessaggioEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfScambioId = CursorUtil.getColumnIndexOrThrow(_cursor, "scambioId");
          final int _cursorIndexOfMittenteId = CursorUtil.getColumnIndexOrThrow(_cursor, "mittenteId");
          final int _cursorIndexOfDestinatarioId = CursorUtil.getColumnIndexOrThrow(_cursor, "destinatarioId");
          final int _cursorIndexOfTesto = CursorUtil.getColumnIndexOrThrow(_cursor, "testo");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfLetto = CursorUtil.getColumnIndexOrThrow(_cursor, "letto");
          final List<MessaggioEntity> _result = new ArrayList<MessaggioEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MessaggioEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpScambioId;
            _tmpScambioId = _cursor.getString(_cursorIndexOfScambioId);
            final String _tmpMittenteId;
            _tmpMittenteId = _cursor.getString(_cursorIndexOfMittenteId);
            final String _tmpDestinatarioId;
            _tmpDestinatarioId = _cursor.getString(_cursorIndexOfDestinatarioId);
            final String _tmpTesto;
            _tmpTesto = _cursor.getString(_cursorIndexOfTesto);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final boolean _tmpLetto;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfLetto);
            _tmpLetto = _tmp != 0;
            _item = new MessaggioEntity(_tmpId,_tmpScambioId,_tmpMittenteId,_tmpDestinatarioId,_tmpTesto,_tmpTimestamp,_tmpLetto);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getMessaggioById(final String id,
      final Continuation<? super MessaggioEntity> $completion) {
    final String _sql = "SELECT * FROM messaggi WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    // The signal lets Room stop the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MessaggioEntity>() {
      @Override
      @Nullable
      public MessaggioEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfScambioId = CursorUtil.getColumnIndexOrThrow(_cursor, "scambioId");
          final int _cursorIndexOfMittenteId = CursorUtil.getColumnIndexOrThrow(_cursor, "mittenteId");
          final int _cursorIndexOfDestinatarioId = CursorUtil.getColumnIndexOrThrow(_cursor, "destinatarioId");
          final int _cursorIndexOfTesto = CursorUtil.getColumnIndexOrThrow(_cursor, "testo");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfLetto = CursorUtil.getColumnIndexOrThrow(_cursor, "letto");
          final MessaggioEntity _result;
          // Only the first row is read; an unknown id yields null, which the @Nullable return
          // allows.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpScambioId;
            _tmpScambioId = _cursor.getString(_cursorIndexOfScambioId);
            final String _tmpMittenteId;
            _tmpMittenteId = _cursor.getString(_cursorIndexOfMittenteId);
            final String _tmpDestinatarioId;
            _tmpDestinatarioId = _cursor.getString(_cursorIndexOfDestinatarioId);
            final String _tmpTesto;
            _tmpTesto = _cursor.getString(_cursorIndexOfTesto);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final boolean _tmpLetto;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfLetto);
            _tmpLetto = _tmp != 0;
            _result = new MessaggioEntity(_tmpId,_tmpScambioId,_tmpMittenteId,_tmpDestinatarioId,_tmpTesto,_tmpTimestamp,_tmpLetto);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // This query runs only once, unlike the Flow queries, so it is released as soon as the
          // cursor closes.
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because every column maps to a String, long or boolean, and the bind and read calls
    // above handle those types directly.
    return Collections.emptyList();
  }
}
