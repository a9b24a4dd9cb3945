/*
 * Dagger factory exposing DefaultPiiRedacter.INSTANCE as the PiiRedacter binding. It creates
 * nothing, so every get(), config() or provideConfig() call returns whatever that static field
 * holds, wrapped in Dagger's not-null check.
 */
package com.talvario.mobilesdk.core.internal.di.module;

import com.talvario.mobilesdk.core.internal.DefaultPiiRedacter;
import com.talvario.mobilesdk.core.internal.PiiRedacter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
public final class ConfigProvider implements Factory {
    public static ConfigProvider create() {
        return InstanceHolder.getInstance();
    }

    public static PiiRedacter provideConfig() {
        // A null INSTANCE makes this throw NullPointerException instead of injecting null.
        return Preconditions.checkNotNullFromProvides(DefaultPiiRedacter.INSTANCE);
    }

    public final PiiRedacter config() {
        return provideConfig();
    }

    @Override
    public final Object get() {
        return provideConfig();
    }

    public static final class InstanceHolder {
        private static final ConfigProvider instance = new ConfigProvider();

        private InstanceHolder() {
        }

        public static ConfigProvider getInstance() {
            return instance;
        }
    }
}
