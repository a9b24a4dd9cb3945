package com.talvario.sdk.types;

/**
 * The kind of customer a profile belongs to. AccountManager persists it as its integer code.
 */
@Deprecated
public enum CustomerType {
    VITALITYDRIVE(0);

    private final int code;

    CustomerType(int code) {
        this.code = code;
    }

    public static int getCode(CustomerType type) {
        return type.code;
    }

    /** The type with this code, or null when no type has it. */
    public static CustomerType getCustomerType(int code) {
        for (CustomerType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
