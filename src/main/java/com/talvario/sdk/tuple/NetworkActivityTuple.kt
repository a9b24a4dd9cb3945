/*
 * Samples the bytes this app's UID has received and sent, together with milliseconds since boot,
 * as a tuple named network_activity. getTuple logs any failure and returns null instead of
 * throwing, so callers must handle null.
 */
package com.talvario.sdk.tuple

import android.net.TrafficStats
import android.os.Process
import android.os.SystemClock
import com.talvario.sdk.CLog
import com.talvario.sdk.Clock

data class NetworkActivityTuple(val msSinceBoot: Long, val rxBytes: Long, val txBytes: Long, val ts: Long = Clock.now()) :
    WritableTuple("network_activity") {

    companion object {
        private const val TAG = "NetworkActivityRecorder"
        /**
         * Read once when the companion is initialized and reused by every getTuple call.
         */
        private val sProcessUid = Process.myUid()

        @JvmStatic
        fun getTuple(): NetworkActivityTuple? {
            try {
                val rxBytes = TrafficStats.getUidRxBytes(sProcessUid)
                val txBytes = TrafficStats.getUidTxBytes(sProcessUid)
                return NetworkActivityTuple(SystemClock.elapsedRealtime(), rxBytes, txBytes)
            } catch (e: Exception) {
                CLog.e(TAG, "getTuple", e)
                return null
            }
        }
    }
}
