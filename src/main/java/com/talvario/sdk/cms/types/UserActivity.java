/*
 * Turns one list of detected activities into a Parcelable reading whose summary values are worked
 * out once, at construction. The constructor copies the list into an unmodifiable one and scans it
 * in a single pass for the highest confidence and for the in-vehicle and still confidences.
 * Parceling writes only the time and each activity's type name and confidence. Reading rebuilds
 * the object through the same constructor, so the summary fields are recomputed rather than
 * stored.
 */
package com.talvario.sdk.cms.types;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.DetectedActivityType;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.DetectedUserActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One activity-recognition reading: every detected activity with its confidence, plus the values
 * the trip detectors read from it (the most likely type, and the in-vehicle, still and non-still
 * confidences). Passed on in intents, and written to the filter engine as the user_activity tuple.
 */
public class UserActivity implements Parcelable {
    /** Wall-clock time of the reading, in milliseconds. */
    public final long ts;
    @NonNull
    public final DetectedActivityType maxType;
    public final int maxConfidence;
    public final int inVehicleConfidence;
    public final int stillConfidence;
    public final int nonStillConfidence;
    @NonNull
    public final List<DetectedUserActivity> activities;

    public UserActivity(@NonNull List<DetectedUserActivity> activities) {
        this(System.currentTimeMillis(), activities);
    }

    UserActivity(long ts, @NonNull List<DetectedUserActivity> activities) {
        this.ts = ts;
        this.activities = Collections.unmodifiableList(new ArrayList<>(activities));
        // Defaults kept when the list is empty or every confidence is 0: type UNKNOWN, confidence
        // 0.
        DetectedActivityType bestType = DetectedActivityType.UNKNOWN;
        int best = 0;
        int inVehicle = 0;
        int still = 0;
        for (DetectedUserActivity activity : activities) {
            // The test is strictly greater, so on a tie the earlier activity keeps the max; for
            // example, [STILL 40, IN_VEHICLE 40] gives STILL/40.
            if (activity.getConfidence() > best) {
                best = activity.getConfidence();
                bestType = activity.getType();
            }
            // If a type appears more than once, the last entry's confidence is the one kept.
            if (activity.getType() == DetectedActivityType.IN_VEHICLE) {
                inVehicle = activity.getConfidence();
            } else if (activity.getType() == DetectedActivityType.STILL) {
                still = activity.getConfidence();
            }
        }
        this.maxType = bestType;
        this.maxConfidence = best;
        this.inVehicleConfidence = inVehicle;
        this.stillConfidence = still;
        // Derived only from the still confidence: still 30 gives 70, and a list with no STILL
        // entry gives 100.
        this.nonStillConfidence = 100 - still;
    }

    /**
     * Whether this is the same reading delivered again: same time and same activities.
     */
    public boolean isDuplicate(@Nullable UserActivity other) {
        // Needs equal timestamps and element-by-element list equality, which relies on
        // DetectedUserActivity.equals.
        return other != null && other.ts == ts && other.activities.equals(activities);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeLong(ts);
        dest.writeInt(activities.size());
        for (DetectedUserActivity activity : activities) {
            dest.writeString(activity.getType().name());
            dest.writeInt(activity.getConfidence());
        }
    }

    public static final Creator<UserActivity> CREATOR = new Creator<UserActivity>() {
        @Override
        public UserActivity createFromParcel(Parcel in) {
            long ts = in.readLong();
            int count = in.readInt();
            List<DetectedUserActivity> activities = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                // The type is stored by enum name, so a name not in DetectedActivityType makes
                // valueOf throw IllegalArgumentException.
                DetectedActivityType type = DetectedActivityType.valueOf(in.readString());
                activities.add(new DetectedUserActivity(type, in.readInt()));
            }
            // Uses the time-preserving constructor, so the copy keeps the original timestamp
            // instead of taking the current time.
            return new UserActivity(ts, activities);
        }

        @Override
        public UserActivity[] newArray(int size) {
            return new UserActivity[size];
        }
    };

    @NonNull
    @Override
    public String toString() {
        return "UserActivity{ts=" + ts + ", max=" + maxType + "/" + maxConfidence
                + ", inVehicle=" + inVehicleConfidence + ", activities=" + activities + "}";
    }
}
