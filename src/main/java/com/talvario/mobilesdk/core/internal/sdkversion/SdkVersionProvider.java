/*
 * Dagger factory that supplies SdkVersionRegistry instances. create() returns the single factory
 * held by InstanceHolder, while sdkVersion(), get() and provideSdkVersion() each build a fresh
 * registry, so any state a registry keeps is not shared between injections made through this
 * factory.
 */
package com.talvario.mobilesdk.core.internal.sdkversion;

import com.talvario.mobilesdk.core.internal.SdkVersionRegistry;
import dagger.internal.Factory;
public final class SdkVersionProvider implements Factory {
    public static SdkVersionProvider create() {
        return InstanceHolder.getInstance();
    }

    public static SdkVersionRegistry provideSdkVersion() {
        return new SdkVersionRegistry();
    }

    public final SdkVersionRegistry sdkVersion() {
        return new SdkVersionRegistry();
    }

    @Override
    public final Object get() {
        return new SdkVersionRegistry();
    }

    public static final class InstanceHolder {
        private static final SdkVersionProvider instance = new SdkVersionProvider();

        private InstanceHolder() {
        }

        public static SdkVersionProvider getInstance() {
            return instance;
        }
    }
}
