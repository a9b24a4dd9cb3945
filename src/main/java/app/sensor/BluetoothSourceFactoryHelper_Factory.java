/*
 * Builds a GeofenceManager from a Context, PermissionChecker, SessionSource and GeofencingClient
 * supplied by four providers. get asks each provider once per call, in that order.
 */
package app.sensor;

import android.content.Context;

import com.google.android.gms.location.GeofencingClient;

/**
 * Creates a GeofenceManager from its context, permission checker, session source and
 * geofence registrar providers.
 */
public final class BluetoothSourceFactoryHelper_Factory implements dagger.internal.Factory<GeofenceManager> {
  public final javax.inject.Provider<Context> contextProvider;
  public final javax.inject.Provider<PermissionChecker> permissionCheckerProvider;
  public final javax.inject.Provider<SessionSource> sessionSourceProvider;
  public final javax.inject.Provider<GeofencingClient> geofenceRegistrarProvider;

  @Override
  public final GeofenceManager get() {
    return new GeofenceManager(this.contextProvider.get(), this.permissionCheckerProvider.get(), this.sessionSourceProvider.get(), this.geofenceRegistrarProvider.get());
  }

  /**
   * The first parameter is a raw Dagger Factory, and the raw parameters go into typed fields
   * unchecked, so they must be passed in field order. A provider of the wrong type fails with
   * ClassCastException only when get runs.
   */
  public BluetoothSourceFactoryHelper_Factory(dagger.internal.Factory provider, javax.inject.Provider provider2, javax.inject.Provider provider3, GeofencingClientProvider provider4) {
    this.contextProvider = provider;
    this.permissionCheckerProvider = provider2;
    this.sessionSourceProvider = provider3;
    this.geofenceRegistrarProvider = provider4;
  }
}
