/*
 * Dagger factory that hands the BuildMaster from its provider to a new RecordedLocationMapper on
 * each get().
 */
package app.sensor;

import dagger.internal.Factory;

public final class RecordedLocationMapperFactory implements Factory {
    public final javax.inject.Provider<BuildMaster> provider;

    public RecordedLocationMapperFactory(javax.inject.Provider<BuildMaster> provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        return new RecordedLocationMapper(provider.get());
    }
}
