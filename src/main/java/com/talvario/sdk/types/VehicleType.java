package com.talvario.sdk.types;

/**
 * The kind of vehicle. VehicleDb stores it as its integer code.
 */
public enum VehicleType {
    CAR(0),
    MOTORCYCLE(1),
    TRUCK(2);

    private final int code;

    VehicleType(int code) {
        this.code = code;
    }

    /** The stored code of a type; a null type is stored as CAR's code. */
    public static int getVehicleTypeCode(VehicleType type) {
        return type == null ? CAR.code : type.code;
    }

    /** The type with this code; an unknown code reads as CAR. */
    public static VehicleType getVehicleType(int code) {
        for (VehicleType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return CAR;
    }
}
