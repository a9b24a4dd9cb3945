/*
 * A Dagger factory that builds a FeConfigFactoryImpl from SharedPreferences supplied by a
 * provider.
 */
package com.talvario.sdk;

import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FeConfigFactoryImpl_Factory implements Factory<FeConfigFactoryImpl> {

    private final Provider<SharedPreferences> provider;

    public FeConfigFactoryImpl_Factory(Provider<SharedPreferences> provider){
        this.provider = provider;
    }

    @Override
    public FeConfigFactoryImpl get() {
        // Each get() asks the provider again and returns a new FeConfigFactoryImpl; nothing is
        // cached here.
        return newInstance(provider.get());
    }

    public static FeConfigFactoryImpl_Factory create(Provider<SharedPreferences> provider) {
        return new FeConfigFactoryImpl_Factory(provider);
    }
    public static FeConfigFactoryImpl newInstance(SharedPreferences sharedPreferences){
        return new FeConfigFactoryImpl(sharedPreferences);
    }
}
