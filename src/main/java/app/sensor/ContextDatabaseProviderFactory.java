package app.sensor;

import android.content.Context;

public final class ContextDatabaseProviderFactory implements wallpaper.Factory {
    public final inject.Provider<Context> contextProvider;

    /**
     * Takes a Factory directly, which serves as the Context provider because a Factory is an
     * inject.Provider.
     */
    public ContextDatabaseProviderFactory(wallpaper.Factory contextProv) {
        this.contextProvider = contextProv;
    }

    @Override
    public final Object get() {
        return new DefaultBroadcastFlow(this.contextProvider.get());
    }
}
