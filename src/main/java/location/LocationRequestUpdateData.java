/*
 * Parcelable bundle for the deprecated update request: a version, an optional request, up to three
 * callback binders, an optional PendingIntent and an optional tag. The constructor turns raw
 * binders into typed interfaces. writeToParcel turns them back into binders under field IDs 1 to 6
 * and 8, and LocationRequestUpdateDataCreator reads those IDs to call the constructor again.
 */
package location;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

@Deprecated
public final class LocationRequestUpdateData extends zl.SafeParcelBase {

  LocationRequestUpdateData(
      int versionCode,
      @Nullable LocationRequestParcel locationRequest,
      @Nullable IBinder callback,
      @Nullable IBinder binderHolder,
      @Nullable PendingIntent pendingIntent,
      @Nullable IBinder fusedCallbackHolder,
      @Nullable String contextAttributionTag) {
    this.versionCode = versionCode;
    this.locationRequest = locationRequest;
    // A null binder stays null instead of being wrapped.
    this.callback = callback == null ? null : um.LocationCallbackStub.asInterface(callback);
    this.pendingIntent = pendingIntent;
    this.listener = binderHolder == null ? null : um.LocationListenerStub.asInterface(binderHolder);
    IFusedLocationProviderCallback fusedCallback;
    if (fusedCallbackHolder == null) {
      fusedCallback = null;
    } else {
      // queryLocalInterface returns the object itself when the binder lives in this process;
      // otherwise the binder is wrapped in a FusedLocationProviderCallbackProxy.
      IInterface iInterface = fusedCallbackHolder.queryLocalInterface(
          "com.google.android.gms.location.internal.IFusedLocationProviderCallback");
      fusedCallback = iInterface instanceof IFusedLocationProviderCallback
          ? (IFusedLocationProviderCallback) iInterface
          : new FusedLocationProviderCallbackProxy(fusedCallbackHolder);
    }
    this.fusedLocationCallback = fusedCallback;
    this.tag = contextAttributionTag;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    int start = zl.ParcelWriter.beginObject(parcel);
    zl.ParcelWriter.writeInt(parcel, 1, this.versionCode);
    zl.ParcelWriter.writeParcelable(parcel, 2, this.locationRequest, flags, false);
    um.ILocationCallback callbackInterface = this.callback;
    IBinder iBinder = null;
    // Each interface field is written as its asBinder() result, and a null field is written as a
    // null binder.
    zl.ParcelWriter.writeBinder(parcel, 3, callbackInterface == null ? null : callbackInterface.asBinder(), false);
    zl.ParcelWriter.writeParcelable(parcel, 4, this.pendingIntent, flags, false);
    um.ILocationListener listenerInterface = this.listener;
    zl.ParcelWriter.writeBinder(parcel, 5, listenerInterface == null ? null : listenerInterface.asBinder(), false);
    IFusedLocationProviderCallback fusedCallback =
        this.fusedLocationCallback;
    if (fusedCallback != null) {
      iBinder = fusedCallback.asBinder();
    }
    zl.ParcelWriter.writeBinder(parcel, 6, iBinder, false);
    // Field ID 7 is never written; the tag takes ID 8.
    zl.ParcelWriter.writeString(parcel, 8, this.tag, false);
    zl.ParcelWriter.finishObject(parcel, start);
  }

  /**
   * Every field is final and is set once, in the constructor.
   */
  @Nullable private final String tag;
  @Nullable private final IFusedLocationProviderCallback fusedLocationCallback;
  private final int versionCode;
  @Nullable private final LocationRequestParcel locationRequest;
  @Nullable private final um.ILocationCallback callback;
  @Nullable private final PendingIntent pendingIntent;
  @Nullable private final um.ILocationListener listener;
  public static final Parcelable.Creator<LocationRequestUpdateData> CREATOR =
      new LocationRequestUpdateDataCreator();
}
