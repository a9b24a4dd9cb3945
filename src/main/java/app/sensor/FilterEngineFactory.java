package app.sensor;

import android.content.Context;

import com.talvario.FilterEngine.FilterEngineLogger;

public final class FilterEngineFactory implements dq.d_2 {
    public final cs.a_2<Context> contextProvider;
    public final cs.a_2<FilterEngineLogger> loggerProvider;
    public final cs.a_2<FilterEngineProvider> settingsProvider;

    public FilterEngineFactory(cs.a_2 contextProvider, cs.a_2 loggerProvider) {
        // settingsProvider is always the SoProvider singleton, never an injected provider. The
        // double cast through the raw type lets it stand in for a provider of
        // FilterEngineProvider.
        SoProvider soProvider = SoProvider.Holder.INSTANCE;
        this.contextProvider = contextProvider;
        this.settingsProvider = (cs.a_2<FilterEngineProvider>) (cs.a_2) soProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public final Object get() {
        // All three are resolved on every call, so each get() yields a new FilterEngineDelegate.
        Context context = this.contextProvider.get();
        FilterEngineProvider engineProvider = this.settingsProvider.get();
        FilterEngineLogger logger = this.loggerProvider.get();
        return new FilterEngineDelegate(context, engineProvider, logger);
    }
}
