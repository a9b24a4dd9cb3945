/*
 * Implements the Room database behind three tables: device_id, install_id and session_token. It
 * hands out one lazily built DAO per table, creates and checks the schema when SQLite opens the
 * file, and wipes all rows on request. Room calls createOpenHelper, whose RoomOpenHelper delegate
 * creates the tables in a fresh file, validates them in an existing one, and records the open
 * database before user callbacks run. The DAOs use this object for queries and transactions, and
 * the invalidation tracker watches the same three tables so observers learn of writes.
 */
package com.talvario.mobilesdk.core.internal.database;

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

import com.talvario.mobilesdk.core.internal.DeviceIdDao;
import com.talvario.mobilesdk.core.internal.SessionTokenDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CoreDatabase_Impl extends CoreDatabase {
    /**
     * Each DAO field is volatile, so a reference published inside the synchronized block is
     * visible to threads reading it on the unlocked fast path.
     */
    private volatile DeviceIdDao _deviceIdDao;

    private volatile InstallIdDao _installIdDao;

    private volatile SessionTokenDao _sessionTokenDao;

    @Override
    public DeviceIdDao deviceIdDao() {
        // Double-checked locking: the unlocked read serves the common case, and the second check
        // inside synchronized(this) stops two racing threads from building two DAO instances.
        if (_deviceIdDao != null) {
            return _deviceIdDao;
        } else {
            synchronized(this) {
                if(_deviceIdDao == null) {
                    _deviceIdDao = new DeviceIdDaoImpl(this);
                }
                return _deviceIdDao;
            }
        }
    }

    @Override
    public InstallIdDao installIdDao() {
        // Same double-checked pattern as deviceIdDao, guarded by the same lock on this database.
        if (_installIdDao != null) {
            return _installIdDao;
        } else {
            synchronized(this) {
                if(_installIdDao == null) {
                    _installIdDao = new InstallIdDaoImpl(this);
                }
                return _installIdDao;
            }
        }
    }

    @Override
    public SessionTokenDao sessionTokenDao() {
        // Same double-checked pattern again, so each of the three DAOs is built at most once per
        // database object.
        if (_sessionTokenDao != null) {
            return _sessionTokenDao;
        } else {
            synchronized(this) {
                if(_sessionTokenDao == null) {
                    _sessionTokenDao = new SessionTokenDaoImpl(this);
                }
                return _sessionTokenDao;
            }
        }
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 is the schema version. The identity-hash literal passed after the
        // delegate must equal the one written into room_master_table in createAllTables, because
        // Room compares the stored hash with it on open.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `device_id` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceId` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `install_id` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `installId` TEXT NOT NULL)");
                // Unlike the other two tables, session_token's id is a plain INTEGER NOT NULL
                // primary key without AUTOINCREMENT, and refreshToken is its only column allowed
                // to be NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `session_token` (`id` INTEGER NOT NULL, `sessionId` TEXT NOT NULL, `refreshToken` TEXT, `userId` TEXT NOT NULL, `shortUserId` INTEGER NOT NULL, `extraFields` TEXT NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the schema identity so that later opens can compare it with the hash
                // handed to RoomOpenHelper.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '023d10b9cd3d93801f60952d15d289b4')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Dropping the tables discards every stored row; each registered callback is then
                // told through onDestructiveMigration.
                _db.execSQL("DROP TABLE IF EXISTS `device_id`");
                _db.execSQL("DROP TABLE IF EXISTS `install_id`");
                _db.execSQL("DROP TABLE IF EXISTS `session_token`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase must be set and the invalidation tracker initialised before user
                // onOpen callbacks run, so a callback that queries or observes tables finds both
                // ready.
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
                // Room's full-text-search sync triggers are dropped before any migration step
                // runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each expected column is given as name, SQL type, not-null flag, primary-key
                // position (1 for id, 0 otherwise), default value (none) and origin; the initial
                // map capacity equals the column count.
                final HashMap<String, TableInfo.Column> _columnsDeviceId = new HashMap<String, TableInfo.Column>(2);
                _columnsDeviceId.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceId.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceId = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDeviceId = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDeviceId = new TableInfo("device_id", _columnsDeviceId, _foreignKeysDeviceId, _indicesDeviceId);
                // TableInfo.read inspects the real table in the file, and equality with the
                // expected description compares columns, foreign keys and indices.
                final TableInfo _existingDeviceId = TableInfo.read(_db, "device_id");
                // Validation stops at the first mismatching table and returns its expected and
                // found descriptions for Room's error message.
                if (! _infoDeviceId.equals(_existingDeviceId)) {
                    return new RoomOpenHelper.ValidationResult(false, "device_id(com.talvario.mobilesdk.core.internal.database.model.DeviceIdEntity).\n"
                            + " Expected:\n" + _infoDeviceId + "\n"
                            + " Found:\n" + _existingDeviceId);
                }
                final HashMap<String, TableInfo.Column> _columnsInstallId = new HashMap<String, TableInfo.Column>(2);
                _columnsInstallId.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInstallId.put("installId", new TableInfo.Column("installId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysInstallId = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesInstallId = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoInstallId = new TableInfo("install_id", _columnsInstallId, _foreignKeysInstallId, _indicesInstallId);
                final TableInfo _existingInstallId = TableInfo.read(_db, "install_id");
                if (! _infoInstallId.equals(_existingInstallId)) {
                    return new RoomOpenHelper.ValidationResult(false, "install_id(com.talvario.mobilesdk.core.internal.database.model.InstallIdEntity).\n"
                            + " Expected:\n" + _infoInstallId + "\n"
                            + " Found:\n" + _existingInstallId);
                }
                final HashMap<String, TableInfo.Column> _columnsSessionToken = new HashMap<String, TableInfo.Column>(6);
                _columnsSessionToken.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSessionToken.put("sessionId", new TableInfo.Column("sessionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // notNull is false here to match the nullable refreshToken column in the CREATE
                // statement; changing one without the other makes validation fail.
                _columnsSessionToken.put("refreshToken", new TableInfo.Column("refreshToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSessionToken.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSessionToken.put("shortUserId", new TableInfo.Column("shortUserId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSessionToken.put("extraFields", new TableInfo.Column("extraFields", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSessionToken = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSessionToken = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSessionToken = new TableInfo("session_token", _columnsSessionToken, _foreignKeysSessionToken, _indicesSessionToken);
                final TableInfo _existingSessionToken = TableInfo.read(_db, "session_token");
                if (! _infoSessionToken.equals(_existingSessionToken)) {
                    return new RoomOpenHelper.ValidationResult(false, "session_token(com.talvario.mobilesdk.core.internal.database.model.SessionTokenEntity).\n"
                            + " Expected:\n" + _infoSessionToken + "\n"
                            + " Found:\n" + _existingSessionToken);
                }
                // Reached only when all three tables match their expected descriptions.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "023d10b9cd3d93801f60952d15d289b4", "28d1d81a406089e4f59f5e1b236df80d");
        // The helper gets the configuration's context, file name and the callback above, and is
        // built by whatever SupportSQLiteOpenHelper factory the configuration carries.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because there are no FTS shadow tables and no views, so only the
        // three named tables are tracked.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "device_id", "install_id", "session_token");
    }

    @Override
    public void clearAllTables() {
        // Room's assertNotMainThread rejects main-thread calls unless the database was built to
        // allow them, since deleting and vacuuming block on disk I/O.
        assertNotMainThread();
        final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            // All three DELETEs share one transaction, so either every table is emptied or none
            // is.
            beginTransaction();
            _db.execSQL("DELETE FROM `device_id`");
            _db.execSQL("DELETE FROM `install_id`");
            _db.execSQL("DELETE FROM `session_token`");
            setTransactionSuccessful();
        } finally {
            // endTransaction runs even when a DELETE throws, and the work is rolled back if
            // setTransactionSuccessful was not reached.
            endTransaction();
            // The full WAL checkpoint moves pending changes into the main file before VACUUM
            // rebuilds it; the returned cursor is closed at once because only the side effect
            // matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot run VACUUM inside a transaction, so it is skipped while an enclosing
            // transaction is still open, for example when this call is nested inside another one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Each of the three DAOs is registered with an empty list, meaning none requires a type
        // converter.
        _typeConvertersMap.put(DeviceIdDao.class, Collections.emptyList());
        _typeConvertersMap.put(InstallIdDao.class, Collections.emptyList());
        _typeConvertersMap.put(SessionTokenDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migrations exist for schema version 1, so this spec set and the migration list
        // below are both empty.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(
            @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList();
    }
}
