/*
 * Reports the current network as a small integer code: none, not cellular, a cellular generation,
 * or unrecognized. It asks ConnectivityManager for the active network and its capabilities. Only
 * for cellular transport does it ask TelephonyManager for the radio network type, and it groups
 * those telephony constants into 2G, 3G, 4G and 5G.
 */
package app.sensor

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.os.Build
import android.telephony.TelephonyManager
import android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT
import android.telephony.TelephonyManager.NETWORK_TYPE_CDMA
import android.telephony.TelephonyManager.NETWORK_TYPE_EDGE
import android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B
import android.telephony.TelephonyManager.NETWORK_TYPE_GPRS
import android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP
import android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA
import android.telephony.TelephonyManager.NETWORK_TYPE_IDEN
import android.telephony.TelephonyManager.NETWORK_TYPE_LTE
import android.telephony.TelephonyManager.NETWORK_TYPE_NR
import android.telephony.TelephonyManager.NETWORK_TYPE_UMTS
import androidx.annotation.RequiresApi
import javax.inject.Inject

/**
 * Requires API 23 because activeNetwork and getNetworkCapabilities are used.
 */
@RequiresApi(Build.VERSION_CODES.M)
class NetworkClassifier @Inject constructor(
    private val connectivityManager: ConnectivityManager,
    private val telephonyManager: TelephonyManager
) : Countable {
    /**
     * The lint check for missing permissions is silenced here, but the connectivity and telephony
     * calls below still need their permissions at run time.
     */
    @SuppressLint("MissingPermission")
    override fun count(): Int {
        // With no active network the method returns NETWORK_NONE (1) before it reads any
        // capabilities.
        val activeNetwork = connectivityManager.activeNetwork ?: return NETWORK_NONE

        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)

        return when {
            networkCapabilities == null ->
                NETWORK_NONE
            // Cellular is detected through the transport type; Wi-Fi or any other transport
            // without cellular falls to NETWORK_NOT_CELLULAR (2). For example, a cellular LTE
            // connection gives 5.
            networkCapabilities.hasTransport(TRANSPORT_CELLULAR) ->
                when (telephonyManager.networkType) {
                    NETWORK_TYPE_IDEN,
                    NETWORK_TYPE_1xRTT,
                    NETWORK_TYPE_CDMA,
                    NETWORK_TYPE_EDGE,
                    NETWORK_TYPE_GPRS -> NETWORK_2G
                    NETWORK_TYPE_EHRPD,
                    NETWORK_TYPE_EVDO_A,
                    NETWORK_TYPE_EVDO_0,
                    NETWORK_TYPE_HSPA,
                    NETWORK_TYPE_EVDO_B,
                    NETWORK_TYPE_HSPAP,
                    NETWORK_TYPE_HSDPA,
                    NETWORK_TYPE_HSUPA,
                    NETWORK_TYPE_UMTS -> NETWORK_3G
                    NETWORK_TYPE_LTE -> NETWORK_4G
                    // NR maps to 5G (6); any type not listed here gives UNRECOGNIZED (7).
                    NETWORK_TYPE_NR -> NETWORK_5G
                    else -> UNRECOGNIZED
                }
            else ->
                NETWORK_NOT_CELLULAR
        }
    }

    /**
     * The codes run from 1 to 7 with no gaps.
     */
    companion object {
        const val NETWORK_NONE = 1
        const val NETWORK_NOT_CELLULAR = 2
        const val NETWORK_2G = 3
        const val NETWORK_3G = 4
        const val NETWORK_4G = 5
        const val NETWORK_5G = 6
        const val UNRECOGNIZED = 7
    }
}
