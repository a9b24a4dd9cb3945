/*
 * Client side of the location service binder. Each method fills a fresh Parcel with its arguments,
 * in the order the interface declares them, and sends it under a fixed transaction code through
 * the base class, which was given the service descriptor string. Every call except getLastLocation
 * goes through transactNoReply and reads nothing back; getLastLocation waits for a reply Parcel
 * and reads a Location from it. Argument order and codes must stay in step with the receiving
 * service, because the Parcel carries values by position only.
 */
package location;

import android.app.PendingIntent;
import android.location.Location;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.location.LocationRequest;

public final class LocationManagerServiceProxy extends BehaviorOffsetInfo implements ILocationManagerService {

  LocationManagerServiceProxy(IBinder delegate) {
    super(delegate, "com.google.android.gms.location.internal.IGoogleLocationManagerService");
  }

  @Override
  public final void requestUpdatesInternal(LocationRequestUpdateData requestUpdateData) throws RemoteException {
    Parcel data = obtainParcel();
    // The request is written as one Parcelable object rather than as separate arguments.
    ParcelUtils.writeParcelable(data, requestUpdateData);
    transactNoReply(59, data);
  }

  @Override
  public final void requestUpdatesWithIntent(PendingIntent pendingIntent, xl.StatusCallbackBinder callback) throws RemoteException {
    Parcel data = obtainParcel();
    ParcelUtils.writeParcelable(data, pendingIntent);
    // The callback follows the PendingIntent; swapping these two writes would shift every value
    // the service reads.
    ParcelUtils.writeInterface(data, callback);
    transactNoReply(73, data);
  }

  @Override
  public final void requestUpdatesWithStatus(um.LocationStatusRequest locationRequest, LocationStatusCallback locationStatusCallback) throws RemoteException {
    Parcel data = obtainParcel();
    ParcelUtils.writeParcelable(data, locationRequest);
    ParcelUtils.writeInterface(data, locationStatusCallback);
    transactNoReply(82, data);
  }

  @Override
  public final void addGeofences(um.GeofenceRegistration geofencingRequest, PendingIntent pendingIntent, xl.StatusCallbackBinder callback) throws RemoteException {
    Parcel data = obtainParcel();
    ParcelUtils.writeParcelable(data, geofencingRequest);
    // Geofence add and geofence remove (code 70 below) share this three-argument layout and differ
    // only in the request type and the code.
    ParcelUtils.writeParcelable(data, pendingIntent);
    ParcelUtils.writeInterface(data, callback);
    transactNoReply(72, data);
  }

  @Override
  public final void requestUpdatesWithTag(PendingIntent pendingIntent, LocationCallback locationCallback, String tag) throws RemoteException {
    Parcel data = obtainParcel();
    ParcelUtils.writeParcelable(data, pendingIntent);
    ParcelUtils.writeInterface(data, locationCallback);
    // The tag is written with the plain Parcel.writeString, the only argument in this class not
    // routed through ParcelUtils.
    data.writeString(tag);
    transactNoReply(2, data);
  }

  @Override
  public final void removeGeofences(um.GeofenceRemoval geofencesRequest, PendingIntent pendingIntent, xl.StatusCallbackBinder callback) throws RemoteException {
    Parcel data = obtainParcel();
    ParcelUtils.writeParcelable(data, geofencesRequest);
    ParcelUtils.writeParcelable(data, pendingIntent);
    ParcelUtils.writeInterface(data, callback);
    transactNoReply(70, data);
  }

  @Override
  public final Location getLastLocation() throws RemoteException {
    // The outgoing Parcel holds no arguments, and the reply is recycled only after the Location
    // has been read, because reading from a recycled Parcel is invalid.
    Parcel reply = transactWithReply(7, obtainParcel());
    Location location = (Location) ParcelUtils.readParcelable(reply, Location.CREATOR);
    reply.recycle();
    return location;
  }

  @Override
  public final void requestUpdatesWithRequest(Unit fusedLocationProviderRequest, LocationRequest locationRequest, xl.StatusCallbackBinder callback) throws RemoteException {
    Parcel data = obtainParcel();
    ParcelUtils.writeParcelable(data, fusedLocationProviderRequest);
    ParcelUtils.writeParcelable(data, locationRequest);
    ParcelUtils.writeInterface(data, callback);
    // Codes 88 and 89 both carry a Unit request and a callback; code 88 also carries a
    // LocationRequest between them.
    transactNoReply(88, data);
  }

  @Override
  public final void removeUpdates(PendingIntent pendingIntent) throws RemoteException {
    Parcel data = obtainParcel();
    ParcelUtils.writeParcelable(data, pendingIntent);
    transactNoReply(6, data);
  }

  @Override
  public final void requestUpdatesWithCallback(um.GeofenceRequests locationRequest, PendingIntent pendingIntent, LocationCallback locationCallback) throws RemoteException {
    Parcel data = obtainParcel();
    ParcelUtils.writeParcelable(data, locationRequest);
    ParcelUtils.writeParcelable(data, pendingIntent);
    ParcelUtils.writeInterface(data, locationCallback);
    transactNoReply(57, data);
  }

  @Override
  public final void requestUpdates(Unit fusedLocationProviderRequest, xl.StatusCallbackBinder callback) throws RemoteException {
    Parcel data = obtainParcel();
    ParcelUtils.writeParcelable(data, fusedLocationProviderRequest);
    ParcelUtils.writeInterface(data, callback);
    transactNoReply(89, data);
  }
}
