/*
 * Dagger factory that creates a new MissingPermissionsTracker on every get call. It passes the
 * PermissionChecker first and the StringListSource second, each fetched fresh from its provider.
 */
package app.sensor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SensorRepositoryProvider implements Factory {
    public final Provider<StringListSource> stringListSourceProvider;
    public final Provider<PermissionChecker> permissionCheckerProvider;

    @Override
    public final Object get() {
        return new MissingPermissionsTracker(this.permissionCheckerProvider.get(), this.stringListSourceProvider.get());
    }

    public SensorRepositoryProvider(Provider<PermissionChecker> permissionCheckerProvider, Provider<StringListSource> stringListSourceProvider) {
        this.permissionCheckerProvider = permissionCheckerProvider;
        this.stringListSourceProvider = stringListSourceProvider;
    }
}
