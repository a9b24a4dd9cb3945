/*
 * Snapshots the device's network state (SIM readiness, cell-data and Wi-Fi switches, and one
 * description per given network) as a tuple named net_env, stamped with Clock.now() when created.
 * The secondary constructor reads these from the telephony and Wi-Fi managers and a map of network
 * capabilities, while the primary constructor takes the values directly. Values that the API level
 * or a permission cannot supply are left null.
 */
package com.talvario.sdk.internal.types

import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import androidx.annotation.VisibleForTesting
import com.talvario.sdk.Clock
import com.talvario.sdk.tuple.WritableTuple

/**
 * Class that snapshots the current network environment.
 */
data class NetworkEnvironment @VisibleForTesting constructor(
    val simPresent : Boolean,
    val cellDataEnabled: Boolean?,
    val wifiEnabled: Boolean,
    val networks: List<NetworkDescription>?,
) : WritableTuple("net_env") {

    // timestamp of the snapshot, from Clock.now()
    val ts = Clock.now()

    /**
     * The SIM counts as present only in SIM_STATE_READY, so an absent or locked SIM both give
     * false.
     */
    constructor(telephonyManager : TelephonyManager, wifiManager: WifiManager
        , networkList: Map<Network, NetworkCapabilities>?) :
            this(
                telephonyManager.simState == TelephonyManager.SIM_STATE_READY,
                // cell-data state is only queried on API>=26
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // A SecurityException is recorded as null, meaning unknown, rather than false.
                    try {
                        telephonyManager.isDataEnabled
                    } catch (e: SecurityException) {
                        null
                    }
                } else null,
                wifiManager.isWifiEnabled,
                if (networkList != null && networkList.isNotEmpty()) {
                    // A null or empty map gives null rather than an empty list; keys are ignored,
                    // and each capability set yields one description.
                    networkList.values.map { networkCapabilities ->
                        var capability = mutableListOf<NetworkCapability>()
                        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_MMS)) {
                            capability.add(NetworkCapability.MMS)
                        }
                        // Wi-Fi is tested first, so a network reporting both Wi-Fi and cellular
                        // transports is recorded as WIFI.
                        var transport: NetworkTransport = when {
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkTransport.WIFI
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkTransport.CELLULAR
                            else -> NetworkTransport.OTHER
                        }
                        // Congestion is the inverse of NET_CAPABILITY_NOT_CONGESTED and is read
                        // only on API 28 and above; bandwidths are passed through in Kbps.
                        NetworkDescription(
                            capability,
                            transport,
                            networkCapabilities.linkUpstreamBandwidthKbps,
                            networkCapabilities.linkDownstreamBandwidthKbps,
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) null else
                                !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_CONGESTED))
                    }
                } else null
            )


    /**
     * Describes a network's capabilities, transport and bandwidth.
     */
    data class NetworkDescription(
        val capability: List<NetworkCapability>?,
        val transport : NetworkTransport?,
        val up: Int,
        val down:  Int,
        val isCongested : Boolean?) // only set if API>=28
    {}

    // see NetworkCapabilities.NET_CAPABILITY_*
    enum class NetworkCapability {MMS}

    // see NetworkCapabilities.TRANSPORT_*
    enum class NetworkTransport {CELLULAR, WIFI, OTHER}
}
