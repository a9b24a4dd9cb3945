/*
 * Dagger factory that builds a new FilterEngineDelegate on each get() from the injected Context
 * and FilterEngineLogger plus a FilterEngineProvider made in place. The providers are read in the
 * delegate's argument order: context, engine provider, logger.
 */
package app.sensor;

import android.content.Context;

import com.talvario.FilterEngine.FilterEngineLogger;

public final class FilterEngineFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<Context> contextProvider;
    public final javax.inject.Provider<FilterEngineLogger> loggerProvider;
    public final javax.inject.Provider<FilterEngineProvider> settingsProvider;

    public FilterEngineFactory(javax.inject.Provider contextProvider, javax.inject.Provider loggerProvider) {
        // settingsProvider always builds a FilterEngineProviderImpl here, never an injected provider.
        this.contextProvider = contextProvider;
        // The constructor reference satisfies Provider, so every get() constructs a fresh
        // FilterEngineProviderImpl instead of sharing one.
        this.settingsProvider = FilterEngineProviderImpl::new;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public final Object get() {
        Context context = this.contextProvider.get();
        FilterEngineProvider engineProvider = this.settingsProvider.get();
        FilterEngineLogger logger = this.loggerProvider.get();
        return new FilterEngineDelegate(context, engineProvider, logger);
    }
}
