/*
 * Dagger factory that builds a new ForegroundServiceController2 on each get from a Startable and a
 * LocalBroadcastManager.
 */
package app.sensor;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class SensorStoreProvider implements Factory {

    public final Provider<Startable> zoneProvider;

    public final Provider<LocalBroadcastManager> broadcastManagerProvider;

    /**
     * The broadcast manager comes in as a LocalBroadcastManagerProvider and is stored as a generic
     * provider.
     */
    public SensorStoreProvider(Provider<Startable> zoneProvider, LocalBroadcastManagerProvider broadcastManagerProvider) {
        this.zoneProvider = zoneProvider;
        this.broadcastManagerProvider = broadcastManagerProvider;
    }

    @Override
    public final Object get() {
        Startable zone = this.zoneProvider.get();
        LocalBroadcastManager broadcastManager = this.broadcastManagerProvider.get();
        // Argument order matters: the Startable comes first, then the broadcast manager.
        return new ForegroundServiceController2(zone, broadcastManager);
    }
}
