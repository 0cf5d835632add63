/*
 * Implements the app's Room database over five tables: utenti, scambi, competenze, transazioni and
 * messaggi. createOpenHelper hands a RoomOpenHelper to the configured SQLite helper factory. Its
 * delegate creates or drops the tables, checks the schema after migrations, and forwards create,
 * open and destructive-migration events to the registered callbacks. The invalidation tracker
 * watches the same five tables so observed queries learn of writes. Each DAO getter builds its DAO
 * lazily, and clearAllTables empties every table in one transaction before checkpointing and
 * compacting the file.
 */
package com.example.bancadeltempo.data.local;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.example.bancadeltempo.data.local.dao.CompetenzaDao;
import com.example.bancadeltempo.data.local.dao.CompetenzaDao_Impl;
import com.example.bancadeltempo.data.local.dao.MessaggioDao;
import com.example.bancadeltempo.data.local.dao.MessaggioDao_Impl;
import com.example.bancadeltempo.data.local.dao.ScambioDao;
import com.example.bancadeltempo.data.local.dao.ScambioDao_Impl;
import com.example.bancadeltempo.data.local.dao.TransazioneDao;
import com.example.bancadeltempo.data.local.dao.TransazioneDao_Impl;
import com.example.bancadeltempo.data.local.dao.UtenteDao;
import com.example.bancadeltempo.data.local.dao.UtenteDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of AppDatabase, found by name when the database is built. The schema
 * below must match the five entities column for column: onValidateSchema compares it with the
 * tables on disk after a migration, and the identity hash is checked on every open.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // The five DAO fields are volatile because each getter reads its field outside the lock first;
  // volatile ensures that a thread which sees a non-null reference also sees the finished DAO.
  private volatile UtenteDao _utenteDao;

  private volatile ScambioDao _scambioDao;

  private volatile CompetenzaDao _competenzaDao;

  private volatile TransazioneDao _transazioneDao;

  private volatile MessaggioDao _messaggioDao;

  // Only builds the helper. The database file is opened later, when a readable or writable
  // database is first requested, and that is when the delegate's callbacks run.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The delegate's version must equal the one declared on @Database (2).
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Kotlin default values are not SQL defaults: every NOT NULL column must be bound on
        // insert. Only dataUltimoBonus and nomeCategoriaAltro accept NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `utenti` (`id` TEXT NOT NULL, `nome` TEXT NOT NULL, `coloreAvatar` TEXT NOT NULL, `quartiere` TEXT NOT NULL, `citta` TEXT NOT NULL, `crediti` INTEGER NOT NULL, `valutazione` REAL NOT NULL, `totaleScambi` INTEGER NOT NULL, `latitudine` REAL NOT NULL, `longitudine` REAL NOT NULL, `telefono` TEXT NOT NULL, `creditiOra` INTEGER NOT NULL, `dataUltimoBonus` TEXT, `bonusPrimaCompetenzaRicevuto` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `scambi` (`id` TEXT NOT NULL, `competenzaId` TEXT NOT NULL, `richiedenteId` TEXT NOT NULL, `fornitoreId` TEXT NOT NULL, `totaleCrediti` INTEGER NOT NULL, `stato` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `competenze` (`id` TEXT NOT NULL, `utenteId` TEXT NOT NULL, `titolo` TEXT NOT NULL, `descrizione` TEXT NOT NULL, `categoria` TEXT NOT NULL, `nomeCategoriaAltro` TEXT, `creditiPerOra` INTEGER NOT NULL, `valutazione` REAL NOT NULL, `distanzaMetri` INTEGER NOT NULL, `latitudine` REAL NOT NULL, `longitudine` REAL NOT NULL, `quartiere` TEXT NOT NULL, `giorniDisponibile` TEXT NOT NULL, `attiva` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Unlike the other tables, transazioni has an INTEGER AUTOINCREMENT key. SQLite assigns
        // ids that only grow and are not reused, even after clearAllTables deletes the rows. The
        // other four tables take TEXT ids from the inserted row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `transazioni` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `utenteId` TEXT NOT NULL, `importo` INTEGER NOT NULL, `descrizione` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `messaggi` (`id` TEXT NOT NULL, `scambioId` TEXT NOT NULL, `mittenteId` TEXT NOT NULL, `destinatarioId` TEXT NOT NULL, `testo` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `letto` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // room_master_table holds the schema identity hash that is compared on every open. INSERT
        // OR REPLACE on a fixed id keeps it to a single row even if this runs again.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ff590e187124faba49d66b11513db744')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // DROP TABLE IF EXISTS lets the drop go ahead even for tables that were never created.
        db.execSQL("DROP TABLE IF EXISTS `utenti`");
        db.execSQL("DROP TABLE IF EXISTS `scambi`");
        db.execSQL("DROP TABLE IF EXISTS `competenze`");
        db.execSQL("DROP TABLE IF EXISTS `transazioni`");
        db.execSQL("DROP TABLE IF EXISTS `messaggi`");
        // mCallbacks is read once into a local and may be null, so the loop is guarded; onCreate
        // and onOpen repeat the same pattern.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Each callback learns of the destructive migration after all five tables are gone.
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Forwards the creation of a new database to each registered callback.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is assigned first, so it is already set when the tracker and the callbacks use
        // the database.
        mDatabase = db;
        // Sets up the invalidation tracker on the opened database, which is what lets observed
        // queries learn of later writes.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Callbacks see the database only after the tracker has been set up.
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Called before any migration runs. It removes full-text-search sync triggers, and the
        // empty shadow-table map below shows that this schema declares none.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Runs after migrations: each table read back from the database must equal the expected
      // columns (name, type, NOT NULL, primary key position), or opening fails with the diff.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Expected columns of utenti, keyed by name. Each Column gives the name, the SQL type,
        // whether it is NOT NULL, its position in the primary key and its default value.
        final HashMap<String, TableInfo.Column> _columnsUtenti = new HashMap<String, TableInfo.Column>(14);
        // For example, id is TEXT, NOT NULL, position 1 in the primary key, with no default. The
        // other columns use position 0 because they are not part of the key.
        _columnsUtenti.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtenti.put("nome", new TableInfo.Column("nome", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtenti.put("coloreAvatar", new TableInfo.Column("coloreAvatar", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtenti.put("quartiere", new TableInfo.Column("quartiere", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtenti.put("citta", new TableInfo.Column("citta", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtenti.put("crediti", new TableInfo.Column("crediti", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtenti.put("valutazione", new TableInfo.Column("valutazione", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtenti.put("totaleScambi", new TableInfo.Column("totaleScambi", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtenti.put("latitudine", new TableInfo.Column("latitudine", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtenti.put("longitudine", new TableInfo.Column("longitudine", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtenti.put("telefono", new TableInfo.Column("telefono", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtenti.put("creditiOra", new TableInfo.Column("creditiOra", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull is false here to match the nullable dataUltimoBonus column in the CREATE
        // statement; a NOT NULL column on disk would fail validation.
        _columnsUtenti.put("dataUltimoBonus", new TableInfo.Column("dataUltimoBonus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtenti.put("bonusPrimaCompetenzaRicevuto", new TableInfo.Column("bonusPrimaCompetenzaRicevuto", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected on utenti, and the other four tables follow the
        // same shape.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUtenti = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUtenti = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUtenti = new TableInfo("utenti", _columnsUtenti, _foreignKeysUtenti, _indicesUtenti);
        // Reads the table's actual columns, keys and indices from the open database.
        final TableInfo _existingUtenti = TableInfo.read(db, "utenti");
        // The first mismatching table ends validation, and later tables are not checked. Its
        // message names the table and the entity class and prints the expected and found
        // definitions.
        if (!_infoUtenti.equals(_existingUtenti)) {
          return new RoomOpenHelper.ValidationResult(false, "utenti(com.example.bancadeltempo.data.local.entity.UtenteEntity).\n"
                  + " Expected:\n" + _infoUtenti + "\n"
                  + " Found:\n" + _existingUtenti);
        }
        final HashMap<String, TableInfo.Column> _columnsScambi = new HashMap<String, TableInfo.Column>(7);
        _columnsScambi.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScambi.put("competenzaId", new TableInfo.Column("competenzaId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScambi.put("richiedenteId", new TableInfo.Column("richiedenteId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScambi.put("fornitoreId", new TableInfo.Column("fornitoreId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScambi.put("totaleCrediti", new TableInfo.Column("totaleCrediti", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScambi.put("stato", new TableInfo.Column("stato", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScambi.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScambi = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScambi = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScambi = new TableInfo("scambi", _columnsScambi, _foreignKeysScambi, _indicesScambi);
        final TableInfo _existingScambi = TableInfo.read(db, "scambi");
        if (!_infoScambi.equals(_existingScambi)) {
          return new RoomOpenHelper.ValidationResult(false, "scambi(com.example.bancadeltempo.data.local.entity.ScambioEntity).\n"
                  + " Expected:\n" + _infoScambi + "\n"
                  + " Found:\n" + _existingScambi);
        }
        final HashMap<String, TableInfo.Column> _columnsCompetenze = new HashMap<String, TableInfo.Column>(14);
        _columnsCompetenze.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompetenze.put("utenteId", new TableInfo.Column("utenteId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompetenze.put("titolo", new TableInfo.Column("titolo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompetenze.put("descrizione", new TableInfo.Column("descrizione", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompetenze.put("categoria", new TableInfo.Column("categoria", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // nomeCategoriaAltro is the only nullable column in competenze, matching its CREATE
        // statement.
        _columnsCompetenze.put("nomeCategoriaAltro", new TableInfo.Column("nomeCategoriaAltro", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompetenze.put("creditiPerOra", new TableInfo.Column("creditiPerOra", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompetenze.put("valutazione", new TableInfo.Column("valutazione", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompetenze.put("distanzaMetri", new TableInfo.Column("distanzaMetri", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompetenze.put("latitudine", new TableInfo.Column("latitudine", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompetenze.put("longitudine", new TableInfo.Column("longitudine", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompetenze.put("quartiere", new TableInfo.Column("quartiere", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompetenze.put("giorniDisponibile", new TableInfo.Column("giorniDisponibile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompetenze.put("attiva", new TableInfo.Column("attiva", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCompetenze = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCompetenze = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCompetenze = new TableInfo("competenze", _columnsCompetenze, _foreignKeysCompetenze, _indicesCompetenze);
        final TableInfo _existingCompetenze = TableInfo.read(db, "competenze");
        if (!_infoCompetenze.equals(_existingCompetenze)) {
          return new RoomOpenHelper.ValidationResult(false, "competenze(com.example.bancadeltempo.data.local.entity.CompetenzaEntity).\n"
                  + " Expected:\n" + _infoCompetenze + "\n"
                  + " Found:\n" + _existingCompetenze);
        }
        final HashMap<String, TableInfo.Column> _columnsTransazioni = new HashMap<String, TableInfo.Column>(5);
        // The AUTOINCREMENT id is described like any INTEGER key at position 1; the comparison
        // covers type, nullability and key position.
        _columnsTransazioni.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransazioni.put("utenteId", new TableInfo.Column("utenteId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransazioni.put("importo", new TableInfo.Column("importo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransazioni.put("descrizione", new TableInfo.Column("descrizione", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransazioni.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransazioni = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransazioni = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTransazioni = new TableInfo("transazioni", _columnsTransazioni, _foreignKeysTransazioni, _indicesTransazioni);
        final TableInfo _existingTransazioni = TableInfo.read(db, "transazioni");
        if (!_infoTransazioni.equals(_existingTransazioni)) {
          return new RoomOpenHelper.ValidationResult(false, "transazioni(com.example.bancadeltempo.data.local.entity.TransazioneEntity).\n"
                  + " Expected:\n" + _infoTransazioni + "\n"
                  + " Found:\n" + _existingTransazioni);
        }
        final HashMap<String, TableInfo.Column> _columnsMessaggi = new HashMap<String, TableInfo.Column>(7);
        _columnsMessaggi.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessaggi.put("scambioId", new TableInfo.Column("scambioId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessaggi.put("mittenteId", new TableInfo.Column("mittenteId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessaggi.put("destinatarioId", new TableInfo.Column("destinatarioId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessaggi.put("testo", new TableInfo.Column("testo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessaggi.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessaggi.put("letto", new TableInfo.Column("letto", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessaggi = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessaggi = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessaggi = new TableInfo("messaggi", _columnsMessaggi, _foreignKeysMessaggi, _indicesMessaggi);
        final TableInfo _existingMessaggi = TableInfo.read(db, "messaggi");
        if (!_infoMessaggi.equals(_existingMessaggi)) {
          return new RoomOpenHelper.ValidationResult(false, "messaggi(com.example.bancadeltempo.data.local.entity.MessaggioEntity).\n"
                  + " Expected:\n" + _infoMessaggi + "\n"
                  + " Found:\n" + _existingMessaggi);
        }
        // Reached only when all five tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ff590e187124faba49d66b11513db744", "61a5dd6e0d757571481c53728087b6d9");
    // The helper uses the context and database name from the configuration; a null name gives an
    // in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory from the configuration builds the SQLite helper, with the RoomOpenHelper above
    // as its callback.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // The table names listed here are the ones the DAOs' Flow queries observe.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no full-text shadow tables and no views to track.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // A table left out of this list would not notify observers of its changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "utenti","scambi","competenze","transazioni","messaggi");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread; MainViewModel.logout calls it on the IO dispatcher.
    super.assertNotMainThread();
    // Getting the writable database opens it if it is not open yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes share one transaction. If any DELETE throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back every table.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `utenti`");
      _db.execSQL("DELETE FROM `scambi`");
      _db.execSQL("DELETE FROM `competenze`");
      _db.execSQL("DELETE FROM `transazioni`");
      _db.execSQL("DELETE FROM `messaggi`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction closes, even on failure. The full checkpoint writes the
      // write-ahead log back into the main file, and the returned cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while the caller still holds an
      // outer one. Otherwise it rebuilds the file to give back the space the deletes freed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Lists, for each DAO, the type-converter classes it needs, so they can be checked against the
    // converters given to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UtenteDao.class, UtenteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ScambioDao.class, ScambioDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CompetenzaDao.class, CompetenzaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TransazioneDao.class, TransazioneDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessaggioDao.class, MessaggioDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs or auto-migrations are declared, so this method and
    // getAutoMigrations both return empty collections.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Each DAO is created once, on first use, and shared afterwards.
  @Override
  public UtenteDao utenteDao() {
    // Fast path: once the DAO exists, it is returned without taking the lock.
    if (_utenteDao != null) {
      return _utenteDao;
    } else {
      // Locking on the database instance serializes first-time creation across all five getters.
      synchronized(this) {
        // Second check inside the lock: if two threads both found null outside it, only the first
        // creates the DAO and the second returns that same one.
        if(_utenteDao == null) {
          _utenteDao = new UtenteDao_Impl(this);
        }
        return _utenteDao;
      }
    }
  }

  @Override
  public ScambioDao scambioDao() {
    // Uses the same lazy, double-checked creation as utenteDao, and so do the remaining getters.
    if (_scambioDao != null) {
      return _scambioDao;
    } else {
      synchronized(this) {
        if(_scambioDao == null) {
          _scambioDao = new ScambioDao_Impl(this);
        }
        return _scambioDao;
      }
    }
  }

  @Override
  public CompetenzaDao competenzaDao() {
    if (_competenzaDao != null) {
      return _competenzaDao;
    } else {
      synchronized(this) {
        if(_competenzaDao == null) {
          _competenzaDao = new CompetenzaDao_Impl(this);
        }
        return _competenzaDao;
      }
    }
  }

  @Override
  public TransazioneDao transazioneDao() {
    if (_transazioneDao != null) {
      return _transazioneDao;
    } else {
      synchronized(this) {
        if(_transazioneDao == null) {
          _transazioneDao = new TransazioneDao_Impl(this);
        }
        return _transazioneDao;
      }
    }
  }

  @Override
  public MessaggioDao messaggioDao() {
    if (_messaggioDao != null) {
      return _messaggioDao;
    } else {
      synchronized(this) {
        if(_messaggioDao == null) {
          _messaggioDao = new MessaggioDao_Impl(this);
        }
        return _messaggioDao;
      }
    }
  }
}
