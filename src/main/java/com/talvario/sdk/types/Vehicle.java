/*
 * Carries one vehicle between processes as a Parcelable. The parcel constructor reads fields in
 * exactly the order writeToParcel writes them, with the vehicle type as its integer code, booleans
 * as 0 or 1 and each date as epoch milliseconds. equals compares all twenty fields while hashCode
 * covers five, which still keeps equal vehicles hashing alike.
 */
package com.talvario.sdk.types;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.Objects;

/**
 * A vehicle of the account, as the app server lists it and VehicleDb caches it, with the tag
 * linked to it. Two vehicles are equal when every field is, so VehicleDb only rewrites changed rows.
 */
public class Vehicle implements Parcelable {
    /**
     * Numeric id used alongside the string vehicleId; both take part in equals and hashCode.
     */
    public long shortVehicleId;
    public String vehicleId;
    public String registration;
    public String vin;
    public String make;
    public String model;
    public String nickname;
    /**
     * Compared with Float.compare in equals, so NaN equals NaN and 0.0 differs from -0.0.
     */
    public float powerRatio;
    public VehicleType vehicleType;
    public boolean allowAllDrivers;
    public long primaryDriverShortUserId;
    public int iconId;
    public String policyNumber;
    public String groupId;
    public String tagMacAddress;
    public Date tagLinkDate;
    public boolean tagIsActive;
    public Date effectiveDate;
    public Date expirationDate;
    public Date startRecordingDate;

    /**
     * Leaves every field at its default: references null, numbers 0, booleans false.
     */
    public Vehicle() {
    }

    public Vehicle(long shortVehicleId, String vehicleId, String registration, String vin, String make,
                   String model, String nickname, float powerRatio, VehicleType vehicleType,
                   boolean allowAllDrivers, long primaryDriverShortUserId, int iconId, String policyNumber,
                   String groupId, String tagMacAddress, Date tagLinkDate, boolean tagIsActive,
                   Date effectiveDate, Date expirationDate, Date startRecordingDate) {
        this.shortVehicleId = shortVehicleId;
        this.vehicleId = vehicleId;
        this.registration = registration;
        this.vin = vin;
        this.make = make;
        this.model = model;
        this.nickname = nickname;
        this.powerRatio = powerRatio;
        this.vehicleType = vehicleType;
        this.allowAllDrivers = allowAllDrivers;
        this.primaryDriverShortUserId = primaryDriverShortUserId;
        this.iconId = iconId;
        this.policyNumber = policyNumber;
        this.groupId = groupId;
        this.tagMacAddress = tagMacAddress;
        this.tagLinkDate = tagLinkDate;
        this.tagIsActive = tagIsActive;
        this.effectiveDate = effectiveDate;
        this.expirationDate = expirationDate;
        this.startRecordingDate = startRecordingDate;
    }

    /**
     * Java evaluates these arguments left to right, so each read matches the writeToParcel order;
     * reordering either side shifts every later field.
     */
    protected Vehicle(Parcel in) {
        this(in.readLong(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readFloat(), VehicleType.getVehicleType(in.readInt()),
                in.readInt() == 1, in.readLong(), in.readInt(), in.readString(), in.readString(),
                in.readString(), readDate(in), in.readInt() == 1, readDate(in), readDate(in), readDate(in));
    }

    /**
     * Android uses CREATOR to rebuild vehicles from parcels, singly or as arrays.
     */
    public static final Creator<Vehicle> CREATOR = new Creator<Vehicle>() {
        @Override
        public Vehicle createFromParcel(Parcel in) {
            return new Vehicle(in);
        }

        @Override
        public Vehicle[] newArray(int size) {
            return new Vehicle[size];
        }
    };

    /** Written in the order the parcel constructor reads; a null date is written as -1. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(shortVehicleId);
        dest.writeString(vehicleId);
        dest.writeString(registration);
        dest.writeString(vin);
        dest.writeString(make);
        dest.writeString(model);
        dest.writeString(nickname);
        dest.writeFloat(powerRatio);
        // A null type is written as CAR's code 0, and an unknown code read back also becomes CAR.
        dest.writeInt(VehicleType.getVehicleTypeCode(vehicleType));
        // Booleans become ints, 1 for true and 0 for false; the reader treats only 1 as true.
        dest.writeInt(allowAllDrivers ? 1 : 0);
        dest.writeLong(primaryDriverShortUserId);
        dest.writeInt(iconId);
        dest.writeString(policyNumber);
        dest.writeString(groupId);
        dest.writeString(tagMacAddress);
        // Dates go through writeDate so that a null date comes back null instead of as the epoch.
        writeDate(dest, tagLinkDate);
        dest.writeInt(tagIsActive ? 1 : 0);
        writeDate(dest, effectiveDate);
        writeDate(dest, expirationDate);
        writeDate(dest, startRecordingDate);
    }

    /**
     * Uses -1 as the null marker because a long has no null; 0 stays a real date, the epoch.
     */
    private static void writeDate(Parcel dest, Date date) {
        dest.writeLong(date == null ? -1 : date.getTime());
    }

    /**
     * Reverses writeDate: -1 becomes null, and any other value, e.g. 86400000, becomes that
     * instant, here one day after the epoch.
     */
    private static Date readDate(Parcel in) {
        long time = in.readLong();
        return time == -1 ? null : new Date(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof, unlike a getClass check, lets a subclass instance equal a plain Vehicle.
        if (!(o instanceof Vehicle)) return false;
        Vehicle v = (Vehicle) o;
        return shortVehicleId == v.shortVehicleId && Float.compare(powerRatio, v.powerRatio) == 0
                && allowAllDrivers == v.allowAllDrivers && primaryDriverShortUserId == v.primaryDriverShortUserId
                && iconId == v.iconId && tagIsActive == v.tagIsActive
                && Objects.equals(vehicleId, v.vehicleId) && Objects.equals(registration, v.registration)
                && Objects.equals(vin, v.vin) && Objects.equals(make, v.make) && Objects.equals(model, v.model)
                && Objects.equals(nickname, v.nickname) && vehicleType == v.vehicleType
                && Objects.equals(policyNumber, v.policyNumber) && Objects.equals(groupId, v.groupId)
                && Objects.equals(tagMacAddress, v.tagMacAddress) && Objects.equals(tagLinkDate, v.tagLinkDate)
                && Objects.equals(effectiveDate, v.effectiveDate) && Objects.equals(expirationDate, v.expirationDate)
                && Objects.equals(startRecordingDate, v.startRecordingDate);
    }

    @Override
    public int hashCode() {
        // Vehicles that differ only in fields outside these five, such as nickname, get the same
        // hash.
        return Objects.hash(shortVehicleId, vehicleId, registration, vin, tagMacAddress);
    }

    @Override
    public String toString() {
        // Leaves registration, VIN and policy number out of the string.
        return "Vehicle{shortVehicleId=" + shortVehicleId + ", nickname=" + nickname
                + ", tagMacAddress=" + tagMacAddress + ", tagIsActive=" + tagIsActive + "}";
    }
}
