/*
 * Dagger factory that turns a DispatcherProvider into a CoroutineScope by passing it to
 * CoreModule.Companion.provideCoroutineScope. Each create() builds a new factory holding its own
 * Provider, and each get() resolves that Provider and requests a scope again.
 */
package com.talvario.mobilesdk.core.internal.di.module;

import com.talvario.mobilesdk.core.internal.DispatcherProvider;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineScope;
public final class ConverterProvider implements Factory<CoroutineScope> {
    private final Provider<DispatcherProvider> provider;

    public ConverterProvider(Provider<DispatcherProvider> provider) {
        this.provider = provider;
    }

    public static ConverterProvider create(Provider<DispatcherProvider> provider) {
        return new ConverterProvider(provider);
    }

    @Override
    public final CoroutineScope get() {
        return provide(this.provider.get());
    }

    public static CoroutineScope provide(DispatcherProvider dispatcherProvider) {
        return Preconditions.checkNotNullFromProvides(CoreModule.Companion.provideCoroutineScope(dispatcherProvider));
    }
}
