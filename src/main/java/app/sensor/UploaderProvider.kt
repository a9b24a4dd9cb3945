/*
 * Dagger factory that supplies a DefaultUploader from its provider as the CollectorStore binding.
 */
package app.sensor

import dagger.internal.Factory
import javax.inject.Provider

class UploaderProvider(
    private val defaultUploaderProvider: Provider<DefaultUploader>,
) : Factory<CollectorStore> {
    override fun get(): CollectorStore {
        return defaultUploaderProvider.get()
    }
}
