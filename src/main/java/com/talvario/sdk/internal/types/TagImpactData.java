package com.talvario.sdk.internal.types;

/**
 * An impact a tag reported; logOffset is where its data sits in the tag's log.
 */
public class TagImpactData extends ImpactData {
    public int logOffset;

    public int getLogOffset() {
        return logOffset;
    }

    @Override
    public String toString() {
        return "TagImpactData{count=" + count + ", secondsAgo=" + secondsAgo + ", logOffset=" + logOffset + "}";
    }
}
