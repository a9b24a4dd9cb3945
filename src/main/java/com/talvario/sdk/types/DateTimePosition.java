package com.talvario.sdk.types;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * A moment and a place of a trip: when (ts), where (lat, lon) and, once the server has named it,
 * the locality (suburb or town). The locality is null until then.
 */
public class DateTimePosition implements Parcelable {

    public Date ts;
    public float lat;
    public float lon;
    public String locality;

    public static final Parcelable.Creator<DateTimePosition> CREATOR = new Creator<DateTimePosition>() {
        @Override
        public DateTimePosition createFromParcel(Parcel source) {
            return new DateTimePosition(source);
        }

        @Override
        public DateTimePosition[] newArray(int size) {
            return new DateTimePosition[size];
        }
    };

    public DateTimePosition() {
    }

    public DateTimePosition(Date ts, float lat, float lon) {
        this.ts = ts;
        this.lat = lat;
        this.lon = lon;
    }

    protected DateTimePosition(Parcel in) {
        // A time of -1 marks a missing ts.
        long time = in.readLong();
        ts = time == -1 ? null : new Date(time);
        lat = in.readFloat();
        lon = in.readFloat();
        locality = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(ts == null ? -1 : ts.getTime());
        dest.writeFloat(lat);
        dest.writeFloat(lon);
        dest.writeString(locality);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DateTimePosition)) return false;
        DateTimePosition that = (DateTimePosition) o;
        return Float.compare(lat, that.lat) == 0 && Float.compare(lon, that.lon) == 0
                && java.util.Objects.equals(ts, that.ts) && java.util.Objects.equals(locality, that.locality);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(ts, lat, lon, locality);
    }
}
