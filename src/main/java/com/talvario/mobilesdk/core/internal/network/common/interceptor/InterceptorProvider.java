/*
 * Dagger factory that supplies ServerErrorInterceptor. create() shares one factory instance, while
 * interceptor(), get() and provideInterceptor() each construct their own interceptor, so two
 * injections never receive the same object from this factory.
 */
package com.talvario.mobilesdk.core.internal.network.common.interceptor;

import dagger.internal.Factory;
public final class InterceptorProvider implements Factory {
    public static InterceptorProvider create() {
        return InstanceHolder.getInstance();
    }

    public static ServerErrorInterceptor provideInterceptor() {
        return new ServerErrorInterceptor();
    }

    public final ServerErrorInterceptor interceptor() {
        return new ServerErrorInterceptor();
    }

    @Override
    public final Object get() {
        return new ServerErrorInterceptor();
    }

    /**
     * Holder class; its static field is initialised on first access.
     */
    public static final class InstanceHolder {
        private static final InterceptorProvider instance = new InterceptorProvider();

        private InstanceHolder() {
        }

        public static InterceptorProvider getInstance() {
            return instance;
        }
    }
}
