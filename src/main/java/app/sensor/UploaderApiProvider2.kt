/*
 * Dagger factory that creates the UploadWithNameApi from the provided Retrofit instance on each
 * get call and fails if the created service is null.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

class UploaderApiProvider2(
    private val retrofitProvider: Provider<Retrofit>
) : Factory<UploadWithNameApi> {
    override fun get(): UploadWithNameApi {
        val retrofit = retrofitProvider.get()
        return Preconditions.checkNotNullFromProvides(retrofit.create(UploadWithNameApi::class.java))
    }
}
