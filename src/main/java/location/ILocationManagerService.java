/*
 * Declares the binder calls that a remote location service accepts: update requests in several
 * argument shapes, geofence add and remove, PendingIntent removal and a last-location read.
 * LocationManagerServiceProxy implements each method by writing the arguments into a Parcel in the
 * declared order, so parameter order here must match what the service reads.
 */
package location;

import android.app.PendingIntent;
import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.location.LocationRequest;

public interface ILocationManagerService extends IInterface {
  @Deprecated
  void requestUpdatesInternal(LocationRequestUpdateData requestUpdateData) throws RemoteException;

  void requestUpdatesWithIntent(PendingIntent pendingIntent, xl.StatusCallbackBinder callback) throws RemoteException;

  @Deprecated
  void requestUpdatesWithStatus(um.LocationStatusRequest locationRequest, LocationStatusCallback locationStatusCallback) throws RemoteException;

  void addGeofences(um.GeofenceRegistration geofencingRequest, PendingIntent pendingIntent, xl.StatusCallbackBinder callback) throws RemoteException;

  void requestUpdatesWithTag(PendingIntent pendingIntent, LocationCallback locationCallback, String tag) throws RemoteException;

  void removeGeofences(um.GeofenceRemoval geofencesRequest, PendingIntent pendingIntent, xl.StatusCallbackBinder callback) throws RemoteException;

  @Deprecated
  Location getLastLocation() throws RemoteException;

  void requestUpdatesWithRequest(Unit fusedLocationProviderRequest, LocationRequest locationRequest, xl.StatusCallbackBinder callback) throws RemoteException;

  void removeUpdates(PendingIntent pendingIntent) throws RemoteException;

  void requestUpdatesWithCallback(um.GeofenceRequests locationRequest, PendingIntent pendingIntent, LocationCallback locationCallback) throws RemoteException;

  void requestUpdates(Unit fusedLocationProviderRequest, xl.StatusCallbackBinder callback) throws RemoteException;
}
