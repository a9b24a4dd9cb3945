package app.sensor

import dagger.internal.Factory
import javax.inject.Provider
import retrofit2.Retrofit

class UploaderApiProvider(
    private val retrofitProvider: Provider<Retrofit>,
) : Factory<UploaderApi> {
    /**
     * Builds a new Retrofit implementation of UploaderApi on each get.
     */
    override fun get(): UploaderApi {
        return retrofitProvider.get().create(UploaderApi::class.java)
    }
}
