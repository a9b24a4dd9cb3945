/*
 * Dagger factory that asks the provided Retrofit to create a MobileUploadApi implementation,
 * making a new one on each get call; a null result makes checkNotNullFromProvides throw.
 */
package app.sensor

import dagger.internal.Factory
import javax.inject.Provider
import retrofit2.Retrofit

class MobileUploadApiFactory(
    private val retrofitProvider: Provider<Retrofit>
) : Factory<MobileUploadApi> {
    override fun get(): MobileUploadApi {
        val retrofit = retrofitProvider.get()
        val service = retrofit.create(MobileUploadApi::class.java)
        return dagger.internal.Preconditions.checkNotNullFromProvides(service)
    }
}
