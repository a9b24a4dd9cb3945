package com.talvario.mobilesdk.core.internal.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.serialization.json.Json;

/**
 * Shared stateless instance. Every accessor delegates to provideEventSink(), which asks
 * NetworkModule.INSTANCE.provideJson() on each call; nothing is cached in this class.
 */
public final class EventSinkProvider implements Factory {
    public static EventSinkProvider create() {
        return InstanceHolder.getInstance();
    }

    public static Json provideEventSink() {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideJson());
    }

    public final Json eventSink() {
        return provideEventSink();
    }

    @Override
    public final Object get() {
        return provideEventSink();
    }

    public static final class InstanceHolder {
        private static final EventSinkProvider instance = new EventSinkProvider();

        private InstanceHolder() {
        }

        public static EventSinkProvider getInstance() {
            return instance;
        }
    }
}
