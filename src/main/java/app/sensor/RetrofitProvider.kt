/*
 * Builds a new Retrofit instance on each get() call from the injected OkHttp client, the engine
 * configuration and the Gson converter factory, with each provider resolved once per call and the
 * configured base URL adjusted before use.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitProvider(
    private val okHttpClientProvider: Provider<OkHttpClient>,
    private val configProvider: Factory<InternalEngineConfiguration>,
    private val gsonConverterFactoryProvider: Provider<GsonConverterFactory>,
) : Factory<Retrofit> {

    override fun get(): Retrofit {
        val client = okHttpClientProvider.get()
        val config = configProvider.get()
        val converterFactory = gsonConverterFactoryProvider.get()

        return Preconditions.checkNotNullFromProvides(
            Retrofit.Builder().apply {
                client(client)
                // Retrofit's builder rejects a base URL whose path lacks a trailing slash, which
                // is why the configured value passes through ensureEndsWithSlash first.
                baseUrl(config.baseUrl.ensureEndsWithSlash())
                addConverterFactory(converterFactory)
            }.build()
        )
    }
}
