/*
 * Holds a raw scan record as a byte array that can travel inside a Parcel. The array is copied on
 * the way in and on the way out, so no caller shares the stored array. Equality and hashing go by
 * the array's contents.
 */
package com.talvario.sdk.bluetooth;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class CmtScanRecordMock implements CmtScanRecord, Parcelable {

    protected CmtScanRecordMock(Parcel in) {
        // Reading from a Parcel is the only path that can leave bytes null, since the public
        // constructor copies a non-null array.
        bytes = in.createByteArray();
    }

    public static final Creator<CmtScanRecordMock> CREATOR = new Creator<CmtScanRecordMock>() {
        @Override
        public CmtScanRecordMock createFromParcel(Parcel in) {
            return new CmtScanRecordMock(in);
        }

        @Override
        public CmtScanRecordMock[] newArray(int size) {
            return new CmtScanRecordMock[size];
        }
    };

    private final byte[] bytes;

    public CmtScanRecordMock(byte[] bytes) {
        this.bytes = new byte[bytes.length];
        System.arraycopy(bytes, 0, this.bytes, 0, bytes.length);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (!(o instanceof CmtScanRecordMock)) {
            return false;
        }

        byte[] mockBytes = ((CmtScanRecordMock) o).bytes;

        // Two records that both hold null compare equal, which matches hashCode, where
        // Arrays.hashCode gives 0 for null.
        if (mockBytes == null && bytes == null) {
            return true;
        } else if (mockBytes == null || bytes == null) {
            return false;
        }

        return Arrays.equals(mockBytes, bytes);
    }

    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    @Override
    public byte[] getBytes() {
        // Returns a fresh copy on each call, so changes made by the caller never reach the stored
        // record.
        byte[] ref = new byte[bytes.length];

        System.arraycopy(bytes, 0, ref, 0, bytes.length);
        return ref;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(bytes);
    }
}
