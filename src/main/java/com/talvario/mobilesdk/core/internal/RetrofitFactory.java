package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration;
import com.talvario.mobilesdk.core.internal.di.module.NetworkModule;

import retrofit2.Retrofit;

/**
 * Each get() resolves all three providers again and builds through NetworkModule.
 */
public final class RetrofitFactory implements dagger.internal.Factory<Retrofit> {
  private final javax.inject.Provider<CmtCoreConfiguration> configurationProvider;

  private final javax.inject.Provider<okhttp3.OkHttpClient> clientProvider;

  private final javax.inject.Provider<rt.a_2> adapterFactoryProvider;

  public RetrofitFactory(javax.inject.Provider<CmtCoreConfiguration> configurationProvider,
      javax.inject.Provider<okhttp3.OkHttpClient> clientProvider, javax.inject.Provider<rt.a_2> adapterFactoryProvider) {
    this.configurationProvider = configurationProvider;
    this.clientProvider = clientProvider;
    this.adapterFactoryProvider = adapterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(configurationProvider.get(), clientProvider.get(), adapterFactoryProvider.get());
  }

  public static RetrofitFactory create(javax.inject.Provider<CmtCoreConfiguration> configurationProvider,
      javax.inject.Provider<okhttp3.OkHttpClient> clientProvider, javax.inject.Provider<rt.a_2> adapterFactoryProvider) {
    return new RetrofitFactory(configurationProvider, clientProvider, adapterFactoryProvider);
  }

  /**
   * Argument order must stay configuration, client, adapter factory. The two provider types are
   * distinct, so a swap would not compile, but a reorder in NetworkModule would need matching
   * here.
   */
  public static Retrofit provideRetrofit(CmtCoreConfiguration configuration, okhttp3.OkHttpClient client,
      rt.a_2 adapterFactory) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRetrofit(configuration, client, adapterFactory));
  }
}
