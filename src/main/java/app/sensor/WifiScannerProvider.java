/*
 * Dagger factory that wraps the provided WifiManager in a new WifiConnectionChecker on each get
 * call.
 */
package app.sensor;

import android.net.wifi.WifiManager;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class WifiScannerProvider implements Factory {

    public final Provider<WifiManager> managerProvider;

    public WifiScannerProvider(Provider<WifiManager> managerProvider) {
        this.managerProvider = managerProvider;
    }

    @Override
    public final Object get() {
        // The manager is fetched on every call, so each checker gets whatever the provider hands
        // back.
        WifiManager wifiManager = this.managerProvider.get();
        return new WifiConnectionChecker(wifiManager);
    }
}
