/*
 * Dagger factory that supplies TickCounter instances. create() returns one shared factory, and
 * httpClient(), get() and provideHttpClient() each construct a new TickCounter directly, without
 * the not-null check the module factories apply.
 */
package com.talvario.mobilesdk.core.internal.network;

import com.talvario.mobilesdk.core.internal.TickCounter;
import dagger.internal.Factory;
public final class HttpClientProvider implements Factory {
    public static HttpClientProvider create() {
        return InstanceHolder.getInstance();
    }

    public static TickCounter provideHttpClient() {
        return new TickCounter();
    }

    public final TickCounter httpClient() {
        return new TickCounter();
    }

    @Override
    public final Object get() {
        return new TickCounter();
    }

    /**
     * Holds the lone factory, built on the first getInstance() call.
     */
    public static final class InstanceHolder {
        private static final HttpClientProvider instance = new HttpClientProvider();

        private InstanceHolder() {
        }

        public static HttpClientProvider getInstance() {
            return instance;
        }
    }
}
