package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.di.module.NetworkModule;
import retrofit2.Retrofit;

public final class RetrofitFactory2 implements dq.d_2<Retrofit> {
  private final cs.a_2<vt.z_2> clientProvider;

  private final cs.a_2<Retrofit> retrofitProvider;

  public RetrofitFactory2(cs.a_2<vt.z_2> clientProvider,
      cs.a_2<Retrofit> retrofitProvider) {
    this.clientProvider = clientProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Retrofit get() {
    return provide(clientProvider.get(), retrofitProvider.get());
  }

  public static RetrofitFactory2 create(cs.a_2<vt.z_2> clientProvider,
      cs.a_2<Retrofit> retrofitProvider) {
    return new RetrofitFactory2(clientProvider, retrofitProvider);
  }

  /**
   * The output has the same type as the Retrofit input, so the input must come from a different
   * binding. Pointing it at this factory makes get() recurse.
   */
  public static Retrofit provide(vt.z_2 client, Retrofit retrofit) {
    return dq.g.d(NetworkModule.INSTANCE.provideRetrofitWithClient(client, retrofit));
  }
}
