/*
 * Holds one activity-recognition transition as a Parcelable value: the kind of change, the
 * activity, and the time on the elapsed-realtime clock. Equality and hashing use only the kind and
 * the activity, so transitions at different times count as the same in sets and maps. The parcel
 * form stores both enums by name, followed by the time, and CREATOR reads them back in that order.
 */
package com.talvario.sdk.cms.types;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.DetectedActivityType;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.UserActivityTransitionType;

import java.util.Objects;

/**
 * An activity transition from activity recognition: entering or leaving an activity, stamped with
 * the elapsed-realtime clock in milliseconds. Two transitions are equal when they have the same
 * kind and activity, whatever their time.
 */
public class UserActivityTransition implements Parcelable {
    @NonNull
    public final UserActivityTransitionType transitionType;
    @NonNull
    public final DetectedActivityType activityType;
    public final long elapsedRealtime;

    public UserActivityTransition(@NonNull UserActivityTransitionType transitionType,
                                  @NonNull DetectedActivityType activityType,
                                  long elapsedRealtime) {
        this.transitionType = transitionType;
        this.activityType = activityType;
        this.elapsedRealtime = elapsedRealtime;
    }

    /**
     * Seconds from the transition to nowElapsedMillis (same elapsed-realtime clock).
     */
    public long getAgeInSeconds(long nowElapsedMillis) {
        // Integer division truncates toward zero: now 125900 and elapsed 5000 give 120. A now
        // earlier than the transition gives a negative or zero age.
        return (nowElapsedMillis - elapsedRealtime) / 1000L;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (!(o instanceof UserActivityTransition)) return false;
        UserActivityTransition other = (UserActivityTransition) o;
        // elapsedRealtime is left out, so the same transition reported at another time compares
        // equal.
        return transitionType == other.transitionType && activityType == other.activityType;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects land in the same hash
        // bucket.
        return Objects.hash(transitionType, activityType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(transitionType.name());
        dest.writeString(activityType.name());
        dest.writeLong(elapsedRealtime);
    }

    public static final Creator<UserActivityTransition> CREATOR = new Creator<UserActivityTransition>() {
        @Override
        public UserActivityTransition createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, matching the write order: transition name,
            // activity name, time. An unknown name makes valueOf throw IllegalArgumentException.
            return new UserActivityTransition(
                    UserActivityTransitionType.valueOf(in.readString()),
                    DetectedActivityType.valueOf(in.readString()),
                    in.readLong());
        }

        @Override
        public UserActivityTransition[] newArray(int size) {
            return new UserActivityTransition[size];
        }
    };

    @NonNull
    @Override
    public String toString() {
        return "UserActivityTransition{" + transitionType + " " + activityType + " at " + elapsedRealtime + "}";
    }
}
