package com.talvario.sdk.types;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * How the user travelled on a trip, as the user labelled it.
 */
public enum UserTransportationMode implements Parcelable {
    DRIVER, DRIVER_NO_DISTRACTION, PASSENGER, BUS, TRAIN, PLANE, BOAT, BIKE, FOOT, MOTORCYCLE, OTHER;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelled by name, so a trip summary keeps its label across a process boundary.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(name());
    }

    public static final Creator<UserTransportationMode> CREATOR = new Creator<UserTransportationMode>() {
        @Override
        public UserTransportationMode createFromParcel(Parcel source) {
            return valueOf(source.readString());
        }

        @Override
        public UserTransportationMode[] newArray(int size) {
            return new UserTransportationMode[size];
        }
    };
}
