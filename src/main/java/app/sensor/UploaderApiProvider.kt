package app.sensor

import dagger.internal.Factory
import javax.inject.Provider
import retrofit2.Retrofit

class UploaderApiProvider(
    private val retrofitProvider: Provider<Retrofit>,
) : Factory<ReportApi> {
    /**
     * Builds a new Retrofit implementation of ReportApi on each get.
     */
    override fun get(): ReportApi {
        return retrofitProvider.get().create(ReportApi::class.java)
    }
}
