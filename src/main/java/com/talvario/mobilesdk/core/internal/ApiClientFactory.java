/*
 * Dagger factory that turns the Retrofit from its provider into a LoginApi through
 * CoreApiFactory.Companion.createLoginApi. The Retrofit is read on every get(), and a null result
 * makes checkNotNullFromProvides throw instead of being injected.
 */
package com.talvario.mobilesdk.core.internal;

import retrofit2.Retrofit;

public final class ApiClientFactory implements dagger.internal.Factory<LoginApi> {
  private final javax.inject.Provider<Retrofit> retrofitProvider;

  public ApiClientFactory(javax.inject.Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LoginApi get() {
    return provide(retrofitProvider.get());
  }

  public static ApiClientFactory create(javax.inject.Provider<Retrofit> retrofitProvider) {
    return new ApiClientFactory(retrofitProvider);
  }

  public static LoginApi provide(Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(CoreApiFactory.Companion.createLoginApi(retrofit));
  }
}
