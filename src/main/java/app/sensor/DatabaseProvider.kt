/*
 * Dagger factory that yields a MigrationProvider by taking the shared MigrationProvider2 instance,
 * checking it is non-null and casting it.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class DatabaseProvider : Factory<MigrationProvider> {
    private val migrationsProvider: Provider<MigrationProvider2> =
        MigrationProvider2Factory.InstanceHolder.INSTANCE

    override fun get(): MigrationProvider {
        val migrations: MigrationProvider2 = migrationsProvider.get()
        // Throws instead of returning if the provided value is null.
        val result = Preconditions.checkNotNullFromProvides(migrations)
        return result as MigrationProvider
    }
}
