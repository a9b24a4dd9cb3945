/*
 * Reads a LocationRequestUpdateData back from a Parcel by walking tagged fields up to the object's
 * end offset. It passes the collected values to the constructor, which wraps the binders into
 * interfaces.
 */
package location;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class LocationRequestUpdateDataCreator implements Parcelable.Creator<LocationRequestUpdateData> {
  @Override
  public final LocationRequestUpdateData createFromParcel(Parcel parcel) {
    int end = zl.ParcelReader.readObjectEnd(parcel);
    // The version defaults to 1 when field 1 is absent; every other field defaults to null.
    int versionCode = 1;
    LocationRequestParcel locationRequestParcel = null;
    IBinder callbackBinder = null;
    IBinder listenerBinder = null;
    PendingIntent pendingIntent = null;
    IBinder fusedCallbackBinder = null;
    String tag = null;
    while (parcel.dataPosition() < end) {
      int header = zl.ParcelReader.readHeader(parcel);
      // Fields may come in any order, and a repeated ID overwrites the earlier value.
      switch (zl.ParcelReader.getFieldId(header)) {
        case 1:
          versionCode = zl.ParcelReader.readInt(parcel, header);
          break;
        case 2:
          locationRequestParcel = zl.ParcelReader.createParcelable(parcel, header, LocationRequestParcel.CREATOR);
          break;
        case 3:
          callbackBinder = zl.ParcelReader.readBinder(parcel, header);
          break;
        case 4:
          pendingIntent = zl.ParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
          break;
        case 5:
          listenerBinder = zl.ParcelReader.readBinder(parcel, header);
          break;
        case 6:
          fusedCallbackBinder = zl.ParcelReader.readBinder(parcel, header);
          break;
        case 8:
          tag = zl.ParcelReader.createString(parcel, header);
          break;
        // ID 7 and any unknown ID land here and are skipped, and reading continues with the next
        // header.
        default:
          zl.ParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    zl.ParcelReader.ensureAtEnd(parcel, end);
    // Binder order matches the constructor: field 3 is the callback, field 5 the listener holder
    // and field 6 the fused callback holder.
    return new location.LocationRequestUpdateData(versionCode, locationRequestParcel, callbackBinder, listenerBinder, pendingIntent, fusedCallbackBinder, tag);
  }

  @Override
  public final LocationRequestUpdateData[] newArray(int i) {
    return new location.LocationRequestUpdateData[i];
  }
}
