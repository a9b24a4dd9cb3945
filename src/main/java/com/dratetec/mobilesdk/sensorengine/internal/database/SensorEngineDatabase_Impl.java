/*
 * Defines the Room SQLite database behind a sensor engine: 19 tables of sensor readings, device
 * state and events, plus the accessors that hand out one shared DAO object each. createOpenHelper
 * gives Room a delegate it calls back to create, drop, migrate, open and validate the tables, and
 * onOpen stores the live handle and starts invalidation tracking before any user callback runs.
 * createInvalidationTracker and clearAllTables work on the same table set, so writes notify
 * observers and a clear empties every table in one transaction. The table list is repeated in
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables,
 * and all five must stay in step when a table is added or renamed.
 */
package com.dratetec.mobilesdk.sensorengine.internal.database;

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

import app.sensor.AccelerationDao;
import app.sensor.AccelerometerDao;
import app.sensor.AccelerometerDataDao;
import app.sensor.ActivityDataDao;
import app.sensor.ActivityRecognitionDao;
import app.sensor.BluetoothDataDao;
import app.sensor.BluetoothDataDaoImpl;
import app.sensor.CalibratedMagnetometerDao;
import app.sensor.CalibratedMagnetometerDaoImpl;
import app.sensor.ClientEventDao;
import app.sensor.ClientEventDaoImpl;
import app.sensor.CollectOnlyPeriodDao;
import app.sensor.DeviceContextDao;
import app.sensor.DeviceContextDaoImpl;
import app.sensor.EventDao;
import app.sensor.EventDataDao;
import app.sensor.GeofenceDao;
import app.sensor.GeofenceDaoImpl;
import app.sensor.GravityDao;
import app.sensor.GravityDataDao;
import app.sensor.GyroscopeDao;
import app.sensor.GyroscopeDaoImpl;
import app.sensor.InfractionDataDao;
import app.sensor.InfractionDataDatabaseDao;
import app.sensor.LocationDataDao;
import app.sensor.LocationDataDaoImpl;
import app.sensor.MagnetometerDao;
import app.sensor.MagnetometerDaoImpl;
import app.sensor.PressureDao;
import app.sensor.PressureDataDaoImpl;
import app.sensor.QuaternionDao;
import app.sensor.QuaternionDao2;
import app.sensor.SensorEngineDao;
import app.sensor.SignificantMotionDao;
import app.sensor.SignificantMotionDaoImpl;
import app.sensor.StateDataDao;
import app.sensor.StateDataDao2;
import app.sensor.UserAccelerationDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Final implementation of SensorEngineDatabase. The mCallbacks list and mDatabase handle used
 * below come from RoomDatabase, and each abstract DAO getter of the parent is implemented at the
 * end by lazily building its object under a lock on this instance.
 */
public final class SensorEngineDatabase_Impl extends SensorEngineDatabase {
    /**
     * Cache for accelerometerDao(); null until the first call, then set once and never cleared in
     * this code. It is volatile so the unlocked fast-path read in the accessor sees a fully built
     * object rather than a half-published reference.
     */
    public volatile AccelerometerDataDao accelerometerDao;
    /**
     * Cache for activityRecognitionDao(), which fills it with an ActivityDataDao on first use.
     */
    public volatile ActivityDataDao activityDao;
    /**
     * Holds the BluetoothDataDaoImpl built and returned by bluetoothDao().
     */
    public volatile BluetoothDataDaoImpl calibratedMagnetometerDao;
    /**
     * Holds the CalibratedMagnetometerDaoImpl built and returned by calibratedMagnetometerDao().
     */
    public volatile CalibratedMagnetometerDaoImpl clientEventDao;
    /**
     * Holds the ClientEventDaoImpl built and returned by clientEventDao().
     */
    public volatile ClientEventDaoImpl collectOnlyPeriodDao;
    /**
     * Holds the SensorEngineDao built and returned by auxiliaryDao() as a CollectOnlyPeriodDao.
     */
    public volatile SensorEngineDao bluetoothDao;
    /**
     * Cache for deviceContextDao(), filled with a DeviceContextDaoImpl on first use.
     */
    public volatile DeviceContextDaoImpl deviceContextDao;
    /**
     * Cache for eventDao(), filled with an EventDataDao that is returned as an EventDao.
     */
    public volatile EventDataDao eventDao;
    /**
     * Cache for geofenceDao(), filled with a GeofenceDaoImpl on first use.
     */
    public volatile GeofenceDaoImpl geofenceDao;
    /**
     * Holds the GravityDao built by gravityDao() and returned as a GravityDataDao.
     */
    public volatile GravityDao gravityDao;
    /**
     * Cache for gyroscopeDao(), filled with a GyroscopeDaoImpl on first use.
     */
    public volatile GyroscopeDaoImpl gyroscopeDao;
    /**
     * Holds the LocationDataDaoImpl built and returned by locationDao().
     */
    public volatile LocationDataDaoImpl infractionDao;
    /**
     * Holds the MagnetometerDaoImpl built and returned by magnetometerDao().
     */
    public volatile MagnetometerDaoImpl locationDao;
    /**
     * Holds the InfractionDataDatabaseDao built and returned by infractionDao().
     */
    public volatile InfractionDataDatabaseDao magnetometerDao;
    /**
     * Cache for pressureDao(), filled with a PressureDataDaoImpl on first use.
     */
    public volatile PressureDataDaoImpl pressureDao;
    /**
     * Holds the QuaternionDao built by quaternionDao() and returned as a QuaternionDao2.
     */
    public volatile QuaternionDao quaternionDao;
    /**
     * Cache for significantMotionDao(), filled with a SignificantMotionDaoImpl on first use.
     */
    public volatile SignificantMotionDaoImpl significantMotionDao;
    /**
     * Holds the StateDataDao built by stateDao() and returned as a StateDataDao2.
     */
    public volatile StateDataDao stateDao;
    /**
     * Holds the AccelerationDao built by userAccelerationDao() and returned as a
     * UserAccelerationDao.
     */
    public volatile AccelerationDao userAccelerationDao;

    /**
     * Room calls this once while building the database to get the low-level open helper. The
     * helper does not open the file here; Room's RoomOpenHelper callback runs the delegate below
     * when the file is first opened, choosing create, migrate or plain open from the stored schema
     * version.
     */
    @Override // androidx.room.RoomDatabase
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The factory and context come from the builder's configuration. The delegate is built
        // with schema version 12, so a file stored at another version triggers the configured
        // migrations or, if allowed, dropAllTables then createAllTables. The two strings passed
        // after the delegate are the identity and legacy hashes RoomOpenHelper checks against
        // room_master_table on open, so the first one must match the value inserted in
        // createAllTables.
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(12) {
            // Runs on a brand-new file, and again after dropAllTables during a destructive
            // migration. IF NOT EXISTS makes each statement a no-op for a table that already
            // exists, so a partial earlier run does not make it fail.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void createAllTables(SupportSQLiteDatabase database) {
                // Every table has an `id` INTEGER PRIMARY KEY AUTOINCREMENT column. With
                // AUTOINCREMENT SQLite records the highest id in sqlite_sequence and never hands
                // out a smaller one again, even after rows are deleted.
                database.execSQL("CREATE TABLE IF NOT EXISTS `AccelerometerData` (`time_unix_epoch` INTEGER NOT NULL, `accel_x` REAL NOT NULL, `accel_y` REAL NOT NULL, `accel_z` REAL NOT NULL, `tracking_state` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // Column order in these statements only matters to SQL; onValidateSchema compares
                // columns by name through a map, so reordering a column here alone would not fail
                // validation, but changing its type or NOT NULL would.
                database.execSQL("CREATE TABLE IF NOT EXISTS `ActivityData` (`tracking_config_version` TEXT NOT NULL, `predictions` TEXT NOT NULL, `time_unix_epoch` INTEGER NOT NULL, `tracking_state` TEXT NOT NULL, `battery_level` REAL NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                database.execSQL("CREATE TABLE IF NOT EXISTS `CalibratedMagnetometerData` (`accuracy` INTEGER NOT NULL, `mag_x` REAL NOT NULL, `mag_y` REAL NOT NULL, `mag_z` REAL NOT NULL, `time_unix_epoch` INTEGER NOT NULL, `tracking_state` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // ClientEventData and EventData both store a type, a value and a time; they are
                // separate tables with separate DAOs and are not linked by any key.
                database.execSQL("CREATE TABLE IF NOT EXISTS `ClientEventData` (`event_value` TEXT NOT NULL, `time_unix_epoch` INTEGER NOT NULL, `event_type` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // CollectOnlyPeriodData carries no tracking_state or battery column, unlike most
                // other tables here, and all four time columns are NOT NULL integers.
                database.execSQL("CREATE TABLE IF NOT EXISTS `CollectOnlyPeriodData` (`start_time` INTEGER NOT NULL, `encoded_start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `encoded_end_time` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                database.execSQL("CREATE TABLE IF NOT EXISTS `BluetoothData` (`time_unix_epoch` INTEGER NOT NULL, `name` TEXT NOT NULL, `mac_address` TEXT NOT NULL, `user_tag` INTEGER NOT NULL, `device_class` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // DeviceContextData is the widest table at 29 columns. Only push_id, push_name and
                // push_notification_config_id lack NOT NULL, so they are the only columns here
                // that may hold NULL; the permission and flag columns are stored as INTEGER.
                database.execSQL("CREATE TABLE IF NOT EXISTS `DeviceContextData` (`app_version` TEXT NOT NULL, `bar` INTEGER NOT NULL, `battery_level` REAL NOT NULL, `reason` TEXT NOT NULL, `powered` INTEGER NOT NULL, `low_power_mode` INTEGER NOT NULL, `app_usage_perm` INTEGER NOT NULL, `activity_perm` INTEGER NOT NULL, `bluetooth_perm` INTEGER NOT NULL, `gps_loc` INTEGER NOT NULL, `user_notify` INTEGER NOT NULL, `phone_call_perm` INTEGER NOT NULL, `sms_perm` INTEGER NOT NULL, `wifi_loc` INTEGER NOT NULL, `push_enabled` INTEGER NOT NULL, `sdk_version` TEXT NOT NULL, `time_unix_epoch` INTEGER NOT NULL, `time_zone` INTEGER NOT NULL, `tracking_state` TEXT NOT NULL, `tracking_config_version` TEXT NOT NULL, `on_phone_features` TEXT NOT NULL, `push_id` TEXT, `push_name` TEXT, `push_notification_config_id` TEXT, `os_version` TEXT NOT NULL, `device_model` TEXT NOT NULL, `device_type` TEXT NOT NULL, `additional_info` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // The column name `values` is an SQL keyword; the backticks let SQLite accept it
                // as an identifier, so any hand-written query on this table must quote it the same
                // way.
                database.execSQL("CREATE TABLE IF NOT EXISTS `EventData` (`type` TEXT NOT NULL, `values` TEXT NOT NULL, `time_unix_epoch` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // In GeofenceData the `id` key sits in the middle of the list, and exit_distance
                // plus all ten geofence_center_* and geofence_trigger_* columns are nullable, so a
                // row may be written before any center or trigger position is known.
                database.execSQL("CREATE TABLE IF NOT EXISTS `GeofenceData` (`geofence_id` TEXT NOT NULL, `radius` REAL NOT NULL, `time_unix_epoch` INTEGER NOT NULL, `battery_level` REAL NOT NULL, `tracking_state` TEXT NOT NULL, `exit_reason` TEXT NOT NULL, `exit_distance` REAL, `type` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `geofence_center_latitude` REAL, `geofence_center_longitude` REAL, `geofence_center_horizontal_accuracy` REAL, `geofence_center_speed` REAL, `geofence_center_source` TEXT, `geofence_trigger_latitude` REAL, `geofence_trigger_longitude` REAL, `geofence_trigger_horizontal_accuracy` REAL, `geofence_trigger_speed` REAL, `geofence_trigger_source` TEXT)");
                // GravityData and UserAccelerationData repeat the exact column set of
                // AccelerometerData; they differ only by table name.
                database.execSQL("CREATE TABLE IF NOT EXISTS `GravityData` (`time_unix_epoch` INTEGER NOT NULL, `accel_x` REAL NOT NULL, `accel_y` REAL NOT NULL, `accel_z` REAL NOT NULL, `tracking_state` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                database.execSQL("CREATE TABLE IF NOT EXISTS `GyroscopeData` (`time_unix_epoch` INTEGER NOT NULL, `gyro_x` REAL NOT NULL, `gyro_y` REAL NOT NULL, `gyro_z` REAL NOT NULL, `tracking_state` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                database.execSQL("CREATE TABLE IF NOT EXISTS `InfractionData` (`time_unix_epoch` INTEGER NOT NULL, `time_zone` INTEGER NOT NULL, `type` TEXT NOT NULL, `value` INTEGER NOT NULL, `tracking_state` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // LocationData has no nullable column: each of its 18 fields, including
                // audio_context and network, must get a value on insert.
                database.execSQL("CREATE TABLE IF NOT EXISTS `LocationData` (`altitude` REAL NOT NULL, `battery_level` REAL NOT NULL, `course` REAL NOT NULL, `horizontal_accuracy` REAL NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `powered` INTEGER NOT NULL, `speed` REAL NOT NULL, `source` TEXT NOT NULL, `time_unix_epoch` INTEGER NOT NULL, `time_zone` INTEGER NOT NULL, `vertical_accuracy` REAL NOT NULL, `wifi_state` INTEGER NOT NULL, `audio_context` TEXT NOT NULL, `network` TEXT NOT NULL, `tracking_config_version` TEXT NOT NULL, `tracking_state` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // MagnetometerData carries bias_x/y/z and a computed_bias flag alongside the
                // readings, which CalibratedMagnetometerData lacks.
                database.execSQL("CREATE TABLE IF NOT EXISTS `MagnetometerData` (`accuracy` INTEGER NOT NULL, `time_unix_epoch` INTEGER NOT NULL, `bias_x` REAL NOT NULL, `bias_y` REAL NOT NULL, `bias_z` REAL NOT NULL, `mag_x` REAL NOT NULL, `mag_y` REAL NOT NULL, `mag_z` REAL NOT NULL, `computed_bias` INTEGER NOT NULL, `tracking_state` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                database.execSQL("CREATE TABLE IF NOT EXISTS `PressureData` (`time_unix_epoch` INTEGER NOT NULL, `pressure` REAL NOT NULL, `tracking_state` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                database.execSQL("CREATE TABLE IF NOT EXISTS `QuaternionData` (`time_unix_epoch` INTEGER NOT NULL, `q_w` REAL NOT NULL, `q_x` REAL NOT NULL, `q_y` REAL NOT NULL, `q_z` REAL NOT NULL, `tracking_state` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                database.execSQL("CREATE TABLE IF NOT EXISTS `SignificantMotionData` (`reported_time` INTEGER NOT NULL, `time_unix_epoch` INTEGER NOT NULL, `battery_level` REAL NOT NULL, `tracking_state` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // The geofence_* columns here are NOT NULL, unlike the geofence columns in
                // GeofenceData.
                database.execSQL("CREATE TABLE IF NOT EXISTS `StateData` (`battery_level` REAL NOT NULL, `geofence_horizontal_accuracy` REAL NOT NULL, `geofence_latitude` REAL NOT NULL, `geofence_longitude` REAL NOT NULL, `geofence_radius` REAL NOT NULL, `reason` TEXT NOT NULL, `tracking_state` TEXT NOT NULL, `time_unix_epoch` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                database.execSQL("CREATE TABLE IF NOT EXISTS `UserAccelerationData` (`time_unix_epoch` INTEGER NOT NULL, `accel_x` REAL NOT NULL, `accel_y` REAL NOT NULL, `accel_z` REAL NOT NULL, `tracking_state` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // Room's bookkeeping table; it is created with the data tables so the schema hash
                // is present from the first open onward.
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id 42 plus INSERT OR REPLACE keeps exactly one row in
                // room_master_table, so running this again after a destructive migration
                // overwrites the stored hash instead of adding a second row. The hash must equal
                // the identity hash passed to RoomOpenHelper in createOpenHelper.
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f6a3b99c1d0a5034765f0d1240ead257')");
            }

            // Called by Room during a destructive migration, before createAllTables rebuilds the
            // schema; all stored data in the 19 tables is lost. room_master_table is left in
            // place, and createAllTables later overwrites its row.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void dropAllTables(SupportSQLiteDatabase database) {
                database.execSQL("DROP TABLE IF EXISTS `AccelerometerData`");
                database.execSQL("DROP TABLE IF EXISTS `ActivityData`");
                database.execSQL("DROP TABLE IF EXISTS `CalibratedMagnetometerData`");
                database.execSQL("DROP TABLE IF EXISTS `ClientEventData`");
                database.execSQL("DROP TABLE IF EXISTS `CollectOnlyPeriodData`");
                database.execSQL("DROP TABLE IF EXISTS `BluetoothData`");
                database.execSQL("DROP TABLE IF EXISTS `DeviceContextData`");
                database.execSQL("DROP TABLE IF EXISTS `EventData`");
                database.execSQL("DROP TABLE IF EXISTS `GeofenceData`");
                database.execSQL("DROP TABLE IF EXISTS `GravityData`");
                database.execSQL("DROP TABLE IF EXISTS `GyroscopeData`");
                database.execSQL("DROP TABLE IF EXISTS `InfractionData`");
                database.execSQL("DROP TABLE IF EXISTS `LocationData`");
                database.execSQL("DROP TABLE IF EXISTS `MagnetometerData`");
                database.execSQL("DROP TABLE IF EXISTS `PressureData`");
                database.execSQL("DROP TABLE IF EXISTS `QuaternionData`");
                database.execSQL("DROP TABLE IF EXISTS `SignificantMotionData`");
                database.execSQL("DROP TABLE IF EXISTS `StateData`");
                database.execSQL("DROP TABLE IF EXISTS `UserAccelerationData`");
                // mCallbacks may be null when no callbacks were registered on the builder, hence
                // the guard. The size is read once and callbacks are notified in registration
                // order after every table is already dropped.
                if (SensorEngineDatabase_Impl.this.mCallbacks != null) {
                    int size = SensorEngineDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) SensorEngineDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(database);
                    }
                }
            }

            // Runs after createAllTables on a new file; the loop only forwards the event to each
            // registered callback, in the order they were added.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onCreate(SupportSQLiteDatabase database) {
                if (SensorEngineDatabase_Impl.this.mCallbacks != null) {
                    int size = SensorEngineDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) SensorEngineDatabase_Impl.this.mCallbacks.get(i)).onCreate(database);
                    }
                }
            }

            // Runs on every successful open, after any create or migration and after schema
            // validation has passed.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onOpen(SupportSQLiteDatabase database) {
                // The handle must be stored before the tracker is initialized and before callbacks
                // run, since both may use the database through this instance.
                SensorEngineDatabase_Impl.this.mDatabase = database;
                // Lets Room's invalidation tracker set up its per-connection state on this handle;
                // without it, observers of the tables listed in createInvalidationTracker would
                // not learn of writes.
                SensorEngineDatabase_Impl.this.internalInitInvalidationTracker(database);
                if (SensorEngineDatabase_Impl.this.mCallbacks != null) {
                    int size = SensorEngineDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) SensorEngineDatabase_Impl.this.mCallbacks.get(i)).onOpen(database);
                    }
                }
            }

            // No step runs after migrations; nothing torn down in onPreMigrate needs to be
            // rebuilt.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onPostMigrate(SupportSQLiteDatabase database) {
            }

            // Called before migrations run.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onPreMigrate(SupportSQLiteDatabase database) {
                // Removes any full-text-search sync triggers Room may have left so that migration
                // statements do not fire them.
                DBUtil.dropFtsSyncTriggers(database);
            }

            // Runs after create or migration to prove the on-disk schema matches what this code
            // expects. Tables are checked in a fixed order and the method returns on the first
            // mismatch, so the failure message names only the first bad table and the rest go
            // unchecked.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
                // Expected columns of AccelerometerData, keyed by column name. The initial
                // capacity equals the column count: 6 here.
                HashMap hashMap = new HashMap(6);
                // TableInfo.Column takes name, declared type, not-null flag, primary-key position,
                // default value and one more argument kept the same for every column here.
                // Primary-key position 0 means the column is not part of the key.
                hashMap.put("time_unix_epoch", new TableInfo.Column("time_unix_epoch", "INTEGER", true, 0, null, 1));
                hashMap.put("accel_x", new TableInfo.Column("accel_x", "REAL", true, 0, null, 1));
                hashMap.put("accel_y", new TableInfo.Column("accel_y", "REAL", true, 0, null, 1));
                hashMap.put("accel_z", new TableInfo.Column("accel_z", "REAL", true, 0, null, 1));
                hashMap.put("tracking_state", new TableInfo.Column("tracking_state", "TEXT", true, 0, null, 1));
                // Position 1 marks id as the first and only primary-key column, matching PRIMARY
                // KEY in createAllTables.
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                // The two empty sets are the expected foreign keys and indices; no table in this
                // schema has either, so a foreign key or index added on disk would also make the
                // comparison fail.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo tableInfo = new TableInfo("AccelerometerData", hashMap, hashSet, hashSet2);
                // Reads the table's real shape from the open database; for a missing table the
                // result has no columns and therefore differs from the expected one.
                TableInfo read = TableInfo.read(database, "AccelerometerData");
                // Any mismatch in column set, type, nullability or key position fails. For
                // example, if push_id were stored as NOT NULL, its not-null flag would be true on
                // disk against false expected, and validation would fail at DeviceContextData.
                if (!tableInfo.equals(read)) {
                    // The message names the table, the model class it should map to, and both the
                    // expected and found layouts; Room turns an invalid result into an exception,
                    // so the open fails instead of running against a wrong schema.
                    return new RoomOpenHelper.ValidationResult(false, "AccelerometerData(com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                // ActivityData: 6 columns with tracking_config_version and predictions as TEXT;
                // mapped to ActivityRecognitionData in the message, not a class named after the
                // table.
                HashMap hashMap2 = new HashMap(6);
                hashMap2.put("tracking_config_version", new TableInfo.Column("tracking_config_version", "TEXT", true, 0, null, 1));
                hashMap2.put("predictions", new TableInfo.Column("predictions", "TEXT", true, 0, null, 1));
                hashMap2.put("time_unix_epoch", new TableInfo.Column("time_unix_epoch", "INTEGER", true, 0, null, 1));
                hashMap2.put("tracking_state", new TableInfo.Column("tracking_state", "TEXT", true, 0, null, 1));
                hashMap2.put("battery_level", new TableInfo.Column("battery_level", "REAL", true, 0, null, 1));
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(0);
                TableInfo tableInfo2 = new TableInfo("ActivityData", hashMap2, hashSet3, hashSet4);
                TableInfo read2 = TableInfo.read(database, "ActivityData");
                if (!tableInfo2.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(false, "ActivityData(com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
                }
                // CalibratedMagnetometerData: 7 columns, accuracy stored as INTEGER and the three
                // readings as REAL.
                HashMap hashMap3 = new HashMap(7);
                hashMap3.put("accuracy", new TableInfo.Column("accuracy", "INTEGER", true, 0, null, 1));
                hashMap3.put("mag_x", new TableInfo.Column("mag_x", "REAL", true, 0, null, 1));
                hashMap3.put("mag_y", new TableInfo.Column("mag_y", "REAL", true, 0, null, 1));
                hashMap3.put("mag_z", new TableInfo.Column("mag_z", "REAL", true, 0, null, 1));
                hashMap3.put("time_unix_epoch", new TableInfo.Column("time_unix_epoch", "INTEGER", true, 0, null, 1));
                hashMap3.put("tracking_state", new TableInfo.Column("tracking_state", "TEXT", true, 0, null, 1));
                hashMap3.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                HashSet hashSet5 = new HashSet(0);
                HashSet hashSet6 = new HashSet(0);
                TableInfo tableInfo3 = new TableInfo("CalibratedMagnetometerData", hashMap3, hashSet5, hashSet6);
                TableInfo read3 = TableInfo.read(database, "CalibratedMagnetometerData");
                if (!tableInfo3.equals(read3)) {
                    return new RoomOpenHelper.ValidationResult(false, "CalibratedMagnetometerData(com.dratetec.mobilesdk.sensorengine.internal.collectors.model.CalibratedMagnetometerData).\n Expected:\n" + tableInfo3 + "\n Found:\n" + read3);
                }
                // ClientEventData: 4 columns, all NOT NULL.
                HashMap hashMap4 = new HashMap(4);
                hashMap4.put("event_value", new TableInfo.Column("event_value", "TEXT", true, 0, null, 1));
                hashMap4.put("time_unix_epoch", new TableInfo.Column("time_unix_epoch", "INTEGER", true, 0, null, 1));
                hashMap4.put("event_type", new TableInfo.Column("event_type", "TEXT", true, 0, null, 1));
                hashMap4.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                HashSet hashSet7 = new HashSet(0);
                HashSet hashSet8 = new HashSet(0);
                TableInfo tableInfo4 = new TableInfo("ClientEventData", hashMap4, hashSet7, hashSet8);
                TableInfo read4 = TableInfo.read(database, "ClientEventData");
                if (!tableInfo4.equals(read4)) {
                    return new RoomOpenHelper.ValidationResult(false, "ClientEventData(com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ClientEventData).\n Expected:\n" + tableInfo4 + "\n Found:\n" + read4);
                }
                // CollectOnlyPeriodData: 5 INTEGER columns; its model class is in a different
                // package from the others, as the message shows.
                HashMap hashMap5 = new HashMap(5);
                hashMap5.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, 1));
                hashMap5.put("encoded_start_time", new TableInfo.Column("encoded_start_time", "INTEGER", true, 0, null, 1));
                hashMap5.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, 1));
                hashMap5.put("encoded_end_time", new TableInfo.Column("encoded_end_time", "INTEGER", true, 0, null, 1));
                hashMap5.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                HashSet hashSet9 = new HashSet(0);
                HashSet hashSet10 = new HashSet(0);
                TableInfo tableInfo5 = new TableInfo("CollectOnlyPeriodData", hashMap5, hashSet9, hashSet10);
                TableInfo read5 = TableInfo.read(database, "CollectOnlyPeriodData");
                if (!tableInfo5.equals(read5)) {
                    return new RoomOpenHelper.ValidationResult(false, "CollectOnlyPeriodData(com.dratetec.mobilesdk.sensorengine.internal.collectonly.CollectOnlyPeriodData).\n Expected:\n" + tableInfo5 + "\n Found:\n" + read5);
                }
                // BluetoothData: 6 columns; user_tag is INTEGER while name, mac_address and
                // device_class are TEXT.
                HashMap hashMap6 = new HashMap(6);
                hashMap6.put("time_unix_epoch", new TableInfo.Column("time_unix_epoch", "INTEGER", true, 0, null, 1));
                hashMap6.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap6.put("mac_address", new TableInfo.Column("mac_address", "TEXT", true, 0, null, 1));
                hashMap6.put("user_tag", new TableInfo.Column("user_tag", "INTEGER", true, 0, null, 1));
                hashMap6.put("device_class", new TableInfo.Column("device_class", "TEXT", true, 0, null, 1));
                hashMap6.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                HashSet hashSet11 = new HashSet(0);
                HashSet hashSet12 = new HashSet(0);
                TableInfo tableInfo6 = new TableInfo("BluetoothData", hashMap6, hashSet11, hashSet12);
                TableInfo read6 = TableInfo.read(database, "BluetoothData");
                if (!tableInfo6.equals(read6)) {
                    return new RoomOpenHelper.ValidationResult(false, "BluetoothData(com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BluetoothData).\n Expected:\n" + tableInfo6 + "\n Found:\n" + read6);
                }
                // DeviceContextData: capacity 29, matching its 29 columns including id.
                HashMap hashMap7 = new HashMap(29);
                hashMap7.put("app_version", new TableInfo.Column("app_version", "TEXT", true, 0, null, 1));
                hashMap7.put("bar", new TableInfo.Column("bar", "INTEGER", true, 0, null, 1));
                hashMap7.put("battery_level", new TableInfo.Column("battery_level", "REAL", true, 0, null, 1));
                hashMap7.put("reason", new TableInfo.Column("reason", "TEXT", true, 0, null, 1));
                hashMap7.put("powered", new TableInfo.Column("powered", "INTEGER", true, 0, null, 1));
                hashMap7.put("low_power_mode", new TableInfo.Column("low_power_mode", "INTEGER", true, 0, null, 1));
                hashMap7.put("app_usage_perm", new TableInfo.Column("app_usage_perm", "INTEGER", true, 0, null, 1));
                hashMap7.put("activity_perm", new TableInfo.Column("activity_perm", "INTEGER", true, 0, null, 1));
                hashMap7.put("bluetooth_perm", new TableInfo.Column("bluetooth_perm", "INTEGER", true, 0, null, 1));
                hashMap7.put("gps_loc", new TableInfo.Column("gps_loc", "INTEGER", true, 0, null, 1));
                hashMap7.put("user_notify", new TableInfo.Column("user_notify", "INTEGER", true, 0, null, 1));
                hashMap7.put("phone_call_perm", new TableInfo.Column("phone_call_perm", "INTEGER", true, 0, null, 1));
                hashMap7.put("sms_perm", new TableInfo.Column("sms_perm", "INTEGER", true, 0, null, 1));
                hashMap7.put("wifi_loc", new TableInfo.Column("wifi_loc", "INTEGER", true, 0, null, 1));
                hashMap7.put("push_enabled", new TableInfo.Column("push_enabled", "INTEGER", true, 0, null, 1));
                hashMap7.put("sdk_version", new TableInfo.Column("sdk_version", "TEXT", true, 0, null, 1));
                hashMap7.put("time_unix_epoch", new TableInfo.Column("time_unix_epoch", "INTEGER", true, 0, null, 1));
                hashMap7.put("time_zone", new TableInfo.Column("time_zone", "INTEGER", true, 0, null, 1));
                hashMap7.put("tracking_state", new TableInfo.Column("tracking_state", "TEXT", true, 0, null, 1));
                hashMap7.put("tracking_config_version", new TableInfo.Column("tracking_config_version", "TEXT", true, 0, null, 1));
                hashMap7.put("on_phone_features", new TableInfo.Column("on_phone_features", "TEXT", true, 0, null, 1));
                // Not-null flag false for push_id, push_name and push_notification_config_id,
                // matching the only nullable columns in the CREATE statement for this table.
                hashMap7.put("push_id", new TableInfo.Column("push_id", "TEXT", false, 0, null, 1));
                hashMap7.put("push_name", new TableInfo.Column("push_name", "TEXT", false, 0, null, 1));
                hashMap7.put("push_notification_config_id", new TableInfo.Column("push_notification_config_id", "TEXT", false, 0, null, 1));
                hashMap7.put("os_version", new TableInfo.Column("os_version", "TEXT", true, 0, null, 1));
                hashMap7.put("device_model", new TableInfo.Column("device_model", "TEXT", true, 0, null, 1));
                hashMap7.put("device_type", new TableInfo.Column("device_type", "TEXT", true, 0, null, 1));
                hashMap7.put("additional_info", new TableInfo.Column("additional_info", "TEXT", true, 0, null, 1));
                hashMap7.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                HashSet hashSet13 = new HashSet(0);
                HashSet hashSet14 = new HashSet(0);
                TableInfo tableInfo7 = new TableInfo("DeviceContextData", hashMap7, hashSet13, hashSet14);
                TableInfo read7 = TableInfo.read(database, "DeviceContextData");
                if (!tableInfo7.equals(read7)) {
                    return new RoomOpenHelper.ValidationResult(false, "DeviceContextData(com.dratetec.mobilesdk.sensorengine.internal.collectors.model.DeviceContextData).\n Expected:\n" + tableInfo7 + "\n Found:\n" + read7);
                }
                // EventData: 4 columns; the key "values" here is the plain column name, without
                // the backticks used in SQL.
                HashMap hashMap8 = new HashMap(4);
                hashMap8.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                hashMap8.put("values", new TableInfo.Column("values", "TEXT", true, 0, null, 1));
                hashMap8.put("time_unix_epoch", new TableInfo.Column("time_unix_epoch", "INTEGER", true, 0, null, 1));
                hashMap8.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                HashSet hashSet15 = new HashSet(0);
                HashSet hashSet16 = new HashSet(0);
                TableInfo tableInfo8 = new TableInfo("EventData", hashMap8, hashSet15, hashSet16);
                TableInfo read8 = TableInfo.read(database, "EventData");
                if (!tableInfo8.equals(read8)) {
                    return new RoomOpenHelper.ValidationResult(false, "EventData(com.dratetec.mobilesdk.sensorengine.internal.collectors.model.EventData).\n Expected:\n" + tableInfo8 + "\n Found:\n" + read8);
                }
                // GeofenceData: capacity 19 for its 19 columns; the id entry sits in the middle,
                // but map order does not affect the comparison.
                HashMap hashMap9 = new HashMap(19);
                hashMap9.put("geofence_id", new TableInfo.Column("geofence_id", "TEXT", true, 0, null, 1));
                hashMap9.put("radius", new TableInfo.Column("radius", "REAL", true, 0, null, 1));
                hashMap9.put("time_unix_epoch", new TableInfo.Column("time_unix_epoch", "INTEGER", true, 0, null, 1));
                hashMap9.put("battery_level", new TableInfo.Column("battery_level", "REAL", true, 0, null, 1));
                hashMap9.put("tracking_state", new TableInfo.Column("tracking_state", "TEXT", true, 0, null, 1));
                hashMap9.put("exit_reason", new TableInfo.Column("exit_reason", "TEXT", true, 0, null, 1));
                // exit_distance and every geofence_center_* and geofence_trigger_* entry below
                // carry false for not-null, matching the nullable columns of the table.
                hashMap9.put("exit_distance", new TableInfo.Column("exit_distance", "REAL", false, 0, null, 1));
                hashMap9.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                hashMap9.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap9.put("geofence_center_latitude", new TableInfo.Column("geofence_center_latitude", "REAL", false, 0, null, 1));
                hashMap9.put("geofence_center_longitude", new TableInfo.Column("geofence_center_longitude", "REAL", false, 0, null, 1));
                hashMap9.put("geofence_center_horizontal_accuracy", new TableInfo.Column("geofence_center_horizontal_accuracy", "REAL", false, 0, null, 1));
                hashMap9.put("geofence_center_speed", new TableInfo.Column("geofence_center_speed", "REAL", false, 0, null, 1));
                hashMap9.put("geofence_center_source", new TableInfo.Column("geofence_center_source", "TEXT", false, 0, null, 1));
                hashMap9.put("geofence_trigger_latitude", new TableInfo.Column("geofence_trigger_latitude", "REAL", false, 0, null, 1));
                hashMap9.put("geofence_trigger_longitude", new TableInfo.Column("geofence_trigger_longitude", "REAL", false, 0, null, 1));
                hashMap9.put("geofence_trigger_horizontal_accuracy", new TableInfo.Column("geofence_trigger_horizontal_accuracy", "REAL", false, 0, null, 1));
                hashMap9.put("geofence_trigger_speed", new TableInfo.Column("geofence_trigger_speed", "REAL", false, 0, null, 1));
                hashMap9.put("geofence_trigger_source", new TableInfo.Column("geofence_trigger_source", "TEXT", false, 0, null, 1));
                HashSet hashSet17 = new HashSet(0);
                HashSet hashSet18 = new HashSet(0);
                TableInfo tableInfo9 = new TableInfo("GeofenceData", hashMap9, hashSet17, hashSet18);
                TableInfo read9 = TableInfo.read(database, "GeofenceData");
                if (!tableInfo9.equals(read9)) {
                    return new RoomOpenHelper.ValidationResult(false, "GeofenceData(com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceData).\n Expected:\n" + tableInfo9 + "\n Found:\n" + read9);
                }
                // GravityData: same 6 columns as AccelerometerData, checked against its own table
                // name.
                HashMap hashMap10 = new HashMap(6);
                hashMap10.put("time_unix_epoch", new TableInfo.Column("time_unix_epoch", "INTEGER", true, 0, null, 1));
                hashMap10.put("accel_x", new TableInfo.Column("accel_x", "REAL", true, 0, null, 1));
                hashMap10.put("accel_y", new TableInfo.Column("accel_y", "REAL", true, 0, null, 1));
                hashMap10.put("accel_z", new TableInfo.Column("accel_z", "REAL", true, 0, null, 1));
                hashMap10.put("tracking_state", new TableInfo.Column("tracking_state", "TEXT", true, 0, null, 1));
                hashMap10.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                HashSet hashSet19 = new HashSet(0);
                HashSet hashSet20 = new HashSet(0);
                TableInfo tableInfo10 = new TableInfo("GravityData", hashMap10, hashSet19, hashSet20);
                TableInfo read10 = TableInfo.read(database, "GravityData");
                if (!tableInfo10.equals(read10)) {
                    return new RoomOpenHelper.ValidationResult(false, "GravityData(com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GravityData).\n Expected:\n" + tableInfo10 + "\n Found:\n" + read10);
                }
                // GyroscopeData: 6 columns with gyro_x/y/z as REAL.
                HashMap hashMap11 = new HashMap(6);
                hashMap11.put("time_unix_epoch", new TableInfo.Column("time_unix_epoch", "INTEGER", true, 0, null, 1));
                hashMap11.put("gyro_x", new TableInfo.Column("gyro_x", "REAL", true, 0, null, 1));
                hashMap11.put("gyro_y", new TableInfo.Column("gyro_y", "REAL", true, 0, null, 1));
                hashMap11.put("gyro_z", new TableInfo.Column("gyro_z", "REAL", true, 0, null, 1));
                hashMap11.put("tracking_state", new TableInfo.Column("tracking_state", "TEXT", true, 0, null, 1));
                hashMap11.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                HashSet hashSet21 = new HashSet(0);
                HashSet hashSet22 = new HashSet(0);
                TableInfo tableInfo11 = new TableInfo("GyroscopeData", hashMap11, hashSet21, hashSet22);
                TableInfo read11 = TableInfo.read(database, "GyroscopeData");
                if (!tableInfo11.equals(read11)) {
                    return new RoomOpenHelper.ValidationResult(false, "GyroscopeData(com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GyroscopeData).\n Expected:\n" + tableInfo11 + "\n Found:\n" + read11);
                }
                // InfractionData: 6 columns; value is INTEGER and time_zone is INTEGER as in the
                // other tables that carry it.
                HashMap hashMap12 = new HashMap(6);
                hashMap12.put("time_unix_epoch", new TableInfo.Column("time_unix_epoch", "INTEGER", true, 0, null, 1));
                hashMap12.put("time_zone", new TableInfo.Column("time_zone", "INTEGER", true, 0, null, 1));
                hashMap12.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                hashMap12.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, 1));
                hashMap12.put("tracking_state", new TableInfo.Column("tracking_state", "TEXT", true, 0, null, 1));
                hashMap12.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                HashSet hashSet23 = new HashSet(0);
                HashSet hashSet24 = new HashSet(0);
                TableInfo tableInfo12 = new TableInfo("InfractionData", hashMap12, hashSet23, hashSet24);
                TableInfo read12 = TableInfo.read(database, "InfractionData");
                if (!tableInfo12.equals(read12)) {
                    return new RoomOpenHelper.ValidationResult(false, "InfractionData(com.dratetec.mobilesdk.sensorengine.internal.collectors.model.InfractionData).\n Expected:\n" + tableInfo12 + "\n Found:\n" + read12);
                }
                // LocationData: capacity 18 for 18 columns, all not-null.
                HashMap hashMap13 = new HashMap(18);
                hashMap13.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0, null, 1));
                hashMap13.put("battery_level", new TableInfo.Column("battery_level", "REAL", true, 0, null, 1));
                hashMap13.put("course", new TableInfo.Column("course", "REAL", true, 0, null, 1));
                hashMap13.put("horizontal_accuracy", new TableInfo.Column("horizontal_accuracy", "REAL", true, 0, null, 1));
                hashMap13.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
                hashMap13.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
                hashMap13.put("powered", new TableInfo.Column("powered", "INTEGER", true, 0, null, 1));
                hashMap13.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, 1));
                hashMap13.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, 1));
                hashMap13.put("time_unix_epoch", new TableInfo.Column("time_unix_epoch", "INTEGER", true, 0, null, 1));
                hashMap13.put("time_zone", new TableInfo.Column("time_zone", "INTEGER", true, 0, null, 1));
                hashMap13.put("vertical_accuracy", new TableInfo.Column("vertical_accuracy", "REAL", true, 0, null, 1));
                hashMap13.put("wifi_state", new TableInfo.Column("wifi_state", "INTEGER", true, 0, null, 1));
                hashMap13.put("audio_context", new TableInfo.Column("audio_context", "TEXT", true, 0, null, 1));
                hashMap13.put("network", new TableInfo.Column("network", "TEXT", true, 0, null, 1));
                hashMap13.put("tracking_config_version", new TableInfo.Column("tracking_config_version", "TEXT", true, 0, null, 1));
                hashMap13.put("tracking_state", new TableInfo.Column("tracking_state", "TEXT", true, 0, null, 1));
                hashMap13.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                HashSet hashSet25 = new HashSet(0);
                HashSet hashSet26 = new HashSet(0);
                TableInfo tableInfo13 = new TableInfo("LocationData", hashMap13, hashSet25, hashSet26);
                TableInfo read13 = TableInfo.read(database, "LocationData");
                if (!tableInfo13.equals(read13)) {
                    return new RoomOpenHelper.ValidationResult(false, "LocationData(com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData).\n Expected:\n" + tableInfo13 + "\n Found:\n" + read13);
                }
                // MagnetometerData: 11 columns; computed_bias is INTEGER and the six bias and
                // reading columns are REAL.
                HashMap hashMap14 = new HashMap(11);
                hashMap14.put("accuracy", new TableInfo.Column("accuracy", "INTEGER", true, 0, null, 1));
                hashMap14.put("time_unix_epoch", new TableInfo.Column("time_unix_epoch", "INTEGER", true, 0, null, 1));
                hashMap14.put("bias_x", new TableInfo.Column("bias_x", "REAL", true, 0, null, 1));
                hashMap14.put("bias_y", new TableInfo.Column("bias_y", "REAL", true, 0, null, 1));
                hashMap14.put("bias_z", new TableInfo.Column("bias_z", "REAL", true, 0, null, 1));
                hashMap14.put("mag_x", new TableInfo.Column("mag_x", "REAL", true, 0, null, 1));
                hashMap14.put("mag_y", new TableInfo.Column("mag_y", "REAL", true, 0, null, 1));
                hashMap14.put("mag_z", new TableInfo.Column("mag_z", "REAL", true, 0, null, 1));
                hashMap14.put("computed_bias", new TableInfo.Column("computed_bias", "INTEGER", true, 0, null, 1));
                hashMap14.put("tracking_state", new TableInfo.Column("tracking_state", "TEXT", true, 0, null, 1));
                hashMap14.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                HashSet hashSet27 = new HashSet(0);
                HashSet hashSet28 = new HashSet(0);
                TableInfo tableInfo14 = new TableInfo("MagnetometerData", hashMap14, hashSet27, hashSet28);
                TableInfo read14 = TableInfo.read(database, "MagnetometerData");
                if (!tableInfo14.equals(read14)) {
                    return new RoomOpenHelper.ValidationResult(false, "MagnetometerData(com.dratetec.mobilesdk.sensorengine.internal.collectors.model.MagnetometerData).\n Expected:\n" + tableInfo14 + "\n Found:\n" + read14);
                }
                // PressureData: 4 columns, the smallest sensor table.
                HashMap hashMap15 = new HashMap(4);
                hashMap15.put("time_unix_epoch", new TableInfo.Column("time_unix_epoch", "INTEGER", true, 0, null, 1));
                hashMap15.put("pressure", new TableInfo.Column("pressure", "REAL", true, 0, null, 1));
                hashMap15.put("tracking_state", new TableInfo.Column("tracking_state", "TEXT", true, 0, null, 1));
                hashMap15.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                HashSet hashSet29 = new HashSet(0);
                HashSet hashSet30 = new HashSet(0);
                TableInfo tableInfo15 = new TableInfo("PressureData", hashMap15, hashSet29, hashSet30);
                TableInfo read15 = TableInfo.read(database, "PressureData");
                if (!tableInfo15.equals(read15)) {
                    return new RoomOpenHelper.ValidationResult(false, "PressureData(com.dratetec.mobilesdk.sensorengine.internal.collectors.model.PressureData).\n Expected:\n" + tableInfo15 + "\n Found:\n" + read15);
                }
                // QuaternionData: 7 columns, q_w, q_x, q_y and q_z as REAL.
                HashMap hashMap16 = new HashMap(7);
                hashMap16.put("time_unix_epoch", new TableInfo.Column("time_unix_epoch", "INTEGER", true, 0, null, 1));
                hashMap16.put("q_w", new TableInfo.Column("q_w", "REAL", true, 0, null, 1));
                hashMap16.put("q_x", new TableInfo.Column("q_x", "REAL", true, 0, null, 1));
                hashMap16.put("q_y", new TableInfo.Column("q_y", "REAL", true, 0, null, 1));
                hashMap16.put("q_z", new TableInfo.Column("q_z", "REAL", true, 0, null, 1));
                hashMap16.put("tracking_state", new TableInfo.Column("tracking_state", "TEXT", true, 0, null, 1));
                hashMap16.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                HashSet hashSet31 = new HashSet(0);
                HashSet hashSet32 = new HashSet(0);
                TableInfo tableInfo16 = new TableInfo("QuaternionData", hashMap16, hashSet31, hashSet32);
                TableInfo read16 = TableInfo.read(database, "QuaternionData");
                if (!tableInfo16.equals(read16)) {
                    return new RoomOpenHelper.ValidationResult(false, "QuaternionData(com.dratetec.mobilesdk.sensorengine.internal.collectors.model.QuaternionData).\n Expected:\n" + tableInfo16 + "\n Found:\n" + read16);
                }
                // SignificantMotionData: 5 columns with both reported_time and time_unix_epoch as
                // INTEGER.
                HashMap hashMap17 = new HashMap(5);
                hashMap17.put("reported_time", new TableInfo.Column("reported_time", "INTEGER", true, 0, null, 1));
                hashMap17.put("time_unix_epoch", new TableInfo.Column("time_unix_epoch", "INTEGER", true, 0, null, 1));
                hashMap17.put("battery_level", new TableInfo.Column("battery_level", "REAL", true, 0, null, 1));
                hashMap17.put("tracking_state", new TableInfo.Column("tracking_state", "TEXT", true, 0, null, 1));
                hashMap17.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                HashSet hashSet33 = new HashSet(0);
                HashSet hashSet34 = new HashSet(0);
                TableInfo tableInfo17 = new TableInfo("SignificantMotionData", hashMap17, hashSet33, hashSet34);
                TableInfo read17 = TableInfo.read(database, "SignificantMotionData");
                if (!tableInfo17.equals(read17)) {
                    return new RoomOpenHelper.ValidationResult(false, "SignificantMotionData(com.dratetec.mobilesdk.sensorengine.internal.collectors.model.SignificantMotionData).\n Expected:\n" + tableInfo17 + "\n Found:\n" + read17);
                }
                // StateData: 9 columns; unlike GeofenceData, all geofence_* columns here are
                // not-null.
                HashMap hashMap18 = new HashMap(9);
                hashMap18.put("battery_level", new TableInfo.Column("battery_level", "REAL", true, 0, null, 1));
                hashMap18.put("geofence_horizontal_accuracy", new TableInfo.Column("geofence_horizontal_accuracy", "REAL", true, 0, null, 1));
                hashMap18.put("geofence_latitude", new TableInfo.Column("geofence_latitude", "REAL", true, 0, null, 1));
                hashMap18.put("geofence_longitude", new TableInfo.Column("geofence_longitude", "REAL", true, 0, null, 1));
                hashMap18.put("geofence_radius", new TableInfo.Column("geofence_radius", "REAL", true, 0, null, 1));
                hashMap18.put("reason", new TableInfo.Column("reason", "TEXT", true, 0, null, 1));
                hashMap18.put("tracking_state", new TableInfo.Column("tracking_state", "TEXT", true, 0, null, 1));
                hashMap18.put("time_unix_epoch", new TableInfo.Column("time_unix_epoch", "INTEGER", true, 0, null, 1));
                hashMap18.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                HashSet hashSet35 = new HashSet(0);
                HashSet hashSet36 = new HashSet(0);
                TableInfo tableInfo18 = new TableInfo("StateData", hashMap18, hashSet35, hashSet36);
                TableInfo read18 = TableInfo.read(database, "StateData");
                if (!tableInfo18.equals(read18)) {
                    return new RoomOpenHelper.ValidationResult(false, "StateData(com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateData).\n Expected:\n" + tableInfo18 + "\n Found:\n" + read18);
                }
                // UserAccelerationData: last table checked, again the accelerometer column set.
                HashMap hashMap19 = new HashMap(6);
                hashMap19.put("time_unix_epoch", new TableInfo.Column("time_unix_epoch", "INTEGER", true, 0, null, 1));
                hashMap19.put("accel_x", new TableInfo.Column("accel_x", "REAL", true, 0, null, 1));
                hashMap19.put("accel_y", new TableInfo.Column("accel_y", "REAL", true, 0, null, 1));
                hashMap19.put("accel_z", new TableInfo.Column("accel_z", "REAL", true, 0, null, 1));
                hashMap19.put("tracking_state", new TableInfo.Column("tracking_state", "TEXT", true, 0, null, 1));
                hashMap19.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                HashSet hashSet37 = new HashSet(0);
                HashSet hashSet38 = new HashSet(0);
                TableInfo tableInfo19 = new TableInfo("UserAccelerationData", hashMap19, hashSet37, hashSet38);
                TableInfo read19 = TableInfo.read(database, "UserAccelerationData");
                if (!tableInfo19.equals(read19)) {
                    return new RoomOpenHelper.ValidationResult(false, "UserAccelerationData(com.dratetec.mobilesdk.sensorengine.internal.collectors.model.UserAccelerationData).\n Expected:\n" + tableInfo19 + "\n Found:\n" + read19);
                }
                // Reached only when all 19 tables matched; a null message accompanies a valid
                // result.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "f6a3b99c1d0a5034765f0d1240ead257", "11247df816863d6fa34ca9df3a66fa3f")).build());
    }

    /**
     * Room calls this once to build the tracker that maps table writes to observer notifications.
     */
    @Override // androidx.room.RoomDatabase
    public final InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean no shadow tables and no views. The names that follow are the
        // tracked tables and must match the created tables exactly; a table missing here would
        // still store data, but its writes would not reach any observer.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "AccelerometerData", "ActivityData", "CalibratedMagnetometerData", "ClientEventData", "CollectOnlyPeriodData", "BluetoothData", "DeviceContextData", "EventData", "GeofenceData", "GravityData", "GyroscopeData", "InfractionData", "LocationData", "MagnetometerData", "PressureData", "QuaternionData", "SignificantMotionData", "StateData", "UserAccelerationData");
    }

    /**
     * Deletes every row of all 19 tables while keeping the schema. Rows go but each table's
     * AUTOINCREMENT counter in sqlite_sequence stays, so new ids continue above the old maximum.
     */
    @Override // androidx.room.RoomDatabase
    public final void clearAllTables() {
        // Room throws here when called on the main thread unless the builder allowed main-thread
        // queries, since the deletes and VACUUM below can take long.
        assertNotMainThread();
        // Opening the writable handle may itself run create or migration through the delegate
        // above if the file was not yet open.
        SupportSQLiteDatabase writableDatabase = getOpenHelper().getWritableDatabase();
        try {
            // Uses RoomDatabase's transaction wrappers rather than the raw handle, so Room's
            // invalidation tracking sees the change and observers of the cleared tables are told
            // once the transaction ends.
            beginTransaction();
            // The 19 deletes share one transaction: if any statement throws,
            // setTransactionSuccessful is skipped and endTransaction rolls all of them back, so no
            // table is left half-cleared.
            writableDatabase.execSQL("DELETE FROM `AccelerometerData`");
            writableDatabase.execSQL("DELETE FROM `ActivityData`");
            writableDatabase.execSQL("DELETE FROM `CalibratedMagnetometerData`");
            writableDatabase.execSQL("DELETE FROM `ClientEventData`");
            writableDatabase.execSQL("DELETE FROM `CollectOnlyPeriodData`");
            writableDatabase.execSQL("DELETE FROM `BluetoothData`");
            writableDatabase.execSQL("DELETE FROM `DeviceContextData`");
            writableDatabase.execSQL("DELETE FROM `EventData`");
            writableDatabase.execSQL("DELETE FROM `GeofenceData`");
            writableDatabase.execSQL("DELETE FROM `GravityData`");
            writableDatabase.execSQL("DELETE FROM `GyroscopeData`");
            writableDatabase.execSQL("DELETE FROM `InfractionData`");
            writableDatabase.execSQL("DELETE FROM `LocationData`");
            writableDatabase.execSQL("DELETE FROM `MagnetometerData`");
            writableDatabase.execSQL("DELETE FROM `PressureData`");
            writableDatabase.execSQL("DELETE FROM `QuaternionData`");
            writableDatabase.execSQL("DELETE FROM `SignificantMotionData`");
            writableDatabase.execSQL("DELETE FROM `StateData`");
            writableDatabase.execSQL("DELETE FROM `UserAccelerationData`");
            // Only reached when every delete succeeded; it marks the transaction to commit in
            // endTransaction.
            setTransactionSuccessful();
        } finally {
            // Runs on both success and failure, committing or rolling back.
            endTransaction();
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so this skips it when the caller already
            // holds an outer transaction; the rows are still deleted, only the file is not
            // compacted.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    /**
     * No automatic migrations are declared, so Room relies only on migrations given to the
     * builder, or on destructive fallback.
     */
    @Override // androidx.room.RoomDatabase
    public final List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        return Arrays.asList(new Migration[0]);
    }

    /**
     * Empty because no automatic migration needs a spec class.
     */
    @Override // androidx.room.RoomDatabase
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    /**
     * Room uses this map to check that every type converter a DAO needs was supplied to the
     * builder.
     */
    @Override // androidx.room.RoomDatabase
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each of the 19 DAO interfaces maps to an empty list, so no converter is required and
        // none needs to be registered on the builder.
        HashMap hashMap = new HashMap();
        hashMap.put(AccelerometerDao.class, Collections.emptyList());
        hashMap.put(ActivityRecognitionDao.class, Collections.emptyList());
        hashMap.put(BluetoothDataDao.class, Collections.emptyList());
        hashMap.put(CalibratedMagnetometerDao.class, Collections.emptyList());
        hashMap.put(ClientEventDao.class, Collections.emptyList());
        hashMap.put(CollectOnlyPeriodDao.class, Collections.emptyList());
        hashMap.put(DeviceContextDao.class, Collections.emptyList());
        hashMap.put(EventDao.class, Collections.emptyList());
        hashMap.put(GeofenceDao.class, Collections.emptyList());
        hashMap.put(GravityDataDao.class, Collections.emptyList());
        hashMap.put(GyroscopeDao.class, Collections.emptyList());
        hashMap.put(LocationDataDao.class, Collections.emptyList());
        hashMap.put(MagnetometerDao.class, Collections.emptyList());
        hashMap.put(InfractionDataDao.class, Collections.emptyList());
        hashMap.put(PressureDao.class, Collections.emptyList());
        hashMap.put(QuaternionDao2.class, Collections.emptyList());
        hashMap.put(SignificantMotionDao.class, Collections.emptyList());
        hashMap.put(StateDataDao2.class, Collections.emptyList());
        hashMap.put(UserAccelerationDao.class, Collections.emptyList());
        return hashMap;
    }

    /**
     * Double-checked lazy init: the unlocked read returns the cached DAO after the first call;
     * otherwise the lock on this instance plus the second null check ensure two racing threads get
     * the same single AccelerometerDataDao.
     */
    @Override
    public final AccelerometerDao accelerometerDao() {
        AccelerometerDataDao accelerometerDataDao;
        if (this.accelerometerDao != null) {
            return this.accelerometerDao;
        }
        // All 19 accessors lock the same object, so first-time construction of different DAOs is
        // serialized; the lock is never held once a DAO is cached.
        synchronized (this) {
            if (this.accelerometerDao == null) {
                this.accelerometerDao = new AccelerometerDataDao(this);
            }
            // The value is copied to a local inside the lock and returned after leaving it, so the
            // return does not read the field again.
            accelerometerDataDao = this.accelerometerDao;
        }
        return accelerometerDataDao;
    }

    /**
     * Same lazy pattern; returns the ActivityDataDao stored in activityDao as an
     * ActivityRecognitionDao.
     */
    @Override
    public final ActivityRecognitionDao activityRecognitionDao() {
        ActivityDataDao activityDataDao;
        if (this.activityDao != null) {
            return this.activityDao;
        }
        synchronized (this) {
            if (this.activityDao == null) {
                this.activityDao = new ActivityDataDao(this);
            }
            activityDataDao = this.activityDao;
        }
        return activityDataDao;
    }

    /**
     * Same lazy pattern, but the BluetoothDataDaoImpl is cached in the field named
     * calibratedMagnetometerDao.
     */
    @Override
    public final BluetoothDataDao bluetoothDao() {
        BluetoothDataDaoImpl bluetoothDataDao2;
        if (this.calibratedMagnetometerDao != null) {
            return this.calibratedMagnetometerDao;
        }
        synchronized (this) {
            if (this.calibratedMagnetometerDao == null) {
                this.calibratedMagnetometerDao = new BluetoothDataDaoImpl(this);
            }
            bluetoothDataDao2 = this.calibratedMagnetometerDao;
        }
        return bluetoothDataDao2;
    }

    /**
     * Same lazy pattern; the CalibratedMagnetometerDaoImpl is cached in the field named
     * clientEventDao.
     */
    @Override
    public final CalibratedMagnetometerDao calibratedMagnetometerDao() {
        CalibratedMagnetometerDaoImpl calibratedMagnetometerDao2;
        if (this.clientEventDao != null) {
            return this.clientEventDao;
        }
        synchronized (this) {
            if (this.clientEventDao == null) {
                this.clientEventDao = new CalibratedMagnetometerDaoImpl(this);
            }
            calibratedMagnetometerDao2 = this.clientEventDao;
        }
        return calibratedMagnetometerDao2;
    }

    /**
     * Same lazy pattern; the ClientEventDaoImpl is cached in the field named collectOnlyPeriodDao.
     */
    @Override
    public final ClientEventDao clientEventDao() {
        ClientEventDaoImpl clientEventDaoImpl;
        if (this.collectOnlyPeriodDao != null) {
            return this.collectOnlyPeriodDao;
        }
        synchronized (this) {
            if (this.collectOnlyPeriodDao == null) {
                this.collectOnlyPeriodDao = new ClientEventDaoImpl(this);
            }
            clientEventDaoImpl = this.collectOnlyPeriodDao;
        }
        return clientEventDaoImpl;
    }

    /**
     * Returns a CollectOnlyPeriodDao, built as a SensorEngineDao and cached in the field named
     * bluetoothDao; every call after the first returns that one object.
     */
    @Override
    public final CollectOnlyPeriodDao auxiliaryDao() {
        SensorEngineDao sensorEngineDao;
        if (this.bluetoothDao != null) {
            return this.bluetoothDao;
        }
        synchronized (this) {
            if (this.bluetoothDao == null) {
                this.bluetoothDao = new SensorEngineDao(this);
            }
            sensorEngineDao = this.bluetoothDao;
        }
        return sensorEngineDao;
    }

    /**
     * Same lazy pattern with a DeviceContextDaoImpl cached in deviceContextDao.
     */
    @Override
    public final DeviceContextDao deviceContextDao() {
        DeviceContextDaoImpl deviceContextDao2;
        if (this.deviceContextDao != null) {
            return this.deviceContextDao;
        }
        synchronized (this) {
            if (this.deviceContextDao == null) {
                this.deviceContextDao = new DeviceContextDaoImpl(this);
            }
            deviceContextDao2 = this.deviceContextDao;
        }
        return deviceContextDao2;
    }

    /**
     * Same lazy pattern with an EventDataDao cached in eventDao and returned as an EventDao.
     */
    @Override
    public final EventDao eventDao() {
        EventDataDao eventDataDao;
        if (this.eventDao != null) {
            return this.eventDao;
        }
        synchronized (this) {
            if (this.eventDao == null) {
                this.eventDao = new EventDataDao(this);
            }
            eventDataDao = this.eventDao;
        }
        return eventDataDao;
    }

    /**
     * Same lazy pattern with a GeofenceDaoImpl cached in geofenceDao.
     */
    @Override
    public final GeofenceDao geofenceDao() {
        GeofenceDaoImpl geofenceDao2;
        if (this.geofenceDao != null) {
            return this.geofenceDao;
        }
        synchronized (this) {
            if (this.geofenceDao == null) {
                this.geofenceDao = new GeofenceDaoImpl(this);
            }
            geofenceDao2 = this.geofenceDao;
        }
        return geofenceDao2;
    }

    /**
     * Same lazy pattern; the local variable shares the name of the GravityDao type and of the
     * field, but the code reads the field only through this.gravityDao.
     */
    @Override
    public final GravityDataDao gravityDao() {
        GravityDao gravityDao;
        if (this.gravityDao != null) {
            return this.gravityDao;
        }
        synchronized (this) {
            if (this.gravityDao == null) {
                this.gravityDao = new GravityDao(this);
            }
            gravityDao = this.gravityDao;
        }
        return gravityDao;
    }

    /**
     * Same lazy pattern with a GyroscopeDaoImpl cached in gyroscopeDao.
     */
    @Override
    public final GyroscopeDao gyroscopeDao() {
        GyroscopeDaoImpl gyroscopeDao2;
        if (this.gyroscopeDao != null) {
            return this.gyroscopeDao;
        }
        synchronized (this) {
            if (this.gyroscopeDao == null) {
                this.gyroscopeDao = new GyroscopeDaoImpl(this);
            }
            gyroscopeDao2 = this.gyroscopeDao;
        }
        return gyroscopeDao2;
    }

    /**
     * Same lazy pattern; the InfractionDataDatabaseDao is cached in the field named
     * magnetometerDao.
     */
    @Override
    public final InfractionDataDao infractionDao() {
        InfractionDataDatabaseDao infractionDataDatabaseDao;
        if (this.magnetometerDao != null) {
            return this.magnetometerDao;
        }
        synchronized (this) {
            if (this.magnetometerDao == null) {
                this.magnetometerDao = new InfractionDataDatabaseDao(this);
            }
            infractionDataDatabaseDao = this.magnetometerDao;
        }
        return infractionDataDatabaseDao;
    }

    /**
     * Same lazy pattern; the LocationDataDaoImpl is cached in the field named infractionDao.
     */
    @Override
    public final LocationDataDao locationDao() {
        LocationDataDaoImpl locationDataDao2;
        if (this.infractionDao != null) {
            return this.infractionDao;
        }
        synchronized (this) {
            if (this.infractionDao == null) {
                this.infractionDao = new LocationDataDaoImpl(this);
            }
            locationDataDao2 = this.infractionDao;
        }
        return locationDataDao2;
    }

    /**
     * Same lazy pattern; the MagnetometerDaoImpl is cached in the field named locationDao.
     */
    @Override
    public final MagnetometerDao magnetometerDao() {
        MagnetometerDaoImpl magnetometerDaoImpl;
        if (this.locationDao != null) {
            return this.locationDao;
        }
        synchronized (this) {
            if (this.locationDao == null) {
                this.locationDao = new MagnetometerDaoImpl(this);
            }
            magnetometerDaoImpl = this.locationDao;
        }
        return magnetometerDaoImpl;
    }

    /**
     * Same lazy pattern with a PressureDataDaoImpl cached in pressureDao.
     */
    @Override
    public final PressureDao pressureDao() {
        PressureDataDaoImpl pressureDataDaoImpl;
        if (this.pressureDao != null) {
            return this.pressureDao;
        }
        synchronized (this) {
            if (this.pressureDao == null) {
                this.pressureDao = new PressureDataDaoImpl(this);
            }
            pressureDataDaoImpl = this.pressureDao;
        }
        return pressureDataDaoImpl;
    }

    /**
     * Same lazy pattern; a QuaternionDao cached in quaternionDao is returned as a QuaternionDao2.
     */
    @Override
    public final QuaternionDao2 quaternionDao() {
        QuaternionDao quaternionDao;
        if (this.quaternionDao != null) {
            return this.quaternionDao;
        }
        synchronized (this) {
            if (this.quaternionDao == null) {
                this.quaternionDao = new QuaternionDao(this);
            }
            quaternionDao = this.quaternionDao;
        }
        return quaternionDao;
    }

    /**
     * Same lazy pattern with a SignificantMotionDaoImpl cached in significantMotionDao.
     */
    @Override
    public final SignificantMotionDao significantMotionDao() {
        SignificantMotionDaoImpl significantMotionDaoImpl;
        if (this.significantMotionDao != null) {
            return this.significantMotionDao;
        }
        synchronized (this) {
            if (this.significantMotionDao == null) {
                this.significantMotionDao = new SignificantMotionDaoImpl(this);
            }
            significantMotionDaoImpl = this.significantMotionDao;
        }
        return significantMotionDaoImpl;
    }

    /**
     * Same lazy pattern; a StateDataDao cached in stateDao is returned as a StateDataDao2.
     */
    @Override
    public final StateDataDao2 stateDao() {
        StateDataDao stateDataDao;
        if (this.stateDao != null) {
            return this.stateDao;
        }
        synchronized (this) {
            if (this.stateDao == null) {
                this.stateDao = new StateDataDao(this);
            }
            stateDataDao = this.stateDao;
        }
        return stateDataDao;
    }

    /**
     * Same lazy pattern; an AccelerationDao cached in userAccelerationDao is returned as a
     * UserAccelerationDao. Each DAO receives this database instance, so it shares the open helper
     * and transactions set up above.
     */
    @Override
    public final UserAccelerationDao userAccelerationDao() {
        AccelerationDao accelerationDao;
        if (this.userAccelerationDao != null) {
            return this.userAccelerationDao;
        }
        synchronized (this) {
            if (this.userAccelerationDao == null) {
                this.userAccelerationDao = new AccelerationDao(this);
            }
            accelerationDao = this.userAccelerationDao;
        }
        return accelerationDao;
    }
}
