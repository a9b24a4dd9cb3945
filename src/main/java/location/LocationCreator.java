/*
 * Rebuilds a LocationData from a Parcel by reading tagged fields until the object's end offset. It
 * skips IDs it does not know and then checks that the position landed exactly on the end. Fields
 * may arrive in any order, and each absent field keeps its default.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

public final class LocationCreator implements Parcelable.Creator<LocationData> {
  @Override
  public final LocationData createFromParcel(Parcel parcel) {
    int end = zl.ParcelReader.readObjectEnd(parcel);
    String text = null;
    float floatValue = 0.0f;
    double firstDouble = 0.0d;
    double secondDouble = 0.0d;
    long longValue = 0;
    int firstInt = 0;
    int secondInt = 0;
    short shortValue = 0;
    // Only field 9 defaults to -1; every other absent field is zero or null.
    int thirdInt = -1;
    while (parcel.dataPosition() < end) {
      int header = zl.ParcelReader.readHeader(parcel);
      switch (zl.ParcelReader.getFieldId(header)) {
        case 1:
          text = zl.ParcelReader.createString(parcel, header);
          break;
        case 2:
          longValue = zl.ParcelReader.readLong(parcel, header);
          break;
        case 3:
          shortValue = zl.ParcelReader.readShort(parcel, header);
          break;
        case 4:
          firstDouble = zl.ParcelReader.readDouble(parcel, header);
          break;
        case 5:
          secondDouble = zl.ParcelReader.readDouble(parcel, header);
          break;
        case 6:
          floatValue = zl.ParcelReader.readFloat(parcel, header);
          break;
        case 7:
          firstInt = zl.ParcelReader.readInt(parcel, header);
          break;
        case 8:
          secondInt = zl.ParcelReader.readInt(parcel, header);
          break;
        case 9:
          thirdInt = zl.ParcelReader.readInt(parcel, header);
          break;
        default:
          zl.ParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    zl.ParcelReader.ensureAtEnd(parcel, end);
    // Constructor order is not field-ID order: ID 1 comes first, ID 7 second, ID 3 third, IDs 4 to
    // 6 next, then ID 2, with IDs 8 and 9 last.
    return new location.LocationData(text, firstInt, shortValue, firstDouble, secondDouble, floatValue, longValue, secondInt, thirdInt);
  }

  @Override
  public final LocationData[] newArray(int i) {
    return new location.LocationData[i];
  }
}
