/*
 * Bundles a tag trip with one tag impact, so callers get both, plus the impact's count and
 * seconds-ago, from one object.
 */
package com.talvario.sdk.internal.types;

import com.talvario.sdk.TagTrip;

/**
 * A tag impact with the tag trip it happened in.
 */
public class TagTripAndImpactData {
    private final TagTrip tagTrip;
    private final TagImpactData impactData;

    public TagTripAndImpactData(TagTrip tagTrip, TagImpactData impactData) {
        this.tagTrip = tagTrip;
        this.impactData = impactData;
    }

    public TagTrip getTagTrip() {
        return tagTrip;
    }

    public TagImpactData getImpactData() {
        return impactData;
    }

    /**
     * Reads through impactData on each call, so a null impact throws NullPointerException here and
     * in getSecondsAgo.
     */
    public int getCount() {
        return impactData.getCount();
    }

    public int getSecondsAgo() {
        return impactData.getSecondsAgo();
    }

    @Override
    public String toString() {
        return "TagTripAndImpactData{tagTrip=" + tagTrip + ", impact=" + impactData + "}";
    }
}
