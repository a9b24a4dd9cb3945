/*
 * Dagger factory that creates a new ModeStateResolver per get call, with a StateStore fetched from
 * its provider each time.
 */
package app.sensor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ModeStateResolverFactory implements Factory<ModeStateResolver> {

    public final Provider<StateStore> stateStoreProvider;

    public ModeStateResolverFactory(Provider<StateStore> stateStoreProvider) {
        this.stateStoreProvider = stateStoreProvider;
    }

    @Override
    public final ModeStateResolver get() {
        return new ModeStateResolver(stateStoreProvider.get());
    }

}
