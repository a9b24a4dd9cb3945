/*
 * Defines the Room database that stores every collected sensor data type and hands out one shared,
 * already opened instance per process. Callers go through getInstance, which builds the database
 * once under a lock via InstanceFactory and caches it in a volatile field. Room generates the DAO
 * accessors, and getRange and deleteRange look a DAO up by table name, so generic code can read or
 * remove a time window from any table without knowing its type.
 */
package com.dratetec.mobilesdk.sensorengine.internal.database

import app.sensor.Logger
import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.room.Database
import androidx.room.Room.databaseBuilder
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.sensor.AccelerometerDao
import app.sensor.ActivityRecognitionDao
import app.sensor.BluetoothDataDao
import app.sensor.CalibratedMagnetometerDao
import app.sensor.ClientEventDao
import app.sensor.CollectOnlyPeriodDao
import app.sensor.CollectOnlyPeriodEntity
import app.sensor.ConstantsHolder
import app.sensor.DataRepository
import app.sensor.DelegatingLogger
import app.sensor.DeviceContextDao
import app.sensor.EventDao
import app.sensor.GeofenceDao
import app.sensor.GravityDataDao
import app.sensor.GyroscopeDao
import app.sensor.InfractionDataDao
import app.sensor.LocationDataDao
import app.sensor.MagnetometerDao
import app.sensor.MigrationProvider
import app.sensor.PressureDao
import app.sensor.QuaternionDao2
import app.sensor.SignificantMotionDao
import app.sensor.StateDataDao2
import app.sensor.UserAccelerationDao
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BluetoothData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.CalibratedMagnetometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ClientEventData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.DeviceContextData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.EventData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GravityData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GyroscopeData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.InfractionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.MagnetometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.PressureData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.QuaternionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.SignificantMotionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.UserAccelerationData
import kotlinx.coroutines.runBlocking

/**
 * Room creates one table per listed entity, compares version 12 with the version stored on disk to
 * choose migrations, and with exportSchema set writes out the schema.
 */
@Database(
    entities =
        [
            AccelerometerData::class,
            ActivityRecognitionData::class,
            CalibratedMagnetometerData::class,
            ClientEventData::class,
            CollectOnlyPeriodEntity::class,
            BluetoothData::class,
            DeviceContextData::class,
            EventData::class,
            GeofenceData::class,
            GravityData::class,
            GyroscopeData::class,
            InfractionData::class,
            LocationData::class,
            MagnetometerData::class,
            PressureData::class,
            QuaternionData::class,
            SignificantMotionData::class,
            StateData::class,
            UserAccelerationData::class,
        ],
    version = 12,
    exportSchema = true,
)
/**
 * The converters from ConstantsHolder apply to every entity and DAO in this database when Room
 * maps column values.
 */
@TypeConverters(ConstantsHolder::class)
abstract class SensorEngineDatabase : RoomDatabase() {
    companion object {
        /**
         * Volatile so that a thread reading outside the lock sees a fully assigned instance; being
         * an internal var, other code in the module can also replace or clear it.
         */
        @Volatile
        internal var instance: SensorEngineDatabase? = null

        /**
         * Returns the shared database instance, creating it on first use.
         */
        @JvmStatic
        fun getInstance(
            context: Context,
            migrationProvider: MigrationProvider,
        ): SensorEngineDatabase {
            // The first check skips the lock once the database exists, and the second, inside the
            // lock, stops two threads that both saw null from each building a database. Any
            // migrationProvider passed after the first successful call is ignored.
            return instance ?: synchronized(this) {
                instance ?: InstanceFactory.createInstance(context, migrationProvider).also { instance = it }
            }
        }
    }

    /** Builds and opens a new instance; the caller decides whether to cache it. */
    object InstanceFactory {
        fun createInstance(context: Context, migrationProvider: MigrationProvider): SensorEngineDatabase {
            // The application context keeps the database from holding on to a short-lived context
            // such as an Activity. If no registered migration covers the step from the on-disk
            // version to 12, fallbackToDestructiveMigration lets Room drop and recreate the
            // tables, losing stored data.
            return databaseBuilder(context.applicationContext, SensorEngineDatabase::class.java, "truemotionSensorData.db")
                .fallbackToDestructiveMigration().run {
                    // run returns the builder that addMigrations gives back, so build is called on
                    // the builder with every provider migration registered.
                    addMigrations(*migrationProvider.getMigrations().toTypedArray())
                }
                .build().apply {  // Opens the database right after it is built.
                    // runBlocking holds the calling thread until openDatabase returns, and when
                    // reached from getInstance this happens inside the lock, so other callers wait
                    // as well.
                    runBlocking { accelerometerDao().openDatabase() }
                }
        }
    }

    /**
     * Names must match exactly, case included, and an unknown name returns null; auxiliaryDao has
     * no entry, so no table name reaches it.
     */
    @VisibleForTesting
    fun getDaoForTable(tableName: String): DataRepository<*>? = when (tableName) {
        "GravityData" -> gravityDao()
        "InfractionData" -> infractionDao()
        "UserAccelerationData" -> userAccelerationDao()
        "ClientEventData" -> clientEventDao()
        "CalibratedMagnetometerData" -> calibratedMagnetometerDao()
        "SignificantMotionData" -> significantMotionDao()
        "StateData" -> stateDao()
        "LocationData" -> locationDao()
        "DeviceContextData" -> deviceContextDao()
        "BluetoothData" -> bluetoothDao()
        "AccelerometerData" -> accelerometerDao()
        "GeofenceData" -> geofenceDao()
        "PressureData" -> pressureDao()
        "QuaternionData" -> quaternionDao()
        "ActivityData" -> activityRecognitionDao()
        "MagnetometerData" -> magnetometerDao()
        "EventData" -> eventDao()
        "GyroscopeData" -> gyroscopeDao()
        else -> null
    }

    /**
     * Falls back to an empty list when the name matches no DAO, so getRange("Unknown", 0, 10)
     * returns listOf() rather than failing.
     */
    suspend fun getRange(tableName: String, startTime: Long, endTime: Long): List<BaseData> = getDaoForTable(tableName)?.getRange(startTime, endTime) ?: listOf()

    suspend fun deleteRange(tableName: String, startTime: Long, endTime: Long) {
        // apply returns the non-null DAO, so the run branch runs only when the name lookup yields
        // null; nothing is deleted then, and a warning carrying the table name is logged instead
        // of throwing.
        getDaoForTable(tableName)?.apply {
            deleteRange(startTime, endTime)
        } ?: run {
            Logger.logWarning(
                tag = this::class.java.simpleName,
                message = "Database delete failure",
                attributes = mapOf("data_type" to tableName),
            )
        }
    }

    /**
     * Room supplies the implementations of these accessors when the database is built.
     */
    abstract fun accelerometerDao(): AccelerometerDao
    abstract fun activityRecognitionDao(): ActivityRecognitionDao
    abstract fun auxiliaryDao(): CollectOnlyPeriodDao
    abstract fun bluetoothDao(): BluetoothDataDao
    abstract fun calibratedMagnetometerDao(): CalibratedMagnetometerDao
    abstract fun clientEventDao(): ClientEventDao
    abstract fun deviceContextDao(): DeviceContextDao
    abstract fun eventDao(): EventDao
    abstract fun geofenceDao(): GeofenceDao
    abstract fun gravityDao(): GravityDataDao
    abstract fun gyroscopeDao(): GyroscopeDao
    abstract fun infractionDao(): InfractionDataDao
    abstract fun locationDao(): LocationDataDao
    abstract fun magnetometerDao(): MagnetometerDao
    abstract fun pressureDao(): PressureDao
    abstract fun quaternionDao(): QuaternionDao2
    abstract fun significantMotionDao(): SignificantMotionDao
    abstract fun stateDao(): StateDataDao2
    abstract fun userAccelerationDao(): UserAccelerationDao
}
