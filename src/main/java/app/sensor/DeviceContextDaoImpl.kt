/*
 * Persists and reads DeviceContextData rows in a Room database. Writes (insert, queryByRange,
 * deleteRange) go through CoroutinesRoom.execute with the transaction flag set and also open an
 * explicit transaction, so a failure rolls back the whole call. Reads (getRange and the three id
 * lookups) run without a transaction, take a pooled RoomSQLiteQuery and close their cursor before
 * returning. insertAdapter writes columns by position while getRange reads them by name, and one
 * ConstantsHolder converts the two structured fields to and from text on both paths. The id
 * lookups return only ids, which callers can use as bounds for getRange or deleteRange.
 */
package app.sensor

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.util.createCancellationSignal
import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.DeviceContextData
import java.util.concurrent.Callable

class DeviceContextDaoImpl(
    database: RoomDatabase,
) : DeviceContextDao {
    /**
     * The single database handle shared by the adapter, both shared statements and every query
     * below; all transactions begin and end on it.
     */
    @JvmField internal val __db: RoomDatabase = database

    /**
     * Reusable insert helper bound to __db. insert passes it the whole vararg array, so every
     * entity is written with the same compiled statement.
     */
    private val insertAdapter: EntityInsertionAdapter<DeviceContextData> =
        object : EntityInsertionAdapter<DeviceContextData>(__db) {
            // Each ? maps by position to the column at the same place in this list, so bind must
            // use indexes 1 to 29 in exactly this order, and adding or moving a column means
            // changing both. OR REPLACE makes a row that clashes with an existing key overwrite
            // that row instead of failing. The last placeholder is wrapped in nullif, so an entity
            // with id 0 is written with a NULL id, while any other id, such as 42, is written as
            // given.
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `DeviceContextData` (`app_version`,`bar`,`battery_level`,`reason`,`powered`,`low_power_mode`,`app_usage_perm`,`activity_perm`,`bluetooth_perm`,`gps_loc`,`user_notify`,`phone_call_perm`,`sms_perm`,`wifi_loc`,`push_enabled`,`sdk_version`,`time_unix_epoch`,`time_zone`,`tracking_state`,`tracking_config_version`,`on_phone_features`,`push_id`,`push_name`,`push_notification_config_id`,`os_version`,`device_model`,`device_type`,`additional_info`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))"

            // Fills the 29 placeholders for one entity. A nullable string gets bindNull when it is
            // absent, Int flags and counts are widened with toLong, and the two structured fields
            // pass through converter first.
            override fun bind(statement: SupportSQLiteStatement, entity: DeviceContextData) {
                if (entity.appVersion == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, entity.appVersion)
                }
                // The column here is `bar`, so the match rests on position 2 in the insert list
                // and on getRange reading `bar` back into backgroundRefresh.
                statement.bindLong(2, entity.backgroundRefresh.toLong())
                // The Float is widened to a double for binding; getRange narrows it back with
                // getFloat, and a float survives that round trip unchanged.
                statement.bindDouble(3, entity.batteryLevel.toDouble())
                if (entity.heartbeatReason == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, entity.heartbeatReason)
                }
                statement.bindLong(5, entity.isPowered.toLong())
                statement.bindLong(6, entity.lowPowerMode.toLong())
                statement.bindLong(7, entity.permissionAppUsage.toLong())
                statement.bindLong(8, entity.permissionActivity.toLong())
                statement.bindLong(9, entity.permissionBluetooth.toLong())
                statement.bindLong(10, entity.permissionGps.toLong())
                statement.bindLong(11, entity.permissionNotify.toLong())
                statement.bindLong(12, entity.permissionPhone.toLong())
                statement.bindLong(13, entity.permissionSms.toLong())
                statement.bindLong(14, entity.permissionWifi.toLong())
                statement.bindLong(15, entity.pushEnabled.toLong())
                if (entity.sdkVersion == null) {
                    statement.bindNull(16)
                } else {
                    statement.bindString(16, entity.sdkVersion)
                }
                // Already a Long; this stored value is what fetchAfter compares against.
                statement.bindLong(17, entity.timestamp)
                statement.bindLong(18, entity.timeZone.toLong())
                if (entity.trackingState == null) {
                    statement.bindNull(19)
                } else {
                    statement.bindString(19, entity.trackingState)
                }
                if (entity.version == null) {
                    statement.bindNull(20)
                } else {
                    statement.bindString(20, entity.version)
                }
                // The converter turns the features object into text. A null result is stored as
                // SQL NULL, and getRange later hands that null back to toBaseConfigMap.
                val _tmp: String? =
                    converter.fromBaseConfigMap(entity.onPhoneFeatures)
                if (_tmp == null) {
                    statement.bindNull(21)
                } else {
                    statement.bindString(21, _tmp)
                }
                if (entity.pushNotificationId == null) {
                    statement.bindNull(22)
                } else {
                    statement.bindString(22, entity.pushNotificationId)
                }
                if (entity.pushNotificationName == null) {
                    statement.bindNull(23)
                } else {
                    statement.bindString(23, entity.pushNotificationName)
                }
                if (entity.pushNotificationConfigId == null) {
                    statement.bindNull(24)
                } else {
                    statement.bindString(24, entity.pushNotificationConfigId)
                }
                if (entity.osVersion == null) {
                    statement.bindNull(25)
                } else {
                    statement.bindString(25, entity.osVersion)
                }
                if (entity.deviceModel == null) {
                    statement.bindNull(26)
                } else {
                    statement.bindString(26, entity.deviceModel)
                }
                if (entity.deviceType == null) {
                    statement.bindNull(27)
                } else {
                    statement.bindString(27, entity.deviceType)
                }
                // Same treatment for additionalInfo, which getRange reads back through
                // toStringAnyMap.
                val _tmp_1: String? =
                    converter.fromStringAnyMap(entity.additionalInfo)
                if (_tmp_1 == null) {
                    statement.bindNull(28)
                } else {
                    statement.bindString(28, _tmp_1)
                }
                // Bound last to fill the nullif placeholder, so an id of 0 becomes NULL there.
                statement.bindLong(29, entity.id)
            }
        }

    /**
     * Shared statement for deleteRange, whose SQL comes from DeleteByIdStatement. Each use binds
     * the start and end ids as arguments 1 and 2 between acquire and release.
     */
    @JvmField internal val deleteByIdStatement: SharedSQLiteStatement = DeleteByIdStatement(__db, "DeviceContextData")

    /**
     * Shared statement for queryByRange, bound with the start and end timestamps as arguments 1
     * and 2.
     */
    @JvmField internal val deleteByTimeStatement: SharedSQLiteStatement = DeleteByTimeStatement(__db, "DeviceContextData")

    /**
     * It is declared after insertAdapter, which works because the adapter only reads converter
     * inside bind, and bind runs only when insert is called after construction has finished. Both
     * the write and read paths use it, so its string format ties stored rows to what getRange can
     * rebuild.
     */
    private val converter: ConstantsHolder = ConstantsHolder()

    /**
     * Writes all the given entities in one transaction. If any bind or insert throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back the whole batch, so none
     * of the entities are kept. With no arguments, the transaction opens and closes with nothing
     * written.
     */
    public override suspend fun insert(vararg `data`: DeviceContextData): Unit =
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                // Begun inside the callable that CoroutinesRoom runs; the finally below always
                // ends it.
                __db.beginTransaction()
                try {
                    insertAdapter.insert(`data`)
                    // Success must be marked after the insert and before endTransaction; otherwise
                    // the work is discarded when the transaction ends.
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })

    // Deletes the rows in the time range and returns how many were removed.
    public override suspend fun queryByRange(startTimestamp: Long, endTimestamp: Long) {
        // Runs through the shared time statement. The start timestamp fills argument 1 and the end
        // timestamp fills argument 2, so swapping them changes which rows the statement's SQL
        // matches.
        CoroutinesRoom.execute(__db, true, object : Callable<Int> {
        public override fun call(): Int {
            // Acquired before the try blocks; the outer finally hands it back whether the
            // transaction succeeds or throws.
            val _stmt: SupportSQLiteStatement = deleteByTimeStatement.acquire()
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, startTimestamp)
            _argIndex = 2
            _stmt.bindLong(_argIndex, endTimestamp)
            // The inner try ends the transaction and the outer try then releases the statement, so
            // the statement goes back to the pool only after its transaction is closed.
            try {
                __db.beginTransaction()
                try {
                    // executeUpdateDelete reports how many rows the statement changed.
                    val _result: Int = _stmt.executeUpdateDelete()
                    __db.setTransactionSuccessful()
                    return _result
                } finally {
                    __db.endTransaction()
                }
            } finally {
                deleteByTimeStatement.release(_stmt)
            }
        }
    })
    }

    /**
     * Deletes rows by id bounds in one transaction, using the shared id statement with startId as
     * argument 1 and endId as argument 2. The bounds can come from fetchOldest, fetchNewest or
     * fetchAfter.
     */
    public override suspend fun deleteRange(startId: Long, endId: Long): Unit =
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                // Same acquire, transaction and release nesting as in queryByRange.
                val _stmt: SupportSQLiteStatement = deleteByIdStatement.acquire()
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, startId)
                _argIndex = 2
                _stmt.bindLong(_argIndex, endId)
                try {
                    __db.beginTransaction()
                    try {
                        _stmt.executeUpdateDelete()
                        __db.setTransactionSuccessful()
                    } finally {
                        __db.endTransaction()
                    }
                } finally {
                    deleteByIdStatement.release(_stmt)
                }
            }
        })

    /**
     * Reads the rows with ids from startId to endId, both included, in ascending id order. For
     * example, bounds 5 and 7 return rows 5, 6 and 7 where they exist, and a start above the end
     * returns an empty list. Both arguments are bound before execute, so they are fixed when the
     * callable runs.
     */
    public override suspend fun getRange(startId: Long, endId: Long): List<DeviceContextData> {
        val _sql: String = "SELECT * FROM DeviceContextData WHERE id BETWEEN ? AND ? ORDER BY id ASC"
        // Takes a pooled query with room for two arguments; finalize below hands it back.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, startId)
        _argIndex = 2
        _statement.bindLong(_argIndex, endId)
        // Lets CoroutinesRoom cancel the read when the calling coroutine is cancelled.
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        // Passing false runs the read without a transaction.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<DeviceContextData>> {
            public override fun call(): List<DeviceContextData> {
                // The cursor is opened inside the callable, and the finally below closes it on
                // every exit, including a thrown exception.
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    // Column indexes are looked up once by name before the loop.
                    // getColumnIndexOrThrow fails if a column is missing, so a schema lacking any
                    // of these names throws before any row is built.
                    val _cursorIndexOfAppVersion: Int = getColumnIndexOrThrow(_cursor, "app_version")
                    val _cursorIndexOfBackgroundRefresh: Int = getColumnIndexOrThrow(_cursor, "bar")
                    val _cursorIndexOfBatteryLevel: Int = getColumnIndexOrThrow(_cursor, "battery_level")
                    val _cursorIndexOfHeartbeatReason: Int = getColumnIndexOrThrow(_cursor, "reason")
                    val _cursorIndexOfIsPowered: Int = getColumnIndexOrThrow(_cursor, "powered")
                    val _cursorIndexOfLowPowerMode: Int = getColumnIndexOrThrow(_cursor, "low_power_mode")
                    val _cursorIndexOfPermissionAppUsage: Int = getColumnIndexOrThrow(_cursor, "app_usage_perm")
                    val _cursorIndexOfPermissionActivity: Int = getColumnIndexOrThrow(_cursor, "activity_perm")
                    val _cursorIndexOfPermissionBluetooth: Int = getColumnIndexOrThrow(_cursor, "bluetooth_perm")
                    val _cursorIndexOfPermissionGps: Int = getColumnIndexOrThrow(_cursor, "gps_loc")
                    val _cursorIndexOfPermissionNotify: Int = getColumnIndexOrThrow(_cursor, "user_notify")
                    val _cursorIndexOfPermissionPhone: Int = getColumnIndexOrThrow(_cursor, "phone_call_perm")
                    val _cursorIndexOfPermissionSms: Int = getColumnIndexOrThrow(_cursor, "sms_perm")
                    val _cursorIndexOfPermissionWifi: Int = getColumnIndexOrThrow(_cursor, "wifi_loc")
                    val _cursorIndexOfPushEnabled: Int = getColumnIndexOrThrow(_cursor, "push_enabled")
                    val _cursorIndexOfSdkVersion: Int = getColumnIndexOrThrow(_cursor, "sdk_version")
                    val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "time_unix_epoch")
                    val _cursorIndexOfTimeZone: Int = getColumnIndexOrThrow(_cursor, "time_zone")
                    val _cursorIndexOfTrackingState: Int = getColumnIndexOrThrow(_cursor, "tracking_state")
                    val _cursorIndexOfVersion: Int = getColumnIndexOrThrow(_cursor, "tracking_config_version")
                    val _cursorIndexOfOnPhoneFeatures: Int = getColumnIndexOrThrow(_cursor, "on_phone_features")
                    val _cursorIndexOfPushNotificationId: Int = getColumnIndexOrThrow(_cursor, "push_id")
                    val _cursorIndexOfPushNotificationName: Int = getColumnIndexOrThrow(_cursor, "push_name")
                    val _cursorIndexOfPushNotificationConfigId: Int = getColumnIndexOrThrow(_cursor, "push_notification_config_id")
                    val _cursorIndexOfOsVersion: Int = getColumnIndexOrThrow(_cursor, "os_version")
                    val _cursorIndexOfDeviceModel: Int = getColumnIndexOrThrow(_cursor, "device_model")
                    val _cursorIndexOfDeviceType: Int = getColumnIndexOrThrow(_cursor, "device_type")
                    val _cursorIndexOfAdditionalInfo: Int = getColumnIndexOrThrow(_cursor, "additional_info")
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                    // Sized from the cursor's row count, so the list need not grow while rows are
                    // added.
                    val _result: MutableList<DeviceContextData> = ArrayList<DeviceContextData>(_cursor.getCount())
                    // Each step reads one row; with no matching ids the loop never runs and an
                    // empty list is returned.
                    while (_cursor.moveToNext()) {
                        val _item: DeviceContextData
                        val _tmpAppVersion: String?
                        if (_cursor.isNull(_cursorIndexOfAppVersion)) {
                            _tmpAppVersion = null
                        } else {
                            _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion)
                        }
                        val _tmpBackgroundRefresh: Int
                        _tmpBackgroundRefresh = _cursor.getInt(_cursorIndexOfBackgroundRefresh)
                        val _tmpBatteryLevel: Float
                        // Read as a Float to match batteryLevel, narrowing the double that bind
                        // wrote.
                        _tmpBatteryLevel = _cursor.getFloat(_cursorIndexOfBatteryLevel)
                        val _tmpHeartbeatReason: String?
                        if (_cursor.isNull(_cursorIndexOfHeartbeatReason)) {
                            _tmpHeartbeatReason = null
                        } else {
                            _tmpHeartbeatReason = _cursor.getString(_cursorIndexOfHeartbeatReason)
                        }
                        val _tmpIsPowered: Int
                        _tmpIsPowered = _cursor.getInt(_cursorIndexOfIsPowered)
                        val _tmpLowPowerMode: Int
                        _tmpLowPowerMode = _cursor.getInt(_cursorIndexOfLowPowerMode)
                        val _tmpPermissionAppUsage: Int
                        _tmpPermissionAppUsage = _cursor.getInt(_cursorIndexOfPermissionAppUsage)
                        val _tmpPermissionActivity: Int
                        _tmpPermissionActivity = _cursor.getInt(_cursorIndexOfPermissionActivity)
                        val _tmpPermissionBluetooth: Int
                        _tmpPermissionBluetooth = _cursor.getInt(_cursorIndexOfPermissionBluetooth)
                        val _tmpPermissionGps: Int
                        _tmpPermissionGps = _cursor.getInt(_cursorIndexOfPermissionGps)
                        val _tmpPermissionNotify: Int
                        _tmpPermissionNotify = _cursor.getInt(_cursorIndexOfPermissionNotify)
                        val _tmpPermissionPhone: Int
                        _tmpPermissionPhone = _cursor.getInt(_cursorIndexOfPermissionPhone)
                        val _tmpPermissionSms: Int
                        _tmpPermissionSms = _cursor.getInt(_cursorIndexOfPermissionSms)
                        val _tmpPermissionWifi: Int
                        _tmpPermissionWifi = _cursor.getInt(_cursorIndexOfPermissionWifi)
                        val _tmpPushEnabled: Int
                        _tmpPushEnabled = _cursor.getInt(_cursorIndexOfPushEnabled)
                        val _tmpSdkVersion: String?
                        if (_cursor.isNull(_cursorIndexOfSdkVersion)) {
                            _tmpSdkVersion = null
                        } else {
                            _tmpSdkVersion = _cursor.getString(_cursorIndexOfSdkVersion)
                        }
                        val _tmpTimestamp: Long
                        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
                        val _tmpTimeZone: Int
                        _tmpTimeZone = _cursor.getInt(_cursorIndexOfTimeZone)
                        val _tmpTrackingState: String?
                        if (_cursor.isNull(_cursorIndexOfTrackingState)) {
                            _tmpTrackingState = null
                        } else {
                            _tmpTrackingState = _cursor.getString(_cursorIndexOfTrackingState)
                        }
                        val _tmpVersion: String?
                        if (_cursor.isNull(_cursorIndexOfVersion)) {
                            _tmpVersion = null
                        } else {
                            _tmpVersion = _cursor.getString(_cursorIndexOfVersion)
                        }
                        val _tmpOnPhoneFeatures: DeviceContextData.OnPhoneFeatures
                        val _tmp: String?
                        if (_cursor.isNull(_cursorIndexOfOnPhoneFeatures)) {
                            _tmp = null
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfOnPhoneFeatures)
                        }
                        // The converter receives the stored text or null and must return an
                        // OnPhoneFeatures, because the local is not nullable.
                        _tmpOnPhoneFeatures = converter.toBaseConfigMap(_tmp)
                        val _tmpPushNotificationId: String?
                        if (_cursor.isNull(_cursorIndexOfPushNotificationId)) {
                            _tmpPushNotificationId = null
                        } else {
                            _tmpPushNotificationId = _cursor.getString(_cursorIndexOfPushNotificationId)
                        }
                        val _tmpPushNotificationName: String?
                        if (_cursor.isNull(_cursorIndexOfPushNotificationName)) {
                            _tmpPushNotificationName = null
                        } else {
                            _tmpPushNotificationName = _cursor.getString(_cursorIndexOfPushNotificationName)
                        }
                        val _tmpPushNotificationConfigId: String?
                        if (_cursor.isNull(_cursorIndexOfPushNotificationConfigId)) {
                            _tmpPushNotificationConfigId = null
                        } else {
                            _tmpPushNotificationConfigId = _cursor.getString(_cursorIndexOfPushNotificationConfigId)
                        }
                        val _tmpOsVersion: String?
                        if (_cursor.isNull(_cursorIndexOfOsVersion)) {
                            _tmpOsVersion = null
                        } else {
                            _tmpOsVersion = _cursor.getString(_cursorIndexOfOsVersion)
                        }
                        val _tmpDeviceModel: String?
                        if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
                            _tmpDeviceModel = null
                        } else {
                            _tmpDeviceModel = _cursor.getString(_cursorIndexOfDeviceModel)
                        }
                        val _tmpDeviceType: String?
                        if (_cursor.isNull(_cursorIndexOfDeviceType)) {
                            _tmpDeviceType = null
                        } else {
                            _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType)
                        }
                        val _tmpAdditionalInfo: DeviceContextData.AdditionalInfo
                        val _tmp_1: String?
                        if (_cursor.isNull(_cursorIndexOfAdditionalInfo)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfAdditionalInfo)
                        }
                        // As with onPhoneFeatures, toStringAnyMap turns possibly null text into a
                        // non-null AdditionalInfo.
                        _tmpAdditionalInfo = converter.toStringAnyMap(_tmp_1)
                        val _tmpId: Long
                        _tmpId = _cursor.getLong(_cursorIndexOfId)
                        // The !! on appVersion, heartbeatReason, sdkVersion, trackingState,
                        // version, osVersion, deviceModel and deviceType throws a
                        // NullPointerException when that column holds NULL, which ends the whole
                        // read with no list. The three push notification fields stay nullable and
                        // pass null through.
                        _item = DeviceContextData(
                            appVersion = _tmpAppVersion!!,
                            backgroundRefresh = _tmpBackgroundRefresh,
                            batteryLevel = _tmpBatteryLevel,
                            heartbeatReason = _tmpHeartbeatReason!!,
                            isPowered = _tmpIsPowered,
                            lowPowerMode = _tmpLowPowerMode,
                            permissionAppUsage = _tmpPermissionAppUsage,
                            permissionActivity = _tmpPermissionActivity,
                            permissionBluetooth = _tmpPermissionBluetooth,
                            permissionGps = _tmpPermissionGps,
                            permissionNotify = _tmpPermissionNotify,
                            permissionPhone = _tmpPermissionPhone,
                            permissionSms = _tmpPermissionSms,
                            permissionWifi = _tmpPermissionWifi,
                            pushEnabled = _tmpPushEnabled,
                            sdkVersion = _tmpSdkVersion!!,
                            timestamp = _tmpTimestamp,
                            timeZone = _tmpTimeZone,
                            trackingState = _tmpTrackingState!!,
                            version = _tmpVersion!!,
                            onPhoneFeatures = _tmpOnPhoneFeatures,
                            pushNotificationId = _tmpPushNotificationId,
                            pushNotificationName = _tmpPushNotificationName,
                            pushNotificationConfigId = _tmpPushNotificationConfigId,
                            osVersion = _tmpOsVersion!!,
                            deviceModel = _tmpDeviceModel!!,
                            deviceType = _tmpDeviceType!!,
                            additionalInfo = _tmpAdditionalInfo,
                            id = _tmpId,
                        )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            // Returns the pooled query to Room only when this callable object is
            // garbage-collected, not right after the read, so the statement stays bound until
            // then.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Returns the largest id in the table. MAX always yields a single row, and that row holds NULL
     * when the table is empty, so an empty table gives null.
     */
    public override suspend fun fetchNewest(): Long? {
        val _sql: String = "SELECT MAX(id) FROM DeviceContextData"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Long?> {
            public override fun call(): Long? {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _result: Long?
                    if (_cursor.moveToFirst()) {
                        val _tmp: Long?
                        if (_cursor.isNull(0)) {
                            _tmp = null
                        } else {
                            _tmp = _cursor.getLong(0)
                        }
                        _result = _tmp
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            // Same deferred release as in getRange.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Returns the smallest id, or null for an empty table, with the same single-row handling as
     * fetchNewest. Together with fetchNewest it gives getRange bounds that cover every row.
     */
    public override suspend fun fetchOldest(): Long? {
        val _sql: String = "SELECT MIN(id) FROM DeviceContextData"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Long?> {
            public override fun call(): Long? {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _result: Long?
                    if (_cursor.moveToFirst()) {
                        val _tmp: Long?
                        if (_cursor.isNull(0)) {
                            _tmp = null
                        } else {
                            _tmp = _cursor.getLong(0)
                        }
                        _result = _tmp
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Returns the highest id among rows whose time_unix_epoch is strictly below timestamp. With
     * rows (id 1, time 100), (id 2, time 200) and (id 3, time 300), a timestamp of 250 gives 2,
     * 200 gives 1 because equality is excluded, and 100 gives null because no row qualifies. The
     * result is the largest id, not the id with the latest time, so the two agree only if ids grow
     * with time.
     */
    public override suspend fun fetchAfter(timestamp: Long): Long? {
        val _sql: String = "SELECT MAX(id) FROM DeviceContextData WHERE time_unix_epoch < ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        // The only argument, compared against time_unix_epoch as insert wrote it.
        _statement.bindLong(_argIndex, timestamp)
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Long?> {
            public override fun call(): Long? {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _result: Long?
                    if (_cursor.moveToFirst()) {
                        val _tmp: Long?
                        if (_cursor.isNull(0)) {
                            _tmp = null
                        } else {
                            _tmp = _cursor.getLong(0)
                        }
                        _result = _tmp
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }
}
