/*
 * Reads Wi-Fi and connectivity state behind runtime permission checks and hashes Wi-Fi property
 * strings. When a required permission is missing, the permission-checked readers return null or
 * false and never call the platform. Scan results need fine location; connection info and feature
 * support need only coarse location, each together with ACCESS_WIFI_STATE. isWifiEnabled checks
 * the active network through ConnectivityManager, not WifiManager.
 */
package app.sensor

import android.Manifest
import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class WifiConnectivityProvider(
    private val connectivityManager: ConnectivityManager,
    private val permissionChecker: PermissionChecker,
    private val wifiManager: WifiManager
) : WifiReader {
    override fun supportsFeature(featureFlag: Int): Boolean {
        var supported = false
        if (permissionChecker.hasPermission(android.Manifest.permission.ACCESS_WIFI_STATE) &&
            permissionChecker.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            // The flag must also be positive: 0 or a negative value gives false even when both
            // permissions are granted.
            supported = featureFlag > 0
        }
        return supported
    }

    /*
       getScanResults
       checks to see if permissions are acceptable, before reading scan results.
     */
    @SuppressLint("MissingPermission")
    override fun getScanResults(): List<ScanResult>? {
        return if (permissionChecker.hasPermission(android.Manifest.permission.ACCESS_WIFI_STATE) &&
            permissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        ) {
            wifiManager.scanResults
        } else {
            null
        }
    }

    /*
        getNetworkFlag
        checks to see if permissions are acceptable, before checking if wifi is enabled.
    */
    override fun getNetworkFlag(): Boolean? {
        // Needs only ACCESS_WIFI_STATE; null means the permission is missing, not that Wi-Fi is
        // off.
        return if (permissionChecker.hasPermission(android.Manifest.permission.ACCESS_WIFI_STATE)) {
            wifiManager.isWifiEnabled
        } else {
            null
        }
    }

    /*
        getConnectionInfo
        check to see if permissions are acceptable. If they are then get connection info.
    */
    override fun getConnectionInfo(): WifiInfo? {
        return if (permissionChecker.hasPermission(android.Manifest.permission.ACCESS_WIFI_STATE) &&
            permissionChecker.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            wifiManager.connectionInfo
        } else {
            null
        }
    }

    override fun getWifiProperty(input: String?): String? {
        if (input == null) {
            return null
        }
        // An empty input is never hashed and maps to the literal "empty".
        val hashed = if (input.isEmpty()) {
            "empty"
        } else {
            try {
                val md = MessageDigest.getInstance("SHA-256")
                val digest = md.digest(input.toByteArray())
                digest.joinToString("") { it.toString(HEXADECIMAL_RADIX) }
            } catch (e: NoSuchAlgorithmException) {
                // Logging the error and returning "no_alg" keeps the method from throwing when
                // SHA-256 is unavailable.
                Logger.logError(
                    this::class.java.simpleName,
                    "hash error: $e"
                )
                "no_alg"
            }
        }
        // A 32-byte digest always gives more than eight characters, so any hashed input becomes
        // its first eight plus "...", eleven in all, while "empty" and "no_alg" pass through
        // unchanged.
        val truncated = if (hashed.length > 8) {
            "${hashed.substring(0, 8)}..."
        } else {
            hashed
        }
        return truncated
    }

    override fun isWifiEnabled(): Boolean {
        val networkInfo = connectivityManager.activeNetworkInfo
        // True only when an active network exists, is connected, and reports the Wi-Fi type.
        return networkInfo != null && networkInfo.isConnected &&
            connectivityManager.activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI
    }

    private companion object {
        private const val HEXADECIMAL_RADIX = 16
    }
}
