/*
 * Dagger factory that assembles a WifiCollector from a WifiReader, a TimeSource and an
 * InternalRecordingManager. Each is fetched from its provider on every get call, so every call
 * yields a new collector.
 */
package app.sensor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class WifiCollector_Factory implements Factory {
    public final Provider<WifiReader> wifiProvider;
    public final Provider<TimeSource> timeSourceProvider;
    public final Provider<InternalRecordingManager> sessionSourceProvider;

    public WifiCollector_Factory(Provider<WifiReader> wifi2, Provider<TimeSource> timeSource, Provider<InternalRecordingManager> sessionSource) {
        this.wifiProvider = wifi2;
        this.timeSourceProvider = timeSource;
        this.sessionSourceProvider = sessionSource;
    }

    @Override
    public final Object get() {
        return new WifiCollector(this.wifiProvider.get(), this.timeSourceProvider.get(), this.sessionSourceProvider.get());
    }
}
