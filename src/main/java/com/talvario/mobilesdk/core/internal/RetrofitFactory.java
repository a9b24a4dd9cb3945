/*
 * Dagger factory that obtains the Retrofit instance from NetworkModule.provideRetrofit. It passes
 * in the CmtCoreConfiguration, OkHttpClient and kotlinx.serialization Json resolved from its
 * providers. A null result is rejected with NullPointerException via checkNotNullFromProvides.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration;
import com.talvario.mobilesdk.core.internal.di.module.NetworkModule;

import retrofit2.Retrofit;

public final class RetrofitFactory implements dagger.internal.Factory<Retrofit> {
  private final javax.inject.Provider<CmtCoreConfiguration> configurationProvider;

  private final javax.inject.Provider<okhttp3.OkHttpClient> clientProvider;

  /**
   * Supplies the kotlinx.serialization Json object, which reaches provideRetrofit as its third
   * argument.
   */
  private final javax.inject.Provider<kotlinx.serialization.json.Json> adapterFactoryProvider;

  public RetrofitFactory(javax.inject.Provider<CmtCoreConfiguration> configurationProvider,
      javax.inject.Provider<okhttp3.OkHttpClient> clientProvider, javax.inject.Provider<kotlinx.serialization.json.Json> adapterFactoryProvider) {
    this.configurationProvider = configurationProvider;
    this.clientProvider = clientProvider;
    this.adapterFactoryProvider = adapterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // All three providers are resolved again on each call, so repeated gets call
    // NetworkModule.provideRetrofit each time.
    return provideRetrofit(configurationProvider.get(), clientProvider.get(), adapterFactoryProvider.get());
  }

  public static RetrofitFactory create(javax.inject.Provider<CmtCoreConfiguration> configurationProvider,
      javax.inject.Provider<okhttp3.OkHttpClient> clientProvider, javax.inject.Provider<kotlinx.serialization.json.Json> adapterFactoryProvider) {
    return new RetrofitFactory(configurationProvider, clientProvider, adapterFactoryProvider);
  }

  public static Retrofit provideRetrofit(CmtCoreConfiguration configuration, okhttp3.OkHttpClient client,
      kotlinx.serialization.json.Json adapterFactory) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRetrofit(configuration, client, adapterFactory));
  }
}
