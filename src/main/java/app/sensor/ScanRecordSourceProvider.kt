package app.sensor

import dagger.internal.Factory
import javax.inject.Provider

// Exposes the user activity repository retrieved from the existing SensorComponents provider.
class ScanRecordSourceProvider(
   private val dataSources: Provider<SensorComponents>
) : Factory<UserActivityRepository> {

   override fun get(): UserActivityRepository {
      // Resolves the holder on each get() and returns its user activity repository without
      // caching.
      val sources = dataSources.get()
      val userActivityRepository = sources.userActivityRepository
      return userActivityRepository
   }
}
