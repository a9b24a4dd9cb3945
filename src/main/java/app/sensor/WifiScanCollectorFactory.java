/*
 * Dagger factory that creates a WifiScanCollector from a WifiReader and an
 * InternalRecordingManager. Each is drawn from its provider whenever get is called, so every call
 * builds a fresh collector.
 */
package app.sensor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class WifiScanCollectorFactory implements Factory {
    public final Provider<WifiReader> wifiReaderProvider;
    public final Provider<InternalRecordingManager> sessionSourceProvider;

    public WifiScanCollectorFactory(Provider<WifiReader> wifiReader, Provider<InternalRecordingManager> sessionSource) {
        this.wifiReaderProvider = wifiReader;
        this.sessionSourceProvider = sessionSource;
    }

    @Override
    public final Object get() {
        return new WifiScanCollector(this.wifiReaderProvider.get(), this.sessionSourceProvider.get());
    }
}
