package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class DatabaseProvider : Factory<MigrationProvider> {
    private val migrationsProvider: Provider<DatabaseMigrationsImpl> =
        DatabaseMigrationsImplFactory.InstanceHolder.INSTANCE

    override fun get(): MigrationProvider {
        val migrations: DatabaseMigrationsImpl = migrationsProvider.get()
        // The cast throws ClassCastException if the object is not a MigrationProvider.
        val result = Preconditions.checkNotNullFromProvides(migrations)
        return result as MigrationProvider
    }
}
