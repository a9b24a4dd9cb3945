/*
 * Dagger factory that builds a new WifiConnectivityProvider from a ConnectivityManager, a
 * PermissionChecker and a WifiManager on each get().
 */
package app.sensor;

import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import dagger.internal.Factory;

public final class NetworkStateProvider implements Factory {
    public final javax.inject.Provider<ConnectivityManager> connectivityManagerProvider;

    public final javax.inject.Provider<PermissionChecker> permissionCheckerProvider;

    public final javax.inject.Provider<WifiManager> wifiManagerProvider;

    /**
     * Raw Providers go into typed fields without any check. A provider of the wrong type fails
     * with ClassCastException inside get(), not at construction.
     */
    public NetworkStateProvider(javax.inject.Provider connectivityManagerProvider,
                                javax.inject.Provider permissionCheckerProvider,
                                javax.inject.Provider wifiManagerProvider) {
        this.connectivityManagerProvider = connectivityManagerProvider;
        this.permissionCheckerProvider = permissionCheckerProvider;
        this.wifiManagerProvider = wifiManagerProvider;
    }

    @Override
    public final Object get() {
        // Passed by position in this order: connectivity manager, permission checker, then Wi-Fi
        // manager.
        return new WifiConnectivityProvider(connectivityManagerProvider.get(),
                permissionCheckerProvider.get(), wifiManagerProvider.get());
    }
}
