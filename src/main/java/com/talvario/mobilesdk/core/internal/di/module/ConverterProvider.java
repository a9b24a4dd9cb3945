package com.talvario.mobilesdk.core.internal.di.module;

import com.talvario.mobilesdk.core.internal.DispatcherProvider;
import cs.a_2;
import dq.d_2;
import dq.g;
import ys.m0_2;

/**
 * Not a singleton: each create() makes a new instance bound to the given DispatcherProvider
 * source.
 */
public final class ConverterProvider implements d_2<m0_2> {
    private final a_2<DispatcherProvider> provider;

    public ConverterProvider(a_2<DispatcherProvider> provider) {
        this.provider = provider;
    }

    public static ConverterProvider create(a_2<DispatcherProvider> provider) {
        return new ConverterProvider(provider);
    }

    @Override
    public final m0_2 get() {
        // The dispatcher source is queried again on every get(), not once at construction.
        return provide(this.provider.get());
    }

    public static m0_2 provide(DispatcherProvider dispatcherProvider) {
        return g.d(CoreModule.Companion.provideScope(dispatcherProvider));
    }
}
