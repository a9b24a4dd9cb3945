/*
 * Dagger factory that hands out one shared SensorEngineDatabase. It reuses the stored instance
 * while it is open, and otherwise creates one with the injected migrations and stores it.
 */
package app.sensor

import android.content.Context
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import dagger.internal.Factory
import javax.inject.Provider

class SensorEngineDatabaseProvider(
    private val contextProvider: Provider<Context>,
    private val databaseMigrationsProvider: Provider<MigrationProvider>
) : Factory<SensorEngineDatabase> {

    override fun get(): SensorEngineDatabase {
        val context = contextProvider.get()
        val databaseMigrations = databaseMigrationsProvider.get()
        // The class lock makes check, create and store a single step, so concurrent calls cannot
        // create two instances.
        val database = synchronized(SensorEngineDatabase::class.java) {
            val instance = SensorEngineDatabase.instance?.takeIf { it.isOpen }
                ?: SensorEngineDatabase.InstanceFactory.createInstance(context, databaseMigrations)
            SensorEngineDatabase.instance = instance
            instance
        }
        return dagger.internal.Preconditions.checkNotNullFromProvides(database)
    }
}
