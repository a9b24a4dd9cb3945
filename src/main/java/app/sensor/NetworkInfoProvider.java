/*
 * Dagger factory that produces a NetworkClassifier from the ConnectivityManager and
 * TelephonyManager supplied by its two providers. Each get call asks both providers again and
 * constructs a new classifier instance.
 */
package app.sensor;

import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NetworkInfoProvider implements Factory {
    public final Provider<ConnectivityManager> connectivityManagerProvider;
    public final Provider<TelephonyManager> telephonyManagerProvider;

    public NetworkInfoProvider(Provider<ConnectivityManager> connectivityManager, Provider<TelephonyManager> telephonyManager) {
        this.connectivityManagerProvider = connectivityManager;
        this.telephonyManagerProvider = telephonyManager;
    }

    @Override
    public final Object get() {
        return new NetworkClassifier(this.connectivityManagerProvider.get(), this.telephonyManagerProvider.get());
    }
}
