/*
 * Dagger factory binding DigestProvider to Sha256DigestProvider. create() shares one factory, but
 * logger(), get() and provideLogger() all end in provideLogger(), which builds a new
 * Sha256DigestProvider on every call.
 */
package com.talvario.mobilesdk.core.internal.di.module;

import com.talvario.mobilesdk.core.internal.DigestProvider;
import com.talvario.mobilesdk.core.internal.Sha256DigestProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
public final class LoggerProvider implements Factory {
    public static LoggerProvider create() {
        return InstanceHolder.getInstance();
    }

    public static DigestProvider provideLogger() {
        return Preconditions.checkNotNullFromProvides(new Sha256DigestProvider());
    }

    public final DigestProvider logger() {
        return provideLogger();
    }

    @Override
    public final Object get() {
        return provideLogger();
    }

    /**
     * Class-initialisation holder; the factory exists only once getInstance() is first called.
     */
    public static final class InstanceHolder {
        private static final LoggerProvider instance = new LoggerProvider();

        private InstanceHolder() {
        }

        public static LoggerProvider getInstance() {
            return instance;
        }
    }
}
