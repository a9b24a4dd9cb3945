package com.talvario.mobilesdk.core.internal;

import retrofit2.Retrofit;

public final class ApiServiceFactory implements dq.d_2<SessionRefreshApi> {
  private final cs.a_2<Retrofit> retrofitProvider;

  public ApiServiceFactory(cs.a_2<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SessionRefreshApi get() {
    return provide(retrofitProvider.get());
  }

  public static ApiServiceFactory create(cs.a_2<Retrofit> retrofitProvider) {
    return new ApiServiceFactory(retrofitProvider);
  }

  /**
   * A SessionRefreshApi is created from the given Retrofit via createSessionRefreshApi, anew on
   * every get().
   */
  public static SessionRefreshApi provide(Retrofit retrofit) {
    return dq.g.d(CoreApiFactory.Companion.createSessionRefreshApi(retrofit));
  }
}
