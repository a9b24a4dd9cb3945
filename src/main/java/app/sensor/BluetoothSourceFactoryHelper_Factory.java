package app.sensor;

import android.content.Context;

import app.geofence.GeofenceRegistrar;

/**
 * Creates a BluetoothSourceFactoryHelper from its context, permission checker, session source and
 * geofence registrar providers.
 */
public final class BluetoothSourceFactoryHelper_Factory implements dq.d_2<BluetoothSourceFactoryHelper> {
  public final cs.a_2<Context> contextProvider;
  public final cs.a_2<PermissionChecker> permissionCheckerProvider;
  public final cs.a_2<SessionSource> sessionSourceProvider;
  public final cs.a_2<GeofenceRegistrar> geofenceRegistrarProvider;

  @Override
  public final BluetoothSourceFactoryHelper get() {
    // New helper on every call; argument order is context, permission checker, session source,
    // geofence registrar.
    return new BluetoothSourceFactoryHelper(this.contextProvider.get(), this.permissionCheckerProvider.get(), this.sessionSourceProvider.get(), this.geofenceRegistrarProvider.get());
  }

  public BluetoothSourceFactoryHelper_Factory(dq.d_2 provider, cs.a_2 provider2, cs.a_2 provider3, GeofenceRegistrarFactory provider4) {
    // The four parameters fill the provider fields by position.
    this.contextProvider = provider;
    this.permissionCheckerProvider = provider2;
    this.sessionSourceProvider = provider3;
    this.geofenceRegistrarProvider = provider4;
  }
}
