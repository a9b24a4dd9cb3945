package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

/**
 * Dagger factory that provides a [SensorDataUploader] as a [ByteArrayUploader].
 */
class ContextRef(
  private val ref: Provider<SensorDataUploader>,
) : Factory<ByteArrayUploader> {
  override fun get(): ByteArrayUploader {
    val impl = ref.get()
    // A null from the provider fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(impl)
  }
}
