/*
 * Dagger factory that assembles a LocationAuthorizationChecker from a permission checker, the
 * system LocationManager, a location settings checker and a BuildMaster. Each is drawn from its
 * own provider whenever get is called.
 */
package app.sensor;

import android.location.LocationManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LocationAuthorizationChecker_Factory implements Factory {
    public final Provider<PermissionChecker> permissionCheckerProvider;
    public final Provider<LocationManager> locationManagerProvider;
    public final Provider<LocationSettingsChecker> settingsCheckerProvider;
    public final Provider<BuildMaster> buildMasterProvider;

    public LocationAuthorizationChecker_Factory(Provider<PermissionChecker> permissionChecker, Provider<LocationManager> locationManager, Provider<LocationSettingsChecker> settingsChecker, Provider<BuildMaster> buildMaster) {
        this.permissionCheckerProvider = permissionChecker;
        this.locationManagerProvider = locationManager;
        this.settingsCheckerProvider = settingsChecker;
        this.buildMasterProvider = buildMaster;
    }

    @Override
    public final Object get() {
        // The four providers are queried in field order, which must match the constructor's
        // parameter order. A new checker results from every call.
        return new LocationAuthorizationChecker(this.permissionCheckerProvider.get(), this.locationManagerProvider.get(), this.settingsCheckerProvider.get(), this.buildMasterProvider.get());
    }
}
