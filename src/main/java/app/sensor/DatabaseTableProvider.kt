/*
 * Dagger factory that, on each get call, builds an array of the accelerometer, quaternion and
 * pressure DAOs, typed as TimeRangeAction, from the database the provider supplies.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class DatabaseTableProvider(
    private val databaseProvider: Provider<SensorEngineDatabase>
) : Factory<Array<TimeRangeAction>> {
    override fun get(): Array<TimeRangeAction> {
        val database = databaseProvider.get()
        // Dagger's check throws if the provided value is null.
        return Preconditions.checkNotNullFromProvides(
            arrayOf(
                database.accelerometerDao(),
                database.quaternionDao(),
                database.pressureDao()
            )
        )
    }
}
