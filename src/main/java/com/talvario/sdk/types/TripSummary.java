package com.talvario.sdk.types;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;
import java.util.TimeZone;

/**
 * One trip as the trip list shows it: its id, where it is in processing (processingSequence,
 * tripState), whether the user hid it, its time zone, start and end, the map-matched distance and
 * the Bluetooth tag that was connected (null for a phone-only trip).
 */
public class TripSummary implements Parcelable {

    public String driveId;
    public long processingSequence;
    public boolean hide;
    public TimeZone tz;
    public DateTimePosition start;
    public DateTimePosition end;
    public float distanceMapmatchedKm;
    public TripState tripState;
    public String tagMacAddress;

    public static Parcelable.Creator<TripSummary> CREATOR = new Creator<TripSummary>() {
        @Override
        public TripSummary createFromParcel(Parcel source) {
            return new TripSummary(source);
        }

        @Override
        public TripSummary[] newArray(int size) {
            return new TripSummary[size];
        }
    };

    public TripSummary() {
    }

    public TripSummary(String driveId, long processingSequence, boolean hide, TimeZone tz,
                       DateTimePosition start, DateTimePosition end, float distanceMapmatchedKm,
                       TripState tripState, String tagMacAddress) {
        this.driveId = driveId;
        this.processingSequence = processingSequence;
        this.hide = hide;
        this.tz = tz;
        this.start = start;
        this.end = end;
        this.distanceMapmatchedKm = distanceMapmatchedKm;
        this.tripState = tripState;
        this.tagMacAddress = tagMacAddress;
    }

    public TripSummary(Parcel in) {
        driveId = in.readString();
        processingSequence = in.readLong();
        hide = in.readInt() == 1;
        String tzId = in.readString();
        tz = tzId == null ? null : TimeZone.getTimeZone(tzId);
        start = in.readParcelable(DateTimePosition.class.getClassLoader());
        end = in.readParcelable(DateTimePosition.class.getClassLoader());
        distanceMapmatchedKm = in.readFloat();
        String state = in.readString();
        tripState = state == null ? null : TripState.valueOf(state);
        tagMacAddress = in.readString();
    }

    public String getDriveId() {
        return driveId;
    }

    /**
     * Time from start to end; 0 while either end of the trip has no time.
     */
    public long getDurationMillis() {
        if (start == null || start.ts == null || end == null || end.ts == null) {
            return 0;
        }
        return end.ts.getTime() - start.ts.getTime();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(driveId);
        dest.writeLong(processingSequence);
        dest.writeInt(hide ? 1 : 0);
        dest.writeString(tz == null ? null : tz.getID());
        dest.writeParcelable(start, flags);
        dest.writeParcelable(end, flags);
        dest.writeFloat(distanceMapmatchedKm);
        dest.writeString(tripState == null ? null : tripState.name());
        dest.writeString(tagMacAddress);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two summaries are equal when every listed value is, so a trip that moved on in processing
     * (sequence or state) or was hidden counts as changed.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TripSummary that = (TripSummary) o;
        return processingSequence == that.processingSequence && hide == that.hide
                && Float.compare(distanceMapmatchedKm, that.distanceMapmatchedKm) == 0
                && Objects.equals(driveId, that.driveId) && Objects.equals(tz, that.tz)
                && Objects.equals(start, that.start) && Objects.equals(end, that.end)
                && tripState == that.tripState && Objects.equals(tagMacAddress, that.tagMacAddress);
    }

    @Override
    public int hashCode() {
        return Objects.hash(driveId, processingSequence, hide, tz, start, end, distanceMapmatchedKm, tripState, tagMacAddress);
    }

    @Override
    public String toString() {
        return "[driveId=" + driveId + ", seq=" + processingSequence + ", state=" + tripState + "]";
    }
}
