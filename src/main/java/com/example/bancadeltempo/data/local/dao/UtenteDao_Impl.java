/*
 * Stores and reads the `utenti` table through Room, turning each row into a UtenteEntity and back.
 * Writes use an insertion adapter, an update adapter and two shared single-statement updates, each
 * run inside a transaction on Room's coroutine executor. Reads look up column indexes by name and
 * build one UtenteEntity per row. The two Flow methods re-run their query whenever Room reports a
 * change to `utenti`, while the suspend variants run once. Every method relies on the database and
 * statement objects set up in the constructor, and booleans travel as 0/1 integers.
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
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.bancadeltempo.data.local.entity.UtenteEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UtenteDao_Impl implements UtenteDao {
  // Database that every method reads from, writes to and opens transactions on; the adapters and
  // shared statements below are bound to this same instance.
  private final RoomDatabase __db;

  // Writes a whole entity with INSERT OR REPLACE, so a row that breaks a uniqueness constraint is
  // replaced instead of making the insert fail.
  private final EntityInsertionAdapter<UtenteEntity> __insertionAdapterOfUtenteEntity;

  // Rewrites every column of the row whose id equals the entity's id.
  private final EntityDeletionOrUpdateAdapter<UtenteEntity> __updateAdapterOfUtenteEntity;

  // Reusable statement that adds a signed amount to one user's crediti; callers must pair each
  // acquire with a release.
  private final SharedSQLiteStatement __preparedStmtOfUpdateCrediti;

  // Reusable statement that adds one to one user's totaleScambi; callers must pair each acquire
  // with a release.
  private final SharedSQLiteStatement __preparedStmtOfIncrementaScambi;

  // Builds all four write helpers up front so each call can reuse a prepared statement instead of
  // parsing its SQL again.
  public UtenteDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUtenteEntity = new EntityInsertionAdapter<UtenteEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column order here fixes the bind indexes used in bind below: position 1 is id,
        // position 14 is bonusPrimaCompetenzaRicevuto. Adding or moving a column means changing
        // both lists together.
        return "INSERT OR REPLACE INTO `utenti` (`id`,`nome`,`coloreAvatar`,`quartiere`,`citta`,`crediti`,`valutazione`,`totaleScambi`,`latitudine`,`longitudine`,`telefono`,`creditiOra`,`dataUltimoBonus`,`bonusPrimaCompetenzaRicevuto`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UtenteEntity entity) {
        // Only dataUltimoBonus gets a null check; every other string field is bound directly.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getNome());
        statement.bindString(3, entity.getColoreAvatar());
        statement.bindString(4, entity.getQuartiere());
        statement.bindString(5, entity.getCitta());
        statement.bindLong(6, entity.getCrediti());
        statement.bindDouble(7, entity.getValutazione());
        statement.bindLong(8, entity.getTotaleScambi());
        statement.bindDouble(9, entity.getLatitudine());
        statement.bindDouble(10, entity.getLongitudine());
        statement.bindString(11, entity.getTelefono());
        statement.bindLong(12, entity.getCreditiOra());
        // A null date is stored as SQL NULL, which the readers below turn back into null.
        if (entity.getDataUltimoBonus() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getDataUltimoBonus());
        }
        // The boolean is stored as an integer: true becomes 1 and false becomes 0.
        final int _tmp = entity.getBonusPrimaCompetenzaRicevuto() ? 1 : 0;
        statement.bindLong(14, _tmp);
      }
    };
    this.__updateAdapterOfUtenteEntity = new EntityDeletionOrUpdateAdapter<UtenteEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation undo this statement and throw. The id is written
        // and also used as the match key, so an entity whose id has no row changes nothing.
        return "UPDATE OR ABORT `utenti` SET `id` = ?,`nome` = ?,`coloreAvatar` = ?,`quartiere` = ?,`citta` = ?,`crediti` = ?,`valutazione` = ?,`totaleScambi` = ?,`latitudine` = ?,`longitudine` = ?,`telefono` = ?,`creditiOra` = ?,`dataUltimoBonus` = ?,`bonusPrimaCompetenzaRicevuto` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UtenteEntity entity) {
        // Indexes 1 to 14 follow the SET list in createQuery; index 15 is the WHERE key.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getNome());
        statement.bindString(3, entity.getColoreAvatar());
        statement.bindString(4, entity.getQuartiere());
        statement.bindString(5, entity.getCitta());
        statement.bindLong(6, entity.getCrediti());
        statement.bindDouble(7, entity.getValutazione());
        statement.bindLong(8, entity.getTotaleScambi());
        statement.bindDouble(9, entity.getLatitudine());
        statement.bindDouble(10, entity.getLongitudine());
        statement.bindString(11, entity.getTelefono());
        statement.bindLong(12, entity.getCreditiOra());
        // Same null handling as the insert: a missing date becomes SQL NULL.
        if (entity.getDataUltimoBonus() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getDataUltimoBonus());
        }
        final int _tmp = entity.getBonusPrimaCompetenzaRicevuto() ? 1 : 0;
        statement.bindLong(14, _tmp);
        // The same id fills both the SET and the WHERE slot, so this update can never move a row
        // to a different id.
        statement.bindString(15, entity.getId());
      }
    };
    this.__preparedStmtOfUpdateCrediti = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The sum is computed in SQL, so the app never reads and then writes back a stale value. A
        // negative amount subtracts: with crediti 10 and an amount of -3 the row ends at 7.
        final String _query = "UPDATE utenti SET crediti = crediti + ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfIncrementaScambi = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The counter is incremented in place and is left unchanged when no row has the given id.
        final String _query = "UPDATE utenti SET totaleScambi = totaleScambi + 1 WHERE id = ?";
        return _query;
      }
    };
  }

  // Suspends until the insert finishes. The second execute argument is true, so the body runs as a
  // transaction on Room's executor, and the callable itself returns Unit because the caller gets
  // no row id back.
  @Override
  public Object insertUtente(final UtenteEntity utente,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is never reached, so endTransaction in the
        // finally block rolls the write back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfUtenteEntity.insert(utente);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Suspends until the update finishes. The count of affected rows is dropped, so updating an
  // entity whose id has no row completes without error.
  @Override
  public Object updateUtente(final UtenteEntity utente,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // A failure inside handle leaves the transaction unmarked, and the finally block rolls it
        // back.
        __db.beginTransaction();
        try {
          __updateAdapterOfUtenteEntity.handle(utente);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Suspends while the credit change runs in a transaction. An unknown id matches no row and
  // completes without error.
  @Override
  public Object updateCrediti(final String id, final int ammontare,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Parameters are bound before the transaction opens. The outer finally returns the
        // statement even if beginTransaction or the update throws, so the next caller can acquire
        // it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCrediti.acquire();
        int _argIndex = 1;
        // Binds the amount first and the id second, matching the order of the two question marks
        // in the query.
        _stmt.bindLong(_argIndex, ammontare);
        _argIndex = 2;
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
          __preparedStmtOfUpdateCrediti.release(_stmt);
        }
      }
    }, $completion);
  }

  // Suspends while the counter update runs in a transaction. It follows the same acquire, bind,
  // execute and release order as updateCrediti.
  @Override
  public Object incrementaScambi(final String id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The only parameter is the id; the +1 is fixed in the SQL.
        final SupportSQLiteStatement _stmt = __preparedStmtOfIncrementaScambi.acquire();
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
          __preparedStmtOfIncrementaScambi.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns a Flow that runs the query when collected and again each time Room invalidates the
  // `utenti` table. It emits null while no row has the id, then emits the entity once one appears.
  @Override
  public Flow<UtenteEntity> observeUtenteById(final String id) {
    final String _sql = "SELECT * FROM utenti WHERE id = ?";
    // The query object is acquired once and reused for every re-run of the flow, so it cannot be
    // released after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"utenti"}, new Callable<UtenteEntity>() {
      @Override
      @Nullable
      public UtenteEntity call() throws Exception {
        // Each emission opens a new cursor on the same bound query and closes it in the finally
        // block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the order of SELECT * does not matter. A missing column
          // throws here instead of returning a wrong value.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNome = CursorUtil.getColumnIndexOrThrow(_cursor, "nome");
          final int _cursorIndexOfColoreAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "coloreAvatar");
          final int _cursorIndexOfQuartiere = CursorUtil.getColumnIndexOrThrow(_cursor, "quartiere");
          final int _cursorIndexOfCitta = CursorUtil.getColumnIndexOrThrow(_cursor, "citta");
          final int _cursorIndexOfCrediti = CursorUtil.getColumnIndexOrThrow(_cursor, "crediti");
          final int _cursorIndexOfValutazione = CursorUtil.getColumnIndexOrThrow(_cursor, "valutazione");
          final int _cursorIndexOfTotaleScambi = CursorUtil.getColumnIndexOrThrow(_cursor, "totaleScambi");
          final int _cursorIndexOfLatitudine = CursorUtil.getColumnIndexOrThrow(_cursor, "latitudine");
          final int _cursorIndexOfLongitudine = CursorUtil.getColumnIndexOrThrow(_cursor, "longitudine");
          final int _cursorIndexOfTelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "telefono");
          final int _cursorIndexOfCreditiOra = CursorUtil.getColumnIndexOrThrow(_cursor, "creditiOra");
          final int _cursorIndexOfDataUltimoBonus = CursorUtil.getColumnIndexOrThrow(_cursor, "dataUltimoBonus");
          final int _cursorIndexOfBonusPrimaCompetenzaRicevuto = CursorUtil.getColumnIndexOrThrow(_cursor, "bonusPrimaCompetenzaRicevuto");
          final UtenteEntity _result;
          // Only the first row is read; any further rows with the same id would be ignored.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpNome;
            _tmpNome = _cursor.getString(_cursorIndexOfNome);
            final String _tmpColoreAvatar;
            _tmpColoreAvatar = _cursor.getString(_cursorIndexOfColoreAvatar);
            final String _tmpQuartiere;
            _tmpQuartiere = _cursor.getString(_cursorIndexOfQuartiere);
            final String _tmpCitta;
            _tmpCitta = _cursor.getString(_cursorIndexOfCitta);
            final int _tmpCrediti;
            _tmpCrediti = _cursor.getInt(_cursorIndexOfCrediti);
            final float _tmpValutazione;
            // valutazione is written with bindDouble but read back as a float, so it keeps only
            // float precision.
            _tmpValutazione = _cursor.getFloat(_cursorIndexOfValutazione);
            final int _tmpTotaleScambi;
            _tmpTotaleScambi = _cursor.getInt(_cursorIndexOfTotaleScambi);
            final double _tmpLatitudine;
            _tmpLatitudine = _cursor.getDouble(_cursorIndexOfLatitudine);
            final double _tmpLongitudine;
            _tmpLongitudine = _cursor.getDouble(_cursorIndexOfLongitudine);
            final String _tmpTelefono;
            _tmpTelefono = _cursor.getString(_cursorIndexOfTelefono);
            final int _tmpCreditiOra;
            _tmpCreditiOra = _cursor.getInt(_cursorIndexOfCreditiOra);
            final String _tmpDataUltimoBonus;
            // Checking for NULL before getString keeps an empty date as null.
            if (_cursor.isNull(_cursorIndexOfDataUltimoBonus)) {
              _tmpDataUltimoBonus = null;
            } else {
              _tmpDataUltimoBonus = _cursor.getString(_cursorIndexOfDataUltimoBonus);
            }
            final boolean _tmpBonusPrimaCompetenzaRicevuto;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfBonusPrimaCompetenzaRicevuto);
            // Any nonzero stored value reads as true, so both 1 and 5 give true and only 0 gives
            // false.
            _tmpBonusPrimaCompetenzaRicevuto = _tmp != 0;
            _result = new UtenteEntity(_tmpId,_tmpNome,_tmpColoreAvatar,_tmpQuartiere,_tmpCitta,_tmpCrediti,_tmpValutazione,_tmpTotaleScambi,_tmpLatitudine,_tmpLongitudine,_tmpTelefono,_tmpCreditiOra,_tmpDataUltimoBonus,_tmpBonusPrimaCompetenzaRicevuto);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The shared query is returned to its pool only when this callable is garbage-collected,
      // because the flow may still need it for later re-runs.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot read of a single user that suspends until done and returns null when no row has the
  // id. The second execute argument is false, so it runs without a transaction.
  @Override
  public Object getUtenteById(final String id,
      final Continuation<? super UtenteEntity> $completion) {
    final String _sql = "SELECT * FROM utenti WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    // The signal lets Room stop the query if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UtenteEntity>() {
      @Override
      @Nullable
      public UtenteEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNome = CursorUtil.getColumnIndexOrThrow(_cursor, "nome");
          final int _cursorIndexOfColoreAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "coloreAvatar");
          final int _cursorIndexOfQuartiere = CursorUtil.getColumnIndexOrThrow(_cursor, "quartiere");
          final int _cursorIndexOfCitta = CursorUtil.getColumnIndexOrThrow(_cursor, "citta");
          final int _cursorIndexOfCrediti = CursorUtil.getColumnIndexOrThrow(_cursor, "crediti");
          final int _cursorIndexOfValutazione = CursorUtil.getColumnIndexOrThrow(_cursor, "valutazione");
          final int _cursorIndexOfTotaleScambi = CursorUtil.getColumnIndexOrThrow(_cursor, "totaleScambi");
          final int _cursorIndexOfLatitudine = CursorUtil.getColumnIndexOrThrow(_cursor, "latitudine");
          final int _cursorIndexOfLongitudine = CursorUtil.getColumnIndexOrThrow(_cursor, "longitudine");
          final int _cursorIndexOfTelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "telefono");
          final int _cursorIndexOfCreditiOra = CursorUtil.getColumnIndexOrThrow(_cursor, "creditiOra");
          final int _cursorIndexOfDataUltimoBonus = CursorUtil.getColumnIndexOrThrow(_cursor, "dataUltimoBonus");
          final int _cursorIndexOfBonusPrimaCompetenzaRicevuto = CursorUtil.getColumnIndexOrThrow(_cursor, "bonusPrimaCompetenzaRicevuto");
          final UtenteEntity _result;
          // The same row mapping as observeUtenteById: the first row becomes the entity, and an
          // empty result becomes null.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpNome;
            _tmpNome = _cursor.getString(_cursorIndexOfNome);
            final String _tmpColoreAvatar;
            _tmpColoreAvatar = _cursor.getString(_cursorIndexOfColoreAvatar);
            final String _tmpQuartiere;
            _tmpQuartiere = _cursor.getString(_cursorIndexOfQuartiere);
            final String _tmpCitta;
            _tmpCitta = _cursor.getString(_cursorIndexOfCitta);
            final int _tmpCrediti;
            _tmpCrediti = _cursor.getInt(_cursorIndexOfCrediti);
            final float _tmpValutazione;
            // Same float narrowing as in observeUtenteById.
            _tmpValutazione = _cursor.getFloat(_cursorIndexOfValutazione);
            final int _tmpTotaleScambi;
            _tmpTotaleScambi = _cursor.getInt(_cursorIndexOfTotaleScambi);
            final double _tmpLatitudine;
            _tmpLatitudine = _cursor.getDouble(_cursorIndexOfLatitudine);
            final double _tmpLongitudine;
            _tmpLongitudine = _cursor.getDouble(_cursorIndexOfLongitudine);
            final String _tmpTelefono;
            _tmpTelefono = _cursor.getString(_cursorIndexOfTelefono);
            final int _tmpCreditiOra;
            _tmpCreditiOra = _cursor.getInt(_cursorIndexOfCreditiOra);
            final String _tmpDataUltimoBonus;
            // A stored NULL date stays null in the entity.
            if (_cursor.isNull(_cursorIndexOfDataUltimoBonus)) {
              _tmpDataUltimoBonus = null;
            } else {
              _tmpDataUltimoBonus = _cursor.getString(_cursorIndexOfDataUltimoBonus);
            }
            final boolean _tmpBonusPrimaCompetenzaRicevuto;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfBonusPrimaCompetenzaRicevuto);
            // Any nonzero integer maps to true.
            _tmpBonusPrimaCompetenzaRicevuto = _tmp != 0;
            _result = new UtenteEntity(_tmpId,_tmpNome,_tmpColoreAvatar,_tmpQuartiere,_tmpCitta,_tmpCrediti,_tmpValutazione,_tmpTotaleScambi,_tmpLatitudine,_tmpLongitudine,_tmpTelefono,_tmpCreditiOra,_tmpDataUltimoBonus,_tmpBonusPrimaCompetenzaRicevuto);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The query runs only once here, so it is released right after the cursor is closed.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns a Flow of the whole table that re-queries whenever `utenti` changes. An empty table
  // emits an empty list, never null.
  @Override
  public Flow<List<UtenteEntity>> getAllUtenti() {
    final String _sql = "SELECT * FROM utenti";
    // The query has no parameters, so it is acquired with zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"utenti"}, new Callable<List<UtenteEntity>>() {
      @Override
      @NonNull
      public List<UtenteEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNome = CursorUtil.getColumnIndexOrThrow(_cursor, "nome");
          final int _cursorIndexOfColoreAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "coloreAvatar");
          final int _cursorIndexOfQuartiere = CursorUtil.getColumnIndexOrThrow(_cursor, "quartiere");
          final int _cursorIndexOfCitta = CursorUtil.getColumnIndexOrThrow(_cursor, "citta");
          final int _cursorIndexOfCrediti = CursorUtil.getColumnIndexOrThrow(_cursor, "crediti");
          final int _cursorIndexOfValutazione = CursorUtil.getColumnIndexOrThrow(_cursor, "valutazione");
          final int _cursorIndexOfTotaleScambi = CursorUtil.getColumnIndexOrThrow(_cursor, "totaleScambi");
          final int _cursorIndexOfLatitudine = CursorUtil.getColumnIndexOrThrow(_cursor, "latitudine");
          final int _cursorIndexOfLongitudine = CursorUtil.getColumnIndexOrThrow(_cursor, "longitudine");
          final int _cursorIndexOfTelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "telefono");
          final int _cursorIndexOfCreditiOra = CursorUtil.getColumnIndexOrThrow(_cursor, "creditiOra");
          final int _cursorIndexOfDataUltimoBonus = CursorUtil.getColumnIndexOrThrow(_cursor, "dataUltimoBonus");
          final int _cursorIndexOfBonusPrimaCompetenzaRicevuto = CursorUtil.getColumnIndexOrThrow(_cursor, "bonusPrimaCompetenzaRicevuto");
          // The list is sized to the row count, so adding rows never grows it.
          final List<UtenteEntity> _result = new ArrayList<UtenteEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row in order, and
          // the loop body never runs on an empty result.
          while (_cursor.moveToNext()) {
            final UtenteEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpNome;
            _tmpNome = _cursor.getString(_cursorIndexOfNome);
            final String _tmpColoreAvatar;
            _tmpColoreAvatar = _cursor.getString(_cursorIndexOfColoreAvatar);
            final String _tmpQuartiere;
            _tmpQuartiere = _cursor.getString(_cursorIndexOfQuartiere);
            final String _tmpCitta;
            _tmpCitta = _cursor.getString(_cursorIndexOfCitta);
            final int _tmpCrediti;
            _tmpCrediti = _cursor.getInt(_cursorIndexOfCrediti);
            final float _tmpValutazione;
            // Same float narrowing as the single-row readers.
            _tmpValutazione = _cursor.getFloat(_cursorIndexOfValutazione);
            final int _tmpTotaleScambi;
            _tmpTotaleScambi = _cursor.getInt(_cursorIndexOfTotaleScambi);
            final double _tmpLatitudine;
            _tmpLatitudine = _cursor.getDouble(_cursorIndexOfLatitudine);
            final double _tmpLongitudine;
            _tmpLongitudine = _cursor.getDouble(_cursorIndexOfLongitudine);
            final String _tmpTelefono;
            _tmpTelefono = _cursor.getString(_cursorIndexOfTelefono);
            final int _tmpCreditiOra;
            _tmpCreditiOra = _cursor.getInt(_cursorIndexOfCreditiOra);
            final String _tmpDataUltimoBonus;
            // A NULL date is kept as null for each row.
            if (_cursor.isNull(_cursorIndexOfDataUltimoBonus)) {
              _tmpDataUltimoBonus = null;
            } else {
              _tmpDataUltimoBonus = _cursor.getString(_cursorIndexOfDataUltimoBonus);
            }
            final boolean _tmpBonusPrimaCompetenzaRicevuto;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfBonusPrimaCompetenzaRicevuto);
            // Any nonzero integer maps to true.
            _tmpBonusPrimaCompetenzaRicevuto = _tmp != 0;
            _item = new UtenteEntity(_tmpId,_tmpNome,_tmpColoreAvatar,_tmpQuartiere,_tmpCitta,_tmpCrediti,_tmpValutazione,_tmpTotaleScambi,_tmpLatitudine,_tmpLongitudine,_tmpTelefono,_tmpCreditiOra,_tmpDataUltimoBonus,_tmpBonusPrimaCompetenzaRicevuto);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is released only when the callable is collected, because each invalidation
      // re-runs it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot, cancellable read of every row that suspends and returns a list, which is empty when
  // the table has no rows.
  @Override
  public Object getAllUtentiList(final Continuation<? super List<UtenteEntity>> $completion) {
    final String _sql = "SELECT * FROM utenti";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // A cancelled caller can stop the query through this signal.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<UtenteEntity>>() {
      @Override
      @NonNull
      public List<UtenteEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNome = CursorUtil.getColumnIndexOrThrow(_cursor, "nome");
          final int _cursorIndexOfColoreAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "coloreAvatar");
          final int _cursorIndexOfQuartiere = CursorUtil.getColumnIndexOrThrow(_cursor, "quartiere");
          final int _cursorIndexOfCitta = CursorUtil.getColumnIndexOrThrow(_cursor, "citta");
          final int _cursorIndexOfCrediti = CursorUtil.getColumnIndexOrThrow(_cursor, "crediti");
          final int _cursorIndexOfValutazione = CursorUtil.getColumnIndexOrThrow(_cursor, "valutazione");
          final int _cursorIndexOfTotaleScambi = CursorUtil.getColumnIndexOrThrow(_cursor, "totaleScambi");
          final int _cursorIndexOfLatitudine = CursorUtil.getColumnIndexOrThrow(_cursor, "latitudine");
          final int _cursorIndexOfLongitudine = CursorUtil.getColumnIndexOrThrow(_cursor, "longitudine");
          final int _cursorIndexOfTelefono = CursorUtil.getColumnIndexOrThrow(_cursor, "telefono");
          final int _cursorIndexOfCreditiOra = CursorUtil.getColumnIndexOrThrow(_cursor, "creditiOra");
          final int _cursorIndexOfDataUltimoBonus = CursorUtil.getColumnIndexOrThrow(_cursor, "dataUltimoBonus");
          final int _cursorIndexOfBonusPrimaCompetenzaRicevuto = CursorUtil.getColumnIndexOrThrow(_cursor, "bonusPrimaCompetenzaRicevuto");
          final List<UtenteEntity> _result = new ArrayList<UtenteEntity>(_cursor.getCount());
          // Walks every row, mapping each one the same way as getAllUtenti.
          while (_cursor.moveToNext()) {
            final UtenteEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpNome;
            _tmpNome = _cursor.getString(_cursorIndexOfNome);
            final String _tmpColoreAvatar;
            _tmpColoreAvatar = _cursor.getString(_cursorIndexOfColoreAvatar);
            final String _tmpQuartiere;
            _tmpQuartiere = _cursor.getString(_cursorIndexOfQuartiere);
            final String _tmpCitta;
            _tmpCitta = _cursor.getString(_cursorIndexOfCitta);
            final int _tmpCrediti;
            _tmpCrediti = _cursor.getInt(_cursorIndexOfCrediti);
            final float _tmpValutazione;
            // Same float narrowing as the other readers.
            _tmpValutazione = _cursor.getFloat(_cursorIndexOfValutazione);
            final int _tmpTotaleScambi;
            _tmpTotaleScambi = _cursor.getInt(_cursorIndexOfTotaleScambi);
            final double _tmpLatitudine;
            _tmpLatitudine = _cursor.getDouble(_cursorIndexOfLatitudine);
            final double _tmpLongitudine;
            _tmpLongitudine = _cursor.getDouble(_cursorIndexOfLongitudine);
            final String _tmpTelefono;
            _tmpTelefono = _cursor.getString(_cursorIndexOfTelefono);
            final int _tmpCreditiOra;
            _tmpCreditiOra = _cursor.getInt(_cursorIndexOfCreditiOra);
            final String _tmpDataUltimoBonus;
            // A NULL date stays null in the entity.
            if (_cursor.isNull(_cursorIndexOfDataUltimoBonus)) {
              _tmpDataUltimoBonus = null;
            } else {
              _tmpDataUltimoBonus = _cursor.getString(_cursorIndexOfDataUltimoBonus);
            }
            final boolean _tmpBonusPrimaCompetenzaRicevuto;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfBonusPrimaCompetenzaRicevuto);
            // Any nonzero integer maps to true.
            _tmpBonusPrimaCompetenzaRicevuto = _tmp != 0;
            _item = new UtenteEntity(_tmpId,_tmpNome,_tmpColoreAvatar,_tmpQuartiere,_tmpCitta,_tmpCrediti,_tmpValutazione,_tmpTotaleScambi,_tmpLatitudine,_tmpLongitudine,_tmpTelefono,_tmpCreditiOra,_tmpDataUltimoBonus,_tmpBonusPrimaCompetenzaRicevuto);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the query is released; both happen even when mapping
          // throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns an empty list because every column is read and written directly as a string, a number
  // or a 0/1 integer, with no custom type conversion.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
