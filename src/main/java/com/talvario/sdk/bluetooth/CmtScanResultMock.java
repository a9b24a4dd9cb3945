/*
 * Carries a fixed scan record, RSSI and device as an immutable, parcelable scan result that always
 * reports the MOCK version. Equality compares all three fields. The parcel form writes them in a
 * fixed order that the Parcel constructor reads back.
 */
package com.talvario.sdk.bluetooth;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public class CmtScanResultMock implements CmtScanResult, Parcelable {

    private final CmtScanRecord scanRecord;
    private final int rssi;
    private final CmtBluetoothDevice device;

    public CmtScanResultMock(CmtScanRecord scanRecord, int rssi, CmtBluetoothDevice device) {
        this.scanRecord = scanRecord;
        this.rssi = rssi;
        this.device = device;
    }

    @Override
    public BtScanVersion getBtScanVersion() {
        return BtScanVersion.MOCK;
    }

    @Nullable
    @Override
    public CmtBluetoothDevice getDevice() {
        return device;
    }

    @Nullable
    @Override
    public CmtScanRecord getScanRecord() {
        return scanRecord;
    }

    @Override
    public int getRssi() {
        return rssi;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object o) {

        if (o == null) {
            return false;
        }

        if (!(o instanceof CmtScanResultMock)) {
            return false;
        }

        final CmtScanResultMock mock = (CmtScanResultMock) o;

        // Check RSSI equality
        if (this.rssi != mock.rssi) {
            return false;
        }

        // Check CmtBluetoothDevice equality
        if (!this.device.equals(mock.device)) {
            return false;
        }

        // Check ScanRecord equality
        if (this.scanRecord == null && mock.scanRecord == null) {
            return true;
        } else if (this.scanRecord == null || mock.scanRecord == null) {
            return false;
        }

        return this.scanRecord.equals(mock.scanRecord);
    }

    public int hashCode() {
        int hashCode = this.scanRecord == null ? 0 : this.scanRecord.hashCode();

        // Example: a null record (0), RSSI -60 and device hash 7 give 31 * (31 * 0 - 60) + 7 =
        // -1853.
        hashCode = 31 * hashCode + this.rssi;
        hashCode = 31 * hashCode + this.device.hashCode();

        return hashCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both casts require the mock record and device classes; any other implementation fails
        // with ClassCastException.
        dest.writeParcelable((CmtScanRecordMock) scanRecord, flags);
        dest.writeInt(rssi);
        dest.writeParcelable((CmtBluetoothDeviceMock) device, flags);
    }

    protected CmtScanResultMock(Parcel in) {
        // Fields are read in the order writeToParcel writes them; changing one side without the
        // other corrupts every field after the change.
        scanRecord = in.readParcelable(CmtScanRecordMock.class.getClassLoader());
        rssi = in.readInt();
        device = in.readParcelable(CmtBluetoothDeviceMock.class.getClassLoader());
    }

    public static final Creator<CmtScanResultMock> CREATOR = new Creator<CmtScanResultMock>() {
        @Override
        public CmtScanResultMock createFromParcel(Parcel in) {
            return new CmtScanResultMock(in);
        }

        @Override
        public CmtScanResultMock[] newArray(int size) {
            return new CmtScanResultMock[size];
        }
    };
}
