/*
 * Stores and reads rows of the scambi table as ScambioEntity objects for coroutine callers, always
 * binding the seven columns in one fixed order. Inserts, full-row updates and stato-only updates
 * each run in their own transaction through CoroutinesRoom.execute. The confirmation method
 * suspends through withTransaction instead. Reads come either as Flows, which keep their bound
 * query until finalized and re-query when scambi changes, or as a one-shot cancellable lookup by
 * id that releases its query when done. An unknown id gives null from both single-row reads.
 */
package com.example.bancadeltempo.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.bancadeltempo.data.local.entity.ScambioEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room data access for the `scambi` table. ScambioDao is an abstract class, so this extends it;
 * the one concrete method, confermaScambioCompleta, runs the parent body inside a transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ScambioDao_Impl extends ScambioDao {
  // Database shared by the adapters, the shared statement and every query here; withTransaction
  // also opens its transaction on it.
  private final RoomDatabase __db;

  // Adapter behind insertScambio: an incoming row whose id already exists replaces the stored row
  // in full.
  private final EntityInsertionAdapter<ScambioEntity> __insertionAdapterOfScambioEntity;

  // Adapter behind updateScambio: it rewrites all seven columns of the row matched by id.
  private final EntityDeletionOrUpdateAdapter<ScambioEntity> __updateAdapterOfScambioEntity;

  // Compiled once for updateStato and shared across calls through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfUpdateStato;

  public ScambioDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScambioEntity = new EntityInsertionAdapter<ScambioEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Placeholder order must match the bind indices below, 1 to 7.
        return "INSERT OR REPLACE INTO `scambi` (`id`,`competenzaId`,`richiedenteId`,`fornitoreId`,`totaleCrediti`,`stato`,`timestamp`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ScambioEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getCompetenzaId());
        statement.bindString(3, entity.getRichiedenteId());
        statement.bindString(4, entity.getFornitoreId());
        // totaleCrediti is bound as an integer and timestamp as a long; the readers below get them
        // back with getInt and getLong.
        statement.bindLong(5, entity.getTotaleCrediti());
        statement.bindString(6, entity.getStato());
        statement.bindLong(7, entity.getTimestamp());
      }
    };
    this.__updateAdapterOfScambioEntity = new EntityDeletionOrUpdateAdapter<ScambioEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint conflict throw, which skips setTransactionSuccessful in
        // updateScambio, and endTransaction then rolls the update back.
        return "UPDATE OR ABORT `scambi` SET `id` = ?,`competenzaId` = ?,`richiedenteId` = ?,`fornitoreId` = ?,`totaleCrediti` = ?,`stato` = ?,`timestamp` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ScambioEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getCompetenzaId());
        statement.bindString(3, entity.getRichiedenteId());
        statement.bindString(4, entity.getFornitoreId());
        statement.bindLong(5, entity.getTotaleCrediti());
        statement.bindString(6, entity.getStato());
        statement.bindLong(7, entity.getTimestamp());
        // Index 8 is the WHERE id, the same id as index 1.
        statement.bindString(8, entity.getId());
      }
    };
    this.__preparedStmtOfUpdateStato = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only stato changes and the other columns keep their stored values, unlike updateScambio,
        // which overwrites all of them.
        final String _query = "UPDATE scambi SET stato = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertScambio(final ScambioEntity scambio,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // If the insert throws, the transaction is never marked successful, so endTransaction in
          // finally discards it.
          __insertionAdapterOfScambioEntity.insert(scambio);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateScambio(final ScambioEntity scambio,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The affected row count is discarded, so a missing id is a silent no-op.
          __updateAdapterOfScambioEntity.handle(scambio);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // The parent body runs inside withTransaction, so its updates and inserts through the other
  // DAOs commit or roll back together.
  @Override
  public Object confermaScambioCompleta(final String scambioId, final String richiedenteId,
      final String fornitoreId, final int crediti, final String titoloCompetenza,
      final UtenteDao utenteDao, final TransazioneDao transazioneDao,
      final Continuation<? super Unit> $completion) {
    // withTransaction supplies its own continuation, __cont, to the parent call; the caller's
    // $completion resumes only after the transaction has committed or rolled back.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ScambioDao_Impl.super.confermaScambioCompleta(scambioId, richiedenteId, fornitoreId, crediti, titoloCompetenza, utenteDao, transazioneDao, __cont), $completion);
  }

  @Override
  public Object updateStato(final String id, final String stato,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Acquired and bound before the transaction opens; the outer finally releases the
        // statement even if the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStato.acquire();
        int _argIndex = 1;
        // Placeholders follow the SQL text: stato first, then id.
        _stmt.bindString(_argIndex, stato);
        _argIndex = 2;
        _stmt.bindString(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            // An unknown id updates zero rows and raises no error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateStato.release(_stmt);
        }
      }
    }, $completion);
  }

  // :utenteId appears twice in the query, so it is bound at both placeholders.
  @Override
  public Flow<List<ScambioEntity>> observeScambiUtente(final String utenteId) {
    // There is no ORDER BY, so rows come in whatever order SQLite returns; an exchange where the
    // user is both richiedente and fornitore appears once.
    final String _sql = "SELECT * FROM scambi WHERE richiedenteId = ? OR fornitoreId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, utenteId);
    _argIndex = 2;
    _statement.bindString(_argIndex, utenteId);
    // Tracking is per table, so any write to scambi starts a new query, including writes to other
    // users' rows.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"scambi"}, new Callable<List<ScambioEntity>>() {
      @Override
      @NonNull
      public List<ScambioEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCompetenzaId = CursorUtil.getColumnIndexOrThrow(_cursor, "competenzaId");
          final int _cursorIndexOfRichiedenteId = CursorUtil.getColumnIndexOrThrow(_cursor, "richiedenteId");
          final int _cursorIndexOfFornitoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "fornitoreId");
          final int _cursorIndexOfTotaleCrediti = CursorUtil.getColumnIndexOrThrow(_cursor, "totaleCrediti");
          final int _cursorIndexOfStato = CursorUtil.getColumnIndexOrThrow(_cursor, "stato");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          // Sized by getCount; a user with no exchanges gets an empty list.
          final List<ScambioEntity> _result = new ArrayList<ScambioEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ScambioEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpCompetenzaId;
            _tmpCompetenzaId = _cursor.getString(_cursorIndexOfCompetenzaId);
            final String _tmpRichiedenteId;
            _tmpRichiedenteId = _cursor.getString(_cursorIndexOfRichiedenteId);
            final String _tmpFornitoreId;
            _tmpFornitoreId = _cursor.getString(_cursorIndexOfFornitoreId);
            final int _tmpTotaleCrediti;
            _tmpTotaleCrediti = _cursor.getInt(_cursorIndexOfTotaleCrediti);
            final String _tmpStato;
            _tmpStato = _cursor.getString(_cursorIndexOfStato);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item = new ScambioEntity(_tmpId,_tmpCompetenzaId,_tmpRichiedenteId,_tmpFornitoreId,_tmpTotaleCrediti,_tmpStato,_tmpTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the callable is finalized, because every new query reuses this bound
        // statement.
        _statement.release();
      }
    });
  }

  // Emits null while no row has that id.
  @Override
  public Flow<ScambioEntity> observeScambioById(final String id) {
    final String _sql = "SELECT * FROM scambi WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"scambi"}, new Callable<ScambioEntity>() {
      @Override
      @Nullable
      public ScambioEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCompetenzaId = CursorUtil.getColumnIndexOrThrow(_cursor, "competenzaId");
          final int _cursorIndexOfRichiedenteId = CursorUtil.getColumnIndexOrThrow(_cursor, "richiedenteId");
          final int _cursorIndexOfFornitoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "fornitoreId");
          final int _cursorIndexOfTotaleCrediti = CursorUtil.getColumnIndexOrThrow(_cursor, "totaleCrediti");
          final int _cursorIndexOfStato = CursorUtil.getColumnIndexOrThrow(_cursor, "stato");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final ScambioEntity _result;
          // Only the first row is read.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpCompetenzaId;
            _tmpCompetenzaId = _cursor.getString(_cursorIndexOfCompetenzaId);
            final String _tmpRichiedenteId;
            _tmpRichiedenteId = _cursor.getString(_cursorIndexOfRichiedenteId);
            final String _tmpFornitoreId;
            _tmpFornitoreId = _cursor.getString(_cursorIndexOfFornitoreId);
            final int _tmpTotaleCrediti;
            _tmpTotaleCrediti = _cursor.getInt(_cursorIndexOfTotaleCrediti);
            final String _tmpStato;
            _tmpStato = _cursor.getString(_cursorIndexOfStato);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _result = new ScambioEntity(_tmpId,_tmpCompetenzaId,_tmpRichiedenteId,_tmpFornitoreId,_tmpTotaleCrediti,_tmpStato,_tmpTimestamp);
          } else {
            _result = null;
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
  public Object getScambioById(final String id,
      final Continuation<? super ScambioEntity> $completion) {
    final String _sql = "SELECT * FROM scambi WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    // Cancelling the calling coroutine signals Room to stop the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means a plain read outside any transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ScambioEntity>() {
      @Override
      @Nullable
      public ScambioEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCompetenzaId = CursorUtil.getColumnIndexOrThrow(_cursor, "competenzaId");
          final int _cursorIndexOfRichiedenteId = CursorUtil.getColumnIndexOrThrow(_cursor, "richiedenteId");
          final int _cursorIndexOfFornitoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "fornitoreId");
          final int _cursorIndexOfTotaleCrediti = CursorUtil.getColumnIndexOrThrow(_cursor, "totaleCrediti");
          final int _cursorIndexOfStato = CursorUtil.getColumnIndexOrThrow(_cursor, "stato");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final ScambioEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpCompetenzaId;
            _tmpCompetenzaId = _cursor.getString(_cursorIndexOfCompetenzaId);
            final String _tmpRichiedenteId;
            _tmpRichiedenteId = _cursor.getString(_cursorIndexOfRichiedenteId);
            final String _tmpFornitoreId;
            _tmpFornitoreId = _cursor.getString(_cursorIndexOfFornitoreId);
            final int _tmpTotaleCrediti;
            _tmpTotaleCrediti = _cursor.getInt(_cursorIndexOfTotaleCrediti);
            final String _tmpStato;
            _tmpStato = _cursor.getString(_cursorIndexOfStato);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _result = new ScambioEntity(_tmpId,_tmpCompetenzaId,_tmpRichiedenteId,_tmpFornitoreId,_tmpTotaleCrediti,_tmpStato,_tmpTimestamp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released here, after the single read, because no Flow keeps this query alive.
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because all seven columns are String, int or long and bind directly.
    return Collections.emptyList();
  }
}
