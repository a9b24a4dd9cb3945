/*
 * Dagger factory that supplies an OkHttpClient: get takes a client from the injected provider and
 * passes it through provideClient, which returns it unchanged or throws if it is null.
 */
package com.talvario.mobilesdk.core.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import okhttp3.OkHttpClient

class ApiClientProvider(
  private val clientProvider: Provider<OkHttpClient>
) : Factory<OkHttpClient> {
  override fun get(): OkHttpClient = provideClient(clientProvider.get())

  companion object {
    @JvmStatic
    fun create(clientProvider: Provider<OkHttpClient>): ApiClientProvider =
        ApiClientProvider(clientProvider)

    @JvmStatic
    fun provideClient(client: OkHttpClient): OkHttpClient = Preconditions.checkNotNullFromProvides(client)
  }
}
