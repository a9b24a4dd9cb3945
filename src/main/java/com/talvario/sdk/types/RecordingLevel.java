/*
 * Two recording levels, each written to and read back from a Parcel by its constant name.
 */
package com.talvario.sdk.types;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How much sensor data a drive records. Parcelable, as the recording-state broadcast carries it
 * (com.talvario.extra.RECORDING_STATE_CHANGE_DATA).
 */
public enum RecordingLevel implements Parcelable {
    LOW, HIGH;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stores the constant's name, not its ordinal.
        dest.writeString(name());
    }

    public static final Creator<RecordingLevel> CREATOR = new Creator<RecordingLevel>() {
        @Override
        public RecordingLevel createFromParcel(Parcel in) {
            // A name that matches no constant makes valueOf throw IllegalArgumentException, so
            // renaming a constant breaks parcels written under the old name.
            return RecordingLevel.valueOf(in.readString());
        }

        @Override
        public RecordingLevel[] newArray(int size) {
            return new RecordingLevel[size];
        }
    };
}
