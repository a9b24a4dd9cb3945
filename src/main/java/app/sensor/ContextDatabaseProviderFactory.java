package app.sensor;

import android.content.Context;

public final class ContextDatabaseProviderFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<Context> contextProvider;

    /**
     * Takes a Factory directly, which serves as the Context provider because a Factory is an
     * javax.inject.Provider.
     */
    public ContextDatabaseProviderFactory(dagger.internal.Factory<Context> contextProv) {
        this.contextProvider = contextProv;
    }

    @Override
    public final Object get() {
        return new DefaultBroadcastFlow(this.contextProvider.get());
    }
}
