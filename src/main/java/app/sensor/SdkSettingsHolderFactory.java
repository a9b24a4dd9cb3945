/*
 * Dagger factory building a new SdkSettingsHolder from a CoroutineScope and a StateSource on each
 * get.
 */
package app.sensor;

import app.core.StateSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SdkSettingsHolderFactory implements Factory {

    public final Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;
    public final Provider<StateSource> stateSourceProvider;

    public SdkSettingsHolderFactory(Factory stateSourceFactory) {
        // Only the state source is injected; the scope always comes from SingletonFactory's shared
        // instance, and the raw Factory argument is stored as a Provider of StateSource without a
        // type check.
        this.coroutineScopeProvider = SingletonFactory.InstanceHolder.INSTANCE;
        this.stateSourceProvider = stateSourceFactory;
    }

    @Override
    public final Object get() {
        return new SdkSettingsHolder(
                coroutineScopeProvider.get(),
                stateSourceProvider.get()
        );
    }

}
