package com.talvario.mobilesdk.core.internal;

import retrofit2.Retrofit;

public final class ApiClientFactory implements dq.d_2<LoginApi> {
  private final cs.a_2<Retrofit> retrofitProvider;

  public ApiClientFactory(cs.a_2<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LoginApi get() {
    return provide(retrofitProvider.get());
  }

  public static ApiClientFactory create(cs.a_2<Retrofit> retrofitProvider) {
    return new ApiClientFactory(retrofitProvider);
  }

  /**
   * The LoginApi is created from the given Retrofit via createLoginApi, again on each get() rather
   * than cached.
   */
  public static LoginApi provide(Retrofit retrofit) {
    return dq.g.d(CoreApiFactory.Companion.createLoginApi(retrofit));
  }
}
