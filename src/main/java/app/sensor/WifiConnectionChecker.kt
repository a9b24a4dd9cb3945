/*
 * Reports Wi-Fi as available only when Wi-Fi is enabled and the current connection's networkId is
 * not -1.
 */
package app.sensor

import android.net.wifi.WifiManager

class WifiConnectionChecker(private val wifiManager: WifiManager) : EnabledCheck2 {

    override fun isAvailable(): Boolean =
        synchronized(this) {
            wifiManager.isWifiEnabled && wifiManager.connectionInfo.networkId != -1
        }
}
