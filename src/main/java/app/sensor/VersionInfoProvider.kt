/*
 * Factory that passes the SensorManagerProvider's product through as a KeyValueSource after a
 * not-null check.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions

class VersionInfoProvider(
    private val versionInfoProvider: SensorManagerProvider
) : Factory<KeyValueSource> {

    override fun get(): KeyValueSource {
        val versionInfo = versionInfoProvider.get()
        return Preconditions.checkNotNullFromProvides(versionInfo)
    }
}
