/*
 * Turns phone telemetry objects into JSON and pushes them into the filter engine, with
 * configuration deciding per type whether each one is written. Everything enters through record.
 * Locations and start/stop events go to their own handlers, and the rest go through writeTuple,
 * where shouldRecord applies the logging flags unless forced, before push serializes them. A start
 * or stop event also logs WiFi, and on start the configuration block, before the event itself is
 * written. The only state kept between calls is the last battery tuple, used to drop repeats until
 * clear resets it.
 */
package com.talvario.sdk

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

import androidx.annotation.VisibleForTesting

import com.talvario.sdk.cms.CmsProvider
import com.talvario.sdk.cms.types.UserActivity
import com.talvario.sdk.cms.types.UserActivityTransition
import com.talvario.sdk.internal.engine.FilterEngineInterface
import com.talvario.sdk.internal.types.FilterEngineException
import com.talvario.sdk.internal.types.WiFiScanList
import com.talvario.sdk.tuple.AudioTuple
import com.talvario.sdk.tuple.BatteryTuple
import com.talvario.sdk.tuple.DockedStateTuple
import com.talvario.sdk.tuple.Location
import com.talvario.sdk.tuple.NetworkActivityTuple
import com.talvario.sdk.tuple.RawModeTuple
import com.talvario.sdk.tuple.StartStopTuple
import com.talvario.sdk.tuple.TelephoneTuple
import com.talvario.sdk.tuple.UserActivityTransitionTuple
import com.talvario.sdk.tuple.UserActivityTuple
import com.talvario.sdk.tuple.WiFiInfoTuple
import com.talvario.sdk.tuple.WritableTuple
import com.talvario.sdk.types.CmtRuntimeException
import com.talvario.sdk.types.RecordingLevel
import com.talvario.sdk.util.GsonHelper
import com.talvario.sdk.util.PermissionUtils
import com.talvario.sdk.util.Sp
import com.google.gson.reflect.TypeToken

class TupleWriter @VisibleForTesting constructor(
        private val config: InternalConfiguration,
        private val filterEngine: FilterEngineInterface,
        private val context: Context,
        private val sp: SharedPreferences,
        private val persistedSp: SharedPreferences,
        private val cmsProvider: CmsProvider) {

    /**
     * Last battery tuple that went through shouldRecord, compared by equality to skip repeats.
     * Forced writes bypass shouldRecord and do not update it.
     */
    @VisibleForTesting
    internal var lastBatteryTuple: BatteryTuple? = null
    /**
     * Takes the application context rather than the given one, so the stored singleton does not
     * hold a shorter-lived context.
     */
    constructor(env: CoreEnv): this(env.internalConfiguration, env.filterEngine, env.context.applicationContext,
        env.sp, env.persistedSp, CmsProvider(env.context))

    private val isPhoneLoggingEnabled
        get() = config.isPhoneTelematicsLoggingEnabled
    /**
     * WiFi tuples need both flags. With phone logging off, WiFi logging is off too, whatever the
     * WiFi flag says.
     */
    private val isWifiLoggingEnabled
        get() = isPhoneLoggingEnabled && config.isWiFiLoggingEnabled

    @JvmOverloads
    fun logWiFi(reason: String, connectionManager: ConnectionManager = ConnectionManager.get(context.applicationContext)) {
        val wiFiConnected = connectionManager.isWiFiConnected
        val wifiManager = connectionManager.wifiManager

        // The scan list is gathered only with WiFi-state permission, minimal GPS permission and
        // location services enabled. The info tuple below is recorded either way.
        if (PermissionUtils.hasAccessWiFiStatePermission(context) && PermissionUtils.hasMinimalGpsPermission(context) && PermissionUtils.isLocationEnabled(context)) {
            // Reads the access-point limit from preferences, falling back to 5. The limit is
            // passed into WiFiScanList.
            val maxWiFiNum = Sp.getPreferenceAsPositiveInteger(Sp.get(), 5, "wifi_max_logger_ap_num", "5")
            if (maxWiFiNum > 0) {
                try {
                    val results = wifiManager.scanResults
                    val info = wifiManager.connectionInfo
                    record(WiFiScanList(results, info, maxWiFiNum, isWifiLoggingEnabled))
                } catch (e: java.lang.SecurityException) {
                    CLog.e("TupleWriter", "SecurityException " + e.message)
                }
            }
        }
        val isWifiEnabled = wifiManager.isWifiEnabled
        record(WiFiInfoTuple(reason, wiFiConnected, isWifiEnabled))
    }

    // Public entry point; force = true bypasses the per-type logging checks
    @JvmOverloads
    fun record(tuple: Any?, force: Boolean = false) {
        // Null input is ignored without logging.
        if (tuple == null) {
            return
        }
        // Order matters: the specific types are tested before the general WritableTuple branch.
        // Location and StartStopTuple never see the force flag.
        if (tuple is Location) {
            recordLocation(tuple)
        } else if (tuple is StartStopTuple) {
            recordStartStop(tuple)
        } else if (tuple is UserActivity) {
            writeTuple(UserActivityTuple(tuple), force)
        } else if (tuple is UserActivityTransition) {
            writeTuple(UserActivityTransitionTuple(tuple), force)
        } else if (tuple is WritableTuple) {
            writeTuple(tuple, force)
        } else {
            // Any other type is rejected with CmtRuntimeException, not ignored.
            throw CmtRuntimeException("Unsupported tuple")
        }
    }

    @VisibleForTesting
    internal fun push(tuple: WritableTuple) {
        // UserActivity and UserActivityTransition tuples serialize only the wrapped object; the JSON
        // goes straight to the filter engine, as a list entry unless the tuple is single
        try {
            val json: String
            json = if (tuple is UserActivityTuple) {
                GsonHelper.getGson().toJson(tuple.userActivity, TypeToken.get(tuple.userActivity.javaClass).type)
            } else if (tuple is UserActivityTransitionTuple) {
                GsonHelper.getGson().toJson(tuple.userActivityTransition, TypeToken.get(tuple.userActivityTransition.javaClass).type)
            } else if (tuple.isSerializingNulls) {
                GsonHelper.getBuilder().serializeNulls().create().toJson(tuple, TypeToken.get(tuple.javaClass).type)
            } else {
                GsonHelper.getGson().toJson(tuple, TypeToken.get(tuple.javaClass).type)
            }

            // Single tuples go through pushJSON and all others through pushJSONListEntry, keyed by
            // the tuple name.
            if (tuple.isSingle) {
                filterEngine.pushJSON(tuple.name, json)
            } else {
                filterEngine.pushJSONListEntry(tuple.name, json)
            }
        } catch (e: Exception) {
            CLog.e("TupleWriter", "exception thrown when trying to push tuple with name: " + tuple.name + " exception: " + e.message)
            // Any serialization or engine failure is logged and rethrown wrapped in
            // FilterEngineException, so callers of record see it.
            throw FilterEngineException(e)
        }
    }

    private fun shouldRecord(tuple: WritableTuple): Boolean {
        if (tuple is BatteryTuple) {
            // Example: two equal battery tuples in a row; the first is stored and may be written,
            // the second returns false here.
            if (lastBatteryTuple == tuple) {
                CLog.d("TupleWriter", "skipping duplicate battery tuple " + tuple)
                return false
            }
            // Stored before the logging flag is checked, so repeats are still tracked while phone
            // logging is off.
            lastBatteryTuple = tuple
            return isPhoneLoggingEnabled
        } else if (tuple is AudioTuple ||
                tuple is DockedStateTuple ||
                tuple is NetworkActivityTuple ||
                tuple is RawModeTuple ||
                tuple is TelephoneTuple ||
                tuple is UserActivityTuple ||
                tuple is UserActivityTransitionTuple) {
            return isPhoneLoggingEnabled
        } else if (tuple is WiFiInfoTuple || tuple is WiFiScanList) {
            return isWifiLoggingEnabled
        }
        // Any WritableTuple not listed above is always written.
        return true
    }

    private fun writeTuple(tuple: WritableTuple, force: Boolean) {
        if (force || shouldRecord(tuple)) {
            CLog.v("TupleWriter", "writing " + tuple.name + " tuple " + tuple)
            push(tuple)
        }
    }

    private fun recordLocation(location: Location) {
        if (isPhoneLoggingEnabled) {
            try {
                val str = GsonHelper.getGson().toJson(location)
                filterEngine.pushLocationAsJSON(str, location.isGPS)
            } catch (e: Exception) {
                CLog.e("TupleWriter", "Error recording location=$location", e)
            }
        }
    }

    private fun recordStartStop(tuple: StartStopTuple) {
        if (isPhoneLoggingEnabled) {
            // HIGH level writes the configuration block, then the WiFi state tagged "start". Any
            // other level writes only WiFi tagged "stop".
            if (tuple.level == RecordingLevel.HIGH) {
                logConfigBlock()
                logWiFi("start")
            } else {
                logWiFi("stop")
            }
        }
        // The event itself is written after the WiFi and configuration tuples, and still passes
        // through shouldRecord.
        writeTuple(tuple, false)
    }

    fun clear() {
        // After this call, the next battery tuple is written even if it equals the previous one.
        lastBatteryTuple = null
    }

    fun logConfigBlock() {
        record(ConfigTuple(context, sp, persistedSp, cmsProvider))
    }

    companion object {
        @JvmStatic
        @SuppressLint("StaticFieldLeak")
        private var instance: TupleWriter? = null

        /**
         * Only the first call creates the writer. Later calls return it and ignore their env.
         */
        @JvmStatic
        @Synchronized
        operator fun get(env: CoreEnv): TupleWriter {
            if (instance == null) {
                instance = TupleWriter(env)
            }
            return instance!!
        }

        @JvmStatic
        @Synchronized
        operator fun get(context: Context): TupleWriter {
            // Builds a DefaultCoreEnv only when no writer exists yet. The nested get call
            // re-enters the same companion lock.
            if (instance == null) {
                return get(DefaultCoreEnv(context))
            }
            return instance!!
        }
    }
}
