/*
 * Stores and reads CompetenzaEntity rows in the Room table competenze. Writes use an insertion
 * adapter or one of two reusable delete statements, and each runs inside a database transaction
 * behind a suspend call through CoroutinesRoom.execute. Reads turn cursor rows into entities using
 * the same fourteen-column mapping in each query. The two list queries return Flows that re-run
 * their SELECT whenever Room reports the competenze table as changed, so inserts and deletes made
 * here reach active collectors. The single-row lookup runs once and yields null when no row
 * matches. All shared state is the RoomDatabase passed to the constructor and the three statement
 * helpers built from it.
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

import com.example.bancadeltempo.data.local.entity.CompetenzaEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CompetenzaDao_Impl implements CompetenzaDao {
  // Database every operation runs against; it also supplies transactions and the query executors
  // used by CoroutinesRoom.
  private final RoomDatabase __db;

  // Builds the INSERT statement once and binds an entity's fields into it on each insert call.
  private final EntityInsertionAdapter<CompetenzaEntity> __insertionAdapterOfCompetenzaEntity;

  // Reusable compiled statement for deleting one row by id; it must be acquired and released
  // around each use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCompetenza;

  // Reusable compiled statement that empties the whole table, used with the same acquire/release
  // pairing.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCompetenze;

  // The three helpers only hold the SQL here; Room compiles each statement against the database on
  // first use.
  public CompetenzaDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCompetenzaEntity = new EntityInsertionAdapter<CompetenzaEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means a row that breaks a uniqueness constraint, such as a matching key, is
        // deleted and replaced by the new one rather than failing the insert. The column order
        // here fixes the placeholder indexes that bind uses.
        return "INSERT OR REPLACE INTO `competenze` (`id`,`utenteId`,`titolo`,`descrizione`,`categoria`,`nomeCategoriaAltro`,`creditiPerOra`,`valutazione`,`distanzaMetri`,`latitudine`,`longitudine`,`quartiere`,`giorniDisponibile`,`attiva`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CompetenzaEntity entity) {
        // Indexes 1 to 14 must follow the column list in createQuery exactly; binding a value to
        // the wrong index writes it into another column without any error.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getUtenteId());
        statement.bindString(3, entity.getTitolo());
        statement.bindString(4, entity.getDescrizione());
        statement.bindString(5, entity.getCategoria());
        // nomeCategoriaAltro is the only column bound through a null check, so it is the only
        // nullable field this mapping writes; the other strings go straight to bindString.
        if (entity.getNomeCategoriaAltro() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getNomeCategoriaAltro());
        }
        statement.bindLong(7, entity.getCreditiPerOra());
        // valutazione is widened to double for binding and narrowed back with getFloat on every
        // read.
        statement.bindDouble(8, entity.getValutazione());
        statement.bindLong(9, entity.getDistanzaMetri());
        statement.bindDouble(10, entity.getLatitudine());
        statement.bindDouble(11, entity.getLongitudine());
        statement.bindString(12, entity.getQuartiere());
        statement.bindString(13, entity.getGiorniDisponibile());
        // SQLite has no boolean type, so attiva is stored as 1 for true and 0 for false;
        // getAllCompetenze depends on that with its attiva = 1 filter.
        final int _tmp = entity.getAttiva() ? 1 : 0;
        statement.bindLong(14, _tmp);
      }
    };
    this.__preparedStmtOfDeleteCompetenza = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Single placeholder; deleteCompetenza binds the id at index 1 before each run.
        final String _query = "DELETE FROM competenze WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllCompetenze = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause, so every row is removed whatever its attiva value.
        final String _query = "DELETE FROM competenze";
        return _query;
      }
    };
  }

  @Override
  public Object insertCompetenza(final CompetenzaEntity competenza,
      final Continuation<? super Unit> $completion) {
    // The true flag asks CoroutinesRoom to run the callable on Room's transaction executor, so the
    // suspend call does not block the caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The insert sits between begin and end, and the end in finally commits only if
        // setTransactionSuccessful was reached; if insert throws, the change is rolled back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfCompetenzaEntity.insert(competenza);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteCompetenza(final String id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // acquire hands out the shared compiled statement; the outer finally must release it even
        // when the delete throws, or later calls cannot reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCompetenza.acquire();
        int _argIndex = 1;
        // The id is bound before the transaction starts; executeUpdateDelete then removes zero
        // rows if no row has that id, and no error is raised.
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
          // Runs after the transaction has ended, so the statement goes back to the shared helper
          // whether the delete committed or rolled back.
          __preparedStmtOfDeleteCompetenza.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllCompetenze(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Same acquire, transaction and release order as deleteCompetenza, without any argument to
        // bind.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCompetenze.acquire();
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
          __preparedStmtOfDeleteAllCompetenze.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<CompetenzaEntity>> getAllCompetenze() {
    // Only rows whose attiva column holds 1 are returned; a row saved with attiva false, stored as
    // 0, is left out.
    final String _sql = "SELECT * FROM competenze WHERE attiva = 1";
    // The 0 is the number of bind arguments this query takes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query is re-run and a new list emitted each time Room reports a change to competenze.
    // The false flag means the read runs outside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"competenze"}, new Callable<List<CompetenzaEntity>>() {
      @Override
      @NonNull
      public List<CompetenzaEntity> call() throws Exception {
        // The final null passes no cancellation signal; a Flow query is stopped by cancelling its
        // collector instead.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name because the query uses SELECT *; a missing column throws
          // here instead of reading a wrong index.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUtenteId = CursorUtil.getColumnIndexOrThrow(_cursor, "utenteId");
          final int _cursorIndexOfTitolo = CursorUtil.getColumnIndexOrThrow(_cursor, "titolo");
          final int _cursorIndexOfDescrizione = CursorUtil.getColumnIndexOrThrow(_cursor, "descrizione");
          final int _cursorIndexOfCategoria = CursorUtil.getColumnIndexOrThrow(_cursor, "categoria");
          final int _cursorIndexOfNomeCategoriaAltro = CursorUtil.getColumnIndexOrThrow(_cursor, "nomeCategoriaAltro");
          final int _cursorIndexOfCreditiPerOra = CursorUtil.getColumnIndexOrThrow(_cursor, "creditiPerOra");
          final int _cursorIndexOfValutazione = CursorUtil.getColumnIndexOrThrow(_cursor, "valutazione");
          final int _cursorIndexOfDistanzaMetri = CursorUtil.getColumnIndexOrThrow(_cursor, "distanzaMetri");
          final int _cursorIndexOfLatitudine = CursorUtil.getColumnIndexOrThrow(_cursor, "latitudine");
          final int _cursorIndexOfLongitudine = CursorUtil.getColumnIndexOrThrow(_cursor, "longitudine");
          final int _cursorIndexOfQuartiere = CursorUtil.getColumnIndexOrThrow(_cursor, "quartiere");
          final int _cursorIndexOfGiorniDisponibile = CursorUtil.getColumnIndexOrThrow(_cursor, "giorniDisponibile");
          final int _cursorIndexOfAttiva = CursorUtil.getColumnIndexOrThrow(_cursor, "attiva");
          // Sized to the row count so the list does not grow while rows are added; an empty cursor
          // gives an empty list, never null.
          final List<CompetenzaEntity> _result = new ArrayList<CompetenzaEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CompetenzaEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpUtenteId;
            _tmpUtenteId = _cursor.getString(_cursorIndexOfUtenteId);
            final String _tmpTitolo;
            _tmpTitolo = _cursor.getString(_cursorIndexOfTitolo);
            final String _tmpDescrizione;
            _tmpDescrizione = _cursor.getString(_cursorIndexOfDescrizione);
            final String _tmpCategoria;
            _tmpCategoria = _cursor.getString(_cursorIndexOfCategoria);
            final String _tmpNomeCategoriaAltro;
            // A stored NULL becomes a Java null, which matches how bind writes this column.
            if (_cursor.isNull(_cursorIndexOfNomeCategoriaAltro)) {
              _tmpNomeCategoriaAltro = null;
            } else {
              _tmpNomeCategoriaAltro = _cursor.getString(_cursorIndexOfNomeCategoriaAltro);
            }
            final int _tmpCreditiPerOra;
            _tmpCreditiPerOra = _cursor.getInt(_cursorIndexOfCreditiPerOra);
            final float _tmpValutazione;
            // Read as float although written as double, so stored values keep only float precision
            // when loaded.
            _tmpValutazione = _cursor.getFloat(_cursorIndexOfValutazione);
            final int _tmpDistanzaMetri;
            _tmpDistanzaMetri = _cursor.getInt(_cursorIndexOfDistanzaMetri);
            final double _tmpLatitudine;
            _tmpLatitudine = _cursor.getDouble(_cursorIndexOfLatitudine);
            final double _tmpLongitudine;
            _tmpLongitudine = _cursor.getDouble(_cursorIndexOfLongitudine);
            final String _tmpQuartiere;
            _tmpQuartiere = _cursor.getString(_cursorIndexOfQuartiere);
            final String _tmpGiorniDisponibile;
            _tmpGiorniDisponibile = _cursor.getString(_cursorIndexOfGiorniDisponibile);
            final boolean _tmpAttiva;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAttiva);
            // Any non-zero integer reads as true, so 1 becomes true and 0 becomes false, the
            // reverse of the 1/0 mapping in bind.
            _tmpAttiva = _tmp != 0;
            _item = new CompetenzaEntity(_tmpId,_tmpUtenteId,_tmpTitolo,_tmpDescrizione,_tmpCategoria,_tmpNomeCategoriaAltro,_tmpCreditiPerOra,_tmpValutazione,_tmpDistanzaMetri,_tmpLatitudine,_tmpLongitudine,_tmpQuartiere,_tmpGiorniDisponibile,_tmpAttiva);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when the callable is garbage collected, because the Flow
      // re-runs the same bound query on every table change and cannot free it after one run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getCompetenzaById(final String id,
      final Continuation<? super CompetenzaEntity> $completion) {
    final String _sql = "SELECT * FROM competenze WHERE id = ?";
    // One bind argument; the id fills the placeholder before the query is handed to the executor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    // Gives the query a signal that CoroutinesRoom can trigger if the calling coroutine is
    // cancelled, so a long read can stop early.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CompetenzaEntity>() {
      @Override
      @Nullable
      public CompetenzaEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUtenteId = CursorUtil.getColumnIndexOrThrow(_cursor, "utenteId");
          final int _cursorIndexOfTitolo = CursorUtil.getColumnIndexOrThrow(_cursor, "titolo");
          final int _cursorIndexOfDescrizione = CursorUtil.getColumnIndexOrThrow(_cursor, "descrizione");
          final int _cursorIndexOfCategoria = CursorUtil.getColumnIndexOrThrow(_cursor, "categoria");
          final int _cursorIndexOfNomeCategoriaAltro = CursorUtil.getColumnIndexOrThrow(_cursor, "nomeCategoriaAltro");
          final int _cursorIndexOfCreditiPerOra = CursorUtil.getColumnIndexOrThrow(_cursor, "creditiPerOra");
          final int _cursorIndexOfValutazione = CursorUtil.getColumnIndexOrThrow(_cursor, "valutazione");
          final int _cursorIndexOfDistanzaMetri = CursorUtil.getColumnIndexOrThrow(_cursor, "distanzaMetri");
          final int _cursorIndexOfLatitudine = CursorUtil.getColumnIndexOrThrow(_cursor, "latitudine");
          final int _cursorIndexOfLongitudine = CursorUtil.getColumnIndexOrThrow(_cursor, "longitudine");
          final int _cursorIndexOfQuartiere = CursorUtil.getColumnIndexOrThrow(_cursor, "quartiere");
          final int _cursorIndexOfGiorniDisponibile = CursorUtil.getColumnIndexOrThrow(_cursor, "giorniDisponibile");
          final int _cursorIndexOfAttiva = CursorUtil.getColumnIndexOrThrow(_cursor, "attiva");
          final CompetenzaEntity _result;
          // Only the first row is read; if more rows ever matched the id, the rest would be
          // ignored.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpUtenteId;
            _tmpUtenteId = _cursor.getString(_cursorIndexOfUtenteId);
            final String _tmpTitolo;
            _tmpTitolo = _cursor.getString(_cursorIndexOfTitolo);
            final String _tmpDescrizione;
            _tmpDescrizione = _cursor.getString(_cursorIndexOfDescrizione);
            final String _tmpCategoria;
            _tmpCategoria = _cursor.getString(_cursorIndexOfCategoria);
            final String _tmpNomeCategoriaAltro;
            if (_cursor.isNull(_cursorIndexOfNomeCategoriaAltro)) {
              _tmpNomeCategoriaAltro = null;
            } else {
              _tmpNomeCategoriaAltro = _cursor.getString(_cursorIndexOfNomeCategoriaAltro);
            }
            final int _tmpCreditiPerOra;
            _tmpCreditiPerOra = _cursor.getInt(_cursorIndexOfCreditiPerOra);
            final float _tmpValutazione;
            _tmpValutazione = _cursor.getFloat(_cursorIndexOfValutazione);
            final int _tmpDistanzaMetri;
            _tmpDistanzaMetri = _cursor.getInt(_cursorIndexOfDistanzaMetri);
            final double _tmpLatitudine;
            _tmpLatitudine = _cursor.getDouble(_cursorIndexOfLatitudine);
            final double _tmpLongitudine;
            _tmpLongitudine = _cursor.getDouble(_cursorIndexOfLongitudine);
            final String _tmpQuartiere;
            _tmpQuartiere = _cursor.getString(_cursorIndexOfQuartiere);
            final String _tmpGiorniDisponibile;
            _tmpGiorniDisponibile = _cursor.getString(_cursorIndexOfGiorniDisponibile);
            final boolean _tmpAttiva;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAttiva);
            _tmpAttiva = _tmp != 0;
            _result = new CompetenzaEntity(_tmpId,_tmpUtenteId,_tmpTitolo,_tmpDescrizione,_tmpCategoria,_tmpNomeCategoriaAltro,_tmpCreditiPerOra,_tmpValutazione,_tmpDistanzaMetri,_tmpLatitudine,_tmpLongitudine,_tmpQuartiere,_tmpGiorniDisponibile,_tmpAttiva);
          } else {
            // No matching id yields null rather than an exception, so callers must handle a
            // missing result.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // This query runs exactly once, so the statement is released right after the cursor
          // closes, unlike the Flow queries that keep theirs.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<CompetenzaEntity>> getCompetenzeByUtente(final String utenteId) {
    // No attiva filter here, so a user's inactive entries are included, unlike getAllCompetenze.
    final String _sql = "SELECT * FROM competenze WHERE utenteId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, utenteId);
    // Tied to the competenze table like getAllCompetenze, so inserts and deletes for any user
    // re-run this query and emit a fresh list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"competenze"}, new Callable<List<CompetenzaEntity>>() {
      @Override
      @NonNull
      public List<CompetenzaEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUtenteId = CursorUtil.getColumnIndexOrThrow(_cursor, "utenteId");
          final int _cursorIndexOfTitolo = CursorUtil.getColumnIndexOrThrow(_cursor, "titolo");
          final int _cursorIndexOfDescrizione = CursorUtil.getColumnIndexOrThrow(_cursor, "descrizione");
          final int _cursorIndexOfCategoria = CursorUtil.getColumnIndexOrThrow(_cursor, "categoria");
          final int _cursorIndexOfNomeCategoriaAltro = CursorUtil.getColumnIndexOrThrow(_cursor, "nomeCategoriaAltro");
          final int _cursorIndexOfCreditiPerOra = CursorUtil.getColumnIndexOrThrow(_cursor, "creditiPerOra");
          final int _cursorIndexOfValutazione = CursorUtil.getColumnIndexOrThrow(_cursor, "valutazione");
          final int _cursorIndexOfDistanzaMetri = CursorUtil.getColumnIndexOrThrow(_cursor, "distanzaMetri");
          final int _cursorIndexOfLatitudine = CursorUtil.getColumnIndexOrThrow(_cursor, "latitudine");
          final int _cursorIndexOfLongitudine = CursorUtil.getColumnIndexOrThrow(_cursor, "longitudine");
          final int _cursorIndexOfQuartiere = CursorUtil.getColumnIndexOrThrow(_cursor, "quartiere");
          final int _cursorIndexOfGiorniDisponibile = CursorUtil.getColumnIndexOrThrow(_cursor, "giorniDisponibile");
          final int _cursorIndexOfAttiva = CursorUtil.getColumnIndexOrThrow(_cursor, "attiva");
          final List<CompetenzaEntity> _result = new ArrayList<CompetenzaEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CompetenzaEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpUtenteId;
            _tmpUtenteId = _cursor.getString(_cursorIndexOfUtenteId);
            final String _tmpTitolo;
            _tmpTitolo = _cursor.getString(_cursorIndexOfTitolo);
            final String _tmpDescrizione;
            _tmpDescrizione = _cursor.getString(_cursorIndexOfDescrizione);
            final String _tmpCategoria;
            _tmpCategoria = _cursor.getString(_cursorIndexOfCategoria);
            final String _tmpNomeCategoriaAltro;
            if (_cursor.isNull(_cursorIndexOfNomeCategoriaAltro)) {
              _tmpNomeCategoriaAltro = null;
            } else {
              _tmpNomeCategoriaAltro = _cursor.getString(_cursorIndexOfNomeCategoriaAltro);
            }
            final int _tmpCreditiPerOra;
            _tmpCreditiPerOra = _cursor.getInt(_cursorIndexOfCreditiPerOra);
            final float _tmpValutazione;
            _tmpValutazione = _cursor.getFloat(_cursorIndexOfValutazione);
            final int _tmpDistanzaMetri;
            _tmpDistanzaMetri = _cursor.getInt(_cursorIndexOfDistanzaMetri);
            final double _tmpLatitudine;
            _tmpLatitudine = _cursor.getDouble(_cursorIndexOfLatitudine);
            final double _tmpLongitudine;
            _tmpLongitudine = _cursor.getDouble(_cursorIndexOfLongitudine);
            final String _tmpQuartiere;
            _tmpQuartiere = _cursor.getString(_cursorIndexOfQuartiere);
            final String _tmpGiorniDisponibile;
            _tmpGiorniDisponibile = _cursor.getString(_cursorIndexOfGiorniDisponibile);
            final boolean _tmpAttiva;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAttiva);
            _tmpAttiva = _tmp != 0;
            _item = new CompetenzaEntity(_tmpId,_tmpUtenteId,_tmpTitolo,_tmpDescrizione,_tmpCategoria,_tmpNomeCategoriaAltro,_tmpCreditiPerOra,_tmpValutazione,_tmpDistanzaMetri,_tmpLatitudine,_tmpLongitudine,_tmpQuartiere,_tmpGiorniDisponibile,_tmpAttiva);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Frees the bound statement once the callable is collected; releasing it sooner would break
      // re-runs of the Flow.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list because every column maps directly to a string, number or boolean, so
    // Room needs no type converter for this table.
    return Collections.emptyList();
  }
}
