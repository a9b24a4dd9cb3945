/*
 * Process-wide singleton over ConnectivityManager that answers network questions: the Wi-Fi BSSID,
 * whether any network or a cellular internet network is up, whether the active network may be used
 * for uploads under the Wi-Fi-only and roaming rules, and whether it is roaming or on Wi-Fi. The
 * first get builds the instance from the application context and app configuration; later calls
 * return that same instance whatever context they pass.
 */
package com.talvario.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.sdk.types.Configuration;

/**
 * The static instance holds the application context taken in get, not the caller's context.
 */
@SuppressLint("StaticFieldLeak")
public class ConnectionManager {
    @Nullable
    private static ConnectionManager instance;

    private final ConnectivityManager connectivityManager;
    private final Configuration configuration;
    private final Context context;

    /**
     * Package-private, so code in this package can pass its own ConnectivityManager and
     * Configuration instead of going through get.
     */
    ConnectionManager(@NonNull Context context, @NonNull ConnectivityManager connectivityManager,
                      @NonNull Configuration configuration) {
        this.configuration = configuration;
        this.connectivityManager = connectivityManager;
        this.context = context;
    }

    /**
     * Synchronized so concurrent first calls build only one instance.
     */
    public synchronized static ConnectionManager get(@NonNull Context context) {
        if (instance == null) {
            instance = new ConnectionManager(context.getApplicationContext(),
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE),
                    AppConfiguration.getConfiguration(context));
        }
        return instance;
    }

    /**
     * Uses connectivityManager to check for a connected or connecting Wi-Fi network interface. If one
     * is found, WifiManager.getConnectionInfo() is used to read the BSSID of the connection.
     *
     * @return the BSSID of the Wi-Fi connection, or null if there is none
     */
    @Nullable
    public String getWiFiBssid() {
        Network[] networks = connectivityManager.getAllNetworks();
        // Guards against a null network list, which is treated the same as having no Wi-Fi.
        if (networks == null) {
            return null;
        }

        boolean hasWifiInterface = false;
        // The scan stops at the first Wi-Fi network that is connected or connecting; other network
        // types are ignored.
        for (Network eachNetworkInterface : networks) {
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(eachNetworkInterface);
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    hasWifiInterface = true;
                    break;
                }
            }
        }

        // Only ask WifiManager once connectivityManager reports a Wi-Fi interface
        if (hasWifiInterface) {
            // Protected so a subclass can supply its own WifiManager; a null manager yields null.
            WifiManager wifiManager = getWifiManager();
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    return wifiInfo.getBSSID();
                }
            }
        }

        return null;
    }

    @SuppressLint("WifiManagerPotentialLeak")
    protected WifiManager getWifiManager() {
        return (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * True for any connected active network, whatever its type or roaming state. Any exception
     * from the query is logged and reported as false.
     */
    public boolean isAnyNetworkAvailable() {
        try {
            // test for network connectivity
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();

            return (info != null && info.isConnected());
        } catch (Exception e) {
            // in case of unforeseen exceptions during network query
            CLog.e("ConnectionManager", "isAnyNetworkAvailable", e);
            return false;
        }
    }

    /**
     * Checks every network, not only the active one. A network needs both cellular transport and
     * the INTERNET capability, so a cellular network without INTERNET is skipped.
     */
    public boolean isCellularNetworkAvailable() {
        for (Network eachNetworkInterface : this.connectivityManager.getAllNetworks()) {
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(eachNetworkInterface);
            if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Traced cases: active Wi-Fi gives true; mobile with Wi-Fi-only upload off and not roaming
     * gives true; mobile while roaming gives false; mobile with Wi-Fi-only on gives false; a
     * disconnected network, no active network or an exception gives false.
     */
    public boolean isNetworkAvailable() {
        try {
            // test for network connectivity
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();

            if (info != null && info.isConnected()) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    // WIFI
                    return true;
                } else if (!configuration.isUploadOnWifiOnly() || info.getType() == ConnectivityManager.TYPE_WIFI) {
                    // MOBILE
                    if (info.isRoaming()) {
                        // We aren't on a wireless network; don't use the connection while roaming
                        CLog.i("ConnectionManager", "Not using network connection while roaming");
                        return false;
                    }

                    return true;
                }
            }
        } catch (Exception e) {
            // in case of unforeseen exceptions during network query
            CLog.e("ConnectionManager", "isNetworkAvailable", e);
        }

        return false;
    }

    /**
     * Roaming is reported only for a connected active network; with none, the result is false.
     */
    public boolean isRoaming() {
        final NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return info.isRoaming();
        }
        return false;
    }

    public boolean isWiFiConnected() {
        final NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI);
    }
}
