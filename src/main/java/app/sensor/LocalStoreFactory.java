/*
 * Dagger factory that returns a new CrashEventQueue on each get() call, built from the
 * EmptyMarker2 its provider currently supplies.
 */
package app.sensor;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LocalStoreFactory implements Factory {
    public final Provider<EmptyMarker2> emptyMarker2Provider;

    public LocalStoreFactory(Provider<EmptyMarker2> provider) {
        this.emptyMarker2Provider = provider;
    }

    @Override
    public final Object get() {
        EmptyMarker2 emptyMarker2 = this.emptyMarker2Provider.get();
        return new CrashEventQueue(emptyMarker2);
    }
}
