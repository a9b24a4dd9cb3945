/*
 * Dagger factory that builds a PermissionRequestHandler, returned as DataUploader. It fetches a
 * SensorDataSource and a PermissionChecker from their providers on every get.
 */
package app.sensor

import app.core.SensorDataSource
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

public class SensorSessionProvider(
    private val permissionsManagerProvider: Provider<SensorDataSource>,
    private val permissionCheckerProvider: Provider<PermissionChecker>

) : Factory<DataUploader> {

    override fun get(): DataUploader = providePermissionsRequester(
        permissionsManager = permissionsManagerProvider.get(),
        permissionChecker = permissionCheckerProvider.get(),
    )

    private fun providePermissionsRequester(
        permissionsManager: SensorDataSource,
        permissionChecker: PermissionChecker,
    ): DataUploader {
        // The exponential generator is given the shared base and maximum delays with a factor of
        // 2.0.
        val backoffDelayGenerator = BackoffDelayGenerators.exponential(
            BackoffDefaults.baseDelay, 2.0, BackoffDefaults.maxDelay
        )
        // Long.MAX_VALUE is passed to asDelayFlow as the count argument.
        return Preconditions.checkNotNullFromProvides(
            PermissionRequestHandler(
                permissionsManager,
                permissionChecker,
                backoffDelayGenerator.asDelayFlow(Long.MAX_VALUE),
            )
        )

    }
}
