package com.talvario.sdk.types;

import androidx.annotation.NonNull;

import com.talvario.sdk.internal.types.TagStatus;

/**
 * Which tag is connected and where its counters stood: the tag's MAC address, its trip count and
 * its connection count. Built from a live status block or from the stored summary of the last
 * connection.
 */
public class TagStatusSummary {
    @NonNull
    public final String tagMacAddress;
    public final int tripCount;
    public int tagConnectionCount;

    public TagStatusSummary(@NonNull String tagMacAddress, int tripCount, int tagConnectionCount) {
        this.tagMacAddress = tagMacAddress;
        this.tripCount = tripCount;
        this.tagConnectionCount = tagConnectionCount;
    }

    public TagStatusSummary(@NonNull TagStatus status) {
        this(status.getTagMacAddress(), status.getTripCount(), status.getCountConnections());
    }

    public TagStatusSummary(@NonNull TagSummary summary) {
        this(summary.tagMacAddress, summary.tripCount, summary.tagConnectionCount);
    }

    @Override
    public String toString() {
        return "TagStatusSummary{" + tagMacAddress + " trip=" + tripCount + " connection=" + tagConnectionCount + "}";
    }
}
