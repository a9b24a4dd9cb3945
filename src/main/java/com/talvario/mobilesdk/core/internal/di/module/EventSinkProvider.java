package com.talvario.mobilesdk.core.internal.di.module;

import dq.d_2;
import dq.g;
import app.json.a_2;

/**
 * Shared stateless instance. Every accessor delegates to provideEventSink(), which asks
 * NetworkModule.JsonFactory.provideJson() on each call; nothing is cached in this class.
 */
public final class EventSinkProvider implements d_2 {
    public static EventSinkProvider create() {
        return InstanceHolder.getInstance();
    }

    public static a_2 provideEventSink() {
        return g.d(NetworkModule.JsonFactory.provideJson());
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
