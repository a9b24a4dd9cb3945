/*
 * Dagger factory producing an AndroidDisplayWrapper per get; only the provider references are
 * stored, and the three values are fetched fresh each time.
 */
package app.sensor;

import android.view.WindowManager;

/**
 * Builds an AndroidDisplayWrapper on every get from the intent source, the WindowManagerProvider
 * window manager and a kotlinx.coroutines.CoroutineScope provider.
 */
public final class WindowInfoFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<kotlinx.coroutines.CoroutineScope> flowProvider;
    public final javax.inject.Provider<IntentFlowProvider> sessionProvider;
    public final javax.inject.Provider<WindowManager> windowManager;

    public WindowInfoFactory(javax.inject.Provider sessionProvider, WindowManagerProvider windowManagerFactory, javax.inject.Provider flowProvider) {
        this.sessionProvider = sessionProvider;
        // A WindowManagerProvider is stored as the Provider of WindowManager, so it must be
        // assignable to that type.
        this.windowManager = windowManagerFactory;
        this.flowProvider = flowProvider;
    }

    @Override
    public Object get() {
        // Argument order: intents, window manager, scope.
        return new AndroidDisplayWrapper(this.sessionProvider.get(), this.windowManager.get(), this.flowProvider.get());
    }
}
