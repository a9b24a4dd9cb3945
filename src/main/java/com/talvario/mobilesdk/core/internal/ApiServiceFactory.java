/*
 * Dagger factory that turns the Retrofit from its provider into a SessionRefreshApi through
 * CoreApiFactory.Companion.createSessionRefreshApi. The Retrofit is read again on each get(), and
 * a null API throws through checkNotNullFromProvides rather than being injected.
 */
package com.talvario.mobilesdk.core.internal;

import retrofit2.Retrofit;

public final class ApiServiceFactory implements dagger.internal.Factory<SessionRefreshApi> {
  private final javax.inject.Provider<Retrofit> retrofitProvider;

  public ApiServiceFactory(javax.inject.Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SessionRefreshApi get() {
    return provide(retrofitProvider.get());
  }

  public static ApiServiceFactory create(javax.inject.Provider<Retrofit> retrofitProvider) {
    return new ApiServiceFactory(retrofitProvider);
  }

  public static SessionRefreshApi provide(Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(CoreApiFactory.Companion.createSessionRefreshApi(retrofit));
  }
}
