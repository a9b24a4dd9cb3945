package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration;
import com.talvario.mobilesdk.core.internal.di.module.NetworkModule;

import retrofit2.Retrofit;

/**
 * Each get() resolves all three providers again and builds through NetworkModule.
 */
public final class RetrofitFactory implements dq.d_2<Retrofit> {
  private final cs.a_2<CmtCoreConfiguration> configurationProvider;

  private final cs.a_2<vt.z_2> clientProvider;

  private final cs.a_2<rt.a_2> adapterFactoryProvider;

  public RetrofitFactory(cs.a_2<CmtCoreConfiguration> configurationProvider,
      cs.a_2<vt.z_2> clientProvider, cs.a_2<rt.a_2> adapterFactoryProvider) {
    this.configurationProvider = configurationProvider;
    this.clientProvider = clientProvider;
    this.adapterFactoryProvider = adapterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(configurationProvider.get(), clientProvider.get(), adapterFactoryProvider.get());
  }

  public static RetrofitFactory create(cs.a_2<CmtCoreConfiguration> configurationProvider,
      cs.a_2<vt.z_2> clientProvider, cs.a_2<rt.a_2> adapterFactoryProvider) {
    return new RetrofitFactory(configurationProvider, clientProvider, adapterFactoryProvider);
  }

  /**
   * Argument order must stay configuration, client, adapter factory. The two provider types are
   * distinct, so a swap would not compile, but a reorder in NetworkModule would need matching
   * here.
   */
  public static Retrofit provideRetrofit(CmtCoreConfiguration configuration, vt.z_2 client,
      rt.a_2 adapterFactory) {
    return dq.g.d(NetworkModule.INSTANCE.provideRetrofit(configuration, client, adapterFactory));
  }
}
