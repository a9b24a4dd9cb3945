package com.talvario.sdk.types;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * What started or stopped a drive. The code is what the pending-drives table keeps in its
 * is_manual_start column, which once held only 0 (automatic) and 1 (manual).
 */
public enum DriveStartStopMethod implements Parcelable {
    AUTOMATIC(0),
    MANUAL(1),
    TAG(2),
    FORCED(3),
    STANDBY(4),
    INVALID_LOCATION(5);

    private final int code;

    DriveStartStopMethod(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The stored code of a method; a null method is stored as automatic.
     */
    public static int getDriveStartStopMethodCode(@Nullable DriveStartStopMethod method) {
        return method == null ? AUTOMATIC.code : method.code;
    }

    /**
     * The method for a stored code. A code this version does not know reads as automatic, as the
     * old boolean column did for anything but 1.
     */
    @NonNull
    public static DriveStartStopMethod getDriveStartStopMethod(int code) {
        for (DriveStartStopMethod method : values()) {
            if (method.code == code) {
                return method;
            }
        }
        return AUTOMATIC;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(code);
    }

    public static final Creator<DriveStartStopMethod> CREATOR = new Creator<DriveStartStopMethod>() {
        @Override
        public DriveStartStopMethod createFromParcel(Parcel source) {
            return getDriveStartStopMethod(source.readInt());
        }

        @Override
        public DriveStartStopMethod[] newArray(int size) {
            return new DriveStartStopMethod[size];
        }
    };
}
