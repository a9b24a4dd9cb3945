/*
 * Extends TripSummary with the results of scoring a trip: per-category star ratings, overall and
 * passenger scores, night and primary-driver flags, a transport-mode label, a stop reason and a
 * vehicle. It is Parcelable; writeToParcel appends these fields after the superclass data, and the
 * Parcel constructor reads them back in exactly that order. Adding or reordering a field therefore
 * means changing both methods together. Only the full constructor computes daysAgo, and daysAgo is
 * never parcelled, so it stays 0 after the other two constructors. Hashing depends on the drive id
 * alone.
 */
package com.talvario.sdk.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.talvario.sdk.util.StringUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class ProcessedTripSummary extends TripSummary {

    /**
     * Parcelled as an int, 1 for true and 0 for false.
     */
    public boolean     night;

    // Star ratings and scores
    public float starRating = -1;
    /**
     * Like starRating, -1 means not set. An object from the no-argument constructor keeps -1 in
     * every rating and both scores.
     */
    public float starRatingAccel = -1;
    public float starRatingBrake = -1;
    public float starRatingTurn = -1;
    public float starRatingSpeeding = -1;
    public float starRatingPhoneMotion = -1;
    public float starRatingNight = -1;
    public float starRatingSmoothness = -1;
    public float starRatingAwareness = -1;
    public float starRatingRoads = -1;
    public float passengerStarRating = -1;
    public float score = -1;
    public float passengerScore = -1;

    public boolean     primaryDriver;

    public boolean     tagOnly;
    /**
     * Written with writeParcelable, which records the class so a null value also round-trips.
     */
    public UserTransportationMode           classificationLabel;

    /**
     * Whole calendar days from the trip start to today: 0 for today, 1 for yesterday, negative for
     * a future start.
     */
    public int daysAgo;

    /**
     * Android uses this creator to rebuild an instance, which delegates to the Parcel constructor.
     */
    public static Parcelable.Creator<ProcessedTripSummary> CREATOR = new Creator<ProcessedTripSummary>() {

        @Override
        public ProcessedTripSummary[] newArray(int size) {
            return new ProcessedTripSummary[size];
        }

        @Override
        public ProcessedTripSummary createFromParcel(Parcel source) {
            return new ProcessedTripSummary(source);
        }
    };
    public DriveStartStopMethod stopReason;
    public Vehicle vehicle;

    public ProcessedTripSummary() {
    }

    /**
     * Requires start and start.ts to be non-null, or it throws. Both calendars use the default
     * time zone.
     */
    void setDaysAgo() {
        // compute how many days in the past this is. 0 being today, 1 being yesterday, etc
        Calendar calNow    = Calendar.getInstance();
        // Cutting both times back to local midnight makes the difference depend on dates, not
        // clock times. A start at 23:59 yesterday and now at 00:01 still differ by one day.
        calNow.set(Calendar.MILLISECOND, 0);
        calNow.set(Calendar.SECOND, 0);
        calNow.set(Calendar.MINUTE, 0);
        calNow.set(Calendar.HOUR_OF_DAY, 0);
        Calendar calStart = Calendar.getInstance();
        calStart.setTime(start.ts);
        calStart.set(Calendar.MILLISECOND, 0);
        calStart.set(Calendar.SECOND, 0);
        calStart.set(Calendar.MINUTE, 0);
        calStart.set(Calendar.HOUR_OF_DAY, 0);
        long millisecondsPerDay = 86400000;
        long deltaInMilliseconds = calNow.getTimeInMillis() - calStart.getTimeInMillis();
        // Rounding absorbs days of 23 or 25 hours around daylight-saving changes. For example, 47
        // hours gives 1.96, which rounds to 2.
        daysAgo                  = (int) Math.round((double) deltaInMilliseconds / millisecondsPerDay);
    }

    @Override
    public String toString() {
        // Times print as epoch milliseconds and the drive id is shortened, so the output stays
        // compact for logs.
        return "[driveId=" + StringUtils.getShortenedString(driveId) + ", seq=" + processingSequence + ", hide=" + hide + ", tz=" +
                (tz == null ? "null" : tz.getID()) + ", start=" + (start == null || start.ts == null ? "null" : start.ts.getTime()) +
                ", end=" + (end == null || end.ts == null ? "null" : end.ts.getTime()) + ", km=" + distanceMapmatchedKm + ", state=" +
                tripState + ", score=" + score + ", stars=[" + starRating + "," + starRatingAccel + "," + starRatingBrake + "," +
                starRatingTurn + "," + starRatingSpeeding + "," + starRatingPhoneMotion + "," +
                starRatingNight + "," + starRatingSmoothness + "," + starRatingAwareness + "," +
                starRatingRoads +
                "], night=" + night + ", mac=" + tagMacAddress + ", primary=" + primaryDriver + ", pssgr=" + passengerStarRating +
                ", psggrScore=" + passengerScore + ", tagOnly=" + tagOnly + ", cl=" + classificationLabel + ", stop=" + stopReason + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass fields must be written first, because the Parcel constructor calls
        // super(in) before reading anything else.
        super.writeToParcel(dest, flags);
        dest.writeFloat(starRating);
        dest.writeFloat(starRatingAccel);
        dest.writeFloat(starRatingBrake);
        dest.writeFloat(starRatingTurn);
        dest.writeFloat(starRatingSpeeding);
        dest.writeFloat(starRatingPhoneMotion);
        dest.writeFloat(starRatingNight);
        dest.writeFloat(starRatingSmoothness);
        dest.writeFloat(starRatingAwareness);
        dest.writeFloat(starRatingRoads);
        // Booleans are stored as ints, and the reader treats only 1 as true.
        dest.writeInt(night ? 1 : 0);
        dest.writeInt(primaryDriver ? 1 : 0);
        dest.writeFloat(passengerStarRating);
        dest.writeInt(tagOnly ? 1 : 0);
        dest.writeParcelable(classificationLabel, flags);
        dest.writeFloat(score);
        dest.writeFloat(passengerScore);
        dest.writeParcelable(stopReason, flags);
        // The vehicle is the last field; any new field written after it must also be read after
        // it.
        dest.writeParcelable(vehicle, flags);
    }

    public ProcessedTripSummary(String driveId, long processingSequence, boolean hide,
                                 TimeZone tz, DateTimePosition start, DateTimePosition end,
                                 float distanceMapmatchedKm, TripState tripState,
                                 float starRating, float starRatingAccel, float starRatingBrake, float starRatingTurn, float starRatingSpeeding,
                                 float starRatingPhoneMotion, float starRatingNight, float starRatingSmoothness, float starRatingAwareness,
                                 float starRatingRoads, boolean night, String tagMacAddress, boolean primaryDriver,
                                 float passengerStarRating, boolean tagOnly, UserTransportationMode classificationLabel, float score, float passengerScore,
                                 DriveStartStopMethod stopReason, Vehicle vehicle) {

        // The base fields, including start, are set here, and setDaysAgo below depends on start.
        super(driveId, processingSequence, hide, tz, start, end, distanceMapmatchedKm, tripState, tagMacAddress);

        this.starRating         = starRating;
        this.starRatingAccel    = starRatingAccel;
        this.starRatingBrake    = starRatingBrake;
        this.starRatingTurn     = starRatingTurn;
        this.starRatingSpeeding = starRatingSpeeding;
        this.starRatingPhoneMotion = starRatingPhoneMotion;
        this.starRatingNight    = starRatingNight;
        this.starRatingSmoothness = starRatingSmoothness;
        this.starRatingAwareness= starRatingAwareness;
        this.starRatingRoads= starRatingRoads;
        this.night              = night;
        this.primaryDriver      = primaryDriver;
        this.passengerStarRating = passengerStarRating;
        this.tagOnly            = tagOnly;
        this.classificationLabel= classificationLabel;
        this.score = score;
        this.passengerScore = passengerScore;
        this.stopReason = stopReason;
        this.vehicle = vehicle;

        // This must run after super so that start is already assigned.
        setDaysAgo();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a mismatch would shift every
     * later value.
     */
    public ProcessedTripSummary(Parcel in) {
        super(in);
        starRating         = in.readFloat();
        starRatingAccel    = in.readFloat();
        starRatingBrake    = in.readFloat();
        starRatingTurn     = in.readFloat();
        starRatingSpeeding = in.readFloat();
        starRatingPhoneMotion = in.readFloat();
        starRatingNight    = in.readFloat();
        starRatingSmoothness = in.readFloat();
        starRatingAwareness = in.readFloat();
        starRatingRoads = in.readFloat();
        night              = in.readInt() == 1;
        primaryDriver      = in.readInt() == 1;
        passengerStarRating = in.readFloat();
        tagOnly = in.readInt() == 1;
        // Passing each type's own class loader lets the nested Parcelable be found when it is
        // unmarshalled.
        classificationLabel = in.readParcelable(UserTransportationMode.class.getClassLoader());
        score = in.readFloat();
        passengerScore = in.readFloat();
        stopReason = in.readParcelable(DriveStartStopMethod.class.getClassLoader());
        vehicle = in.readParcelable(Vehicle.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    /**
     * Two summaries match when their drive ids are equal. This summary's driveId must be non-null.
     */
    public boolean equals(ProcessedTripSummary other) {
        return this.driveId.equals(other.driveId);
    }

    @Override
    public int hashCode() {
        // Uses driveId alone, matching equals; a null driveId throws here.
        return this.driveId.hashCode();
    }
}
