package com.talvario.mobilesdk.core.internal.di.module;

import dq.d_2;
import dq.g;
import ys.m0_2;
import ys.r1_2;

public final class DefaultMapperProvider implements d_2 {
    public static DefaultMapperProvider create() {
        return InstanceHolder.getInstance();
    }

    /**
     * Always hands back the r1_2.a field value, so nothing is created here. create() returns the
     * single shared provider.
     */
    public static m0_2 provideDefaultMapper() {
        return g.d(r1_2.a);
    }

    public final m0_2 defaultMapper() {
        return provideDefaultMapper();
    }

    @Override
    public final Object get() {
        return provideDefaultMapper();
    }

    public static final class InstanceHolder {
        private static final DefaultMapperProvider instance = new DefaultMapperProvider();

        private InstanceHolder() {
        }

        public static DefaultMapperProvider getInstance() {
            return instance;
        }
    }
}
