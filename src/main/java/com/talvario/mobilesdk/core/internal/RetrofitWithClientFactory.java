/*
 * Dagger factory that pairs an OkHttpClient with an existing Retrofit and passes both to
 * NetworkModule.provideRetrofitWithClient, whose result is null-checked by
 * checkNotNullFromProvides. Its input and output share the Retrofit type, and ApiClientFactory and
 * ApiServiceFactory each take a Retrofit. So which instance reaches them depends on how the graph
 * binds each key.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.di.module.NetworkModule;
import retrofit2.Retrofit;

public final class RetrofitWithClientFactory implements dagger.internal.Factory<Retrofit> {
  private final javax.inject.Provider<okhttp3.OkHttpClient> clientProvider;

  private final javax.inject.Provider<Retrofit> retrofitProvider;

  public RetrofitWithClientFactory(javax.inject.Provider<okhttp3.OkHttpClient> clientProvider,
      javax.inject.Provider<Retrofit> retrofitProvider) {
    this.clientProvider = clientProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Retrofit get() {
    return provide(clientProvider.get(), retrofitProvider.get());
  }

  public static RetrofitWithClientFactory create(javax.inject.Provider<okhttp3.OkHttpClient> clientProvider,
      javax.inject.Provider<Retrofit> retrofitProvider) {
    return new RetrofitWithClientFactory(clientProvider, retrofitProvider);
  }

  public static Retrofit provide(okhttp3.OkHttpClient client, Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRetrofitWithClient(client, retrofit));
  }
}
