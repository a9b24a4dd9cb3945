package com.talvario.sdk.internal.types;

/**
 * An impact the phone's own sensors detected; guid identifies it, phoneTs is the phone time in
 * seconds at which it happened.
 */
public class PhoneImpactData extends ImpactData {
    public long guid;
    public long phoneTs;

    public long getId() {
        return guid;
    }

    public long getPhoneTs() {
        return phoneTs;
    }

    @Override
    public String toString() {
        return "PhoneImpactData{guid=" + guid + ", phoneTs=" + phoneTs + ", count=" + count
                + ", secondsAgo=" + secondsAgo + "}";
    }
}
