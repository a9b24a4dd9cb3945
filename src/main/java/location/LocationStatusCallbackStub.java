/*
 * Receiving side of LocationStatusCallback: it unpacks incoming transactions and forwards them to
 * the subclass's onLocationResult.
 */
package location;

import android.location.Location;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class LocationStatusCallbackStub extends BinderStub implements LocationStatusCallback {
  public LocationStatusCallbackStub() {
    super("com.google.android.gms.location.internal.ILocationStatusCallback");
  }

  @Override
  protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    // Only code 1 is handled, reading the Status and then the Location in that order; returning
    // false leaves any other code unhandled.
    if (code == 1) {
      Status status = (Status) ParcelUtils.readParcelable(data, Status.CREATOR);
      Location location = (Location) ParcelUtils.readParcelable(data, Location.CREATOR);
      ParcelUtils.checkDataConsumed(data);
      onLocationResult(status, location);
      return true;
    } else {
      return false;
    }
  }
}
