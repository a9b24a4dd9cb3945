/*
 * Holds the shared DefaultFactory cast to a RecordedDisplayStateStore provider, so each get()
 * yields a new DisplayStateConverter.
 */
package app.sensor;

import javax.inject.Provider;

public final class DisplayStateStoreHolder {
    public final Provider<RecordedDisplayStateStore> provider;

    public DisplayStateStoreHolder() {
        provider = (Provider) DefaultFactory.InstanceHolder.INSTANCE;
    }
}
