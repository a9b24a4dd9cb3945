package com.talvario.mobilesdk.core.internal.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.json.a_2;

/**
 * Shared stateless instance. Every accessor delegates to provideEventSink(), which asks
 * NetworkModule.JsonFactory.provideJson() on each call; nothing is cached in this class.
 */
public final class EventSinkProvider implements Factory {
    public static EventSinkProvider create() {
        return InstanceHolder.getInstance();
    }

    public static a_2 provideEventSink() {
        return Preconditions.checkNotNullFromProvides(NetworkModule.JsonFactory.provideJson());
    }

    public final a_2 eventSink() {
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
