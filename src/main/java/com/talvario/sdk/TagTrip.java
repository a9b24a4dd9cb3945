package com.talvario.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.talvario.sdk.tuple.Location;
import com.talvario.sdk.types.TagStatusSummary;

/**
 * This class holds latest information about a tag's connected trip. It represents both the
 * summary information with tag and trip id and latest location information
 *
 */
public class TagTrip extends TagStatusSummary implements Cloneable{

    private static final String TAG = "TagTrip";

    private Location location; //latest location

    /**
     * method to check if connection matches trip
     * @param connectionTripId
     * @param connectionMacAddress
     * @return
     */
    boolean matchesConnection(int connectionTripId, String connectionMacAddress) {
        // Both trip count and MAC address must match; the trip count is checked first.
        if (this.tripCount != connectionTripId) {
            CLog.w(TAG, "New connection has mismatched trip count: " + this.tripCount + " <> " + connectionTripId);
            return false;
        }
        // Exact string comparison, so addresses that differ only in letter case do not match.
        if (!this.tagMacAddress.equals(connectionMacAddress)) {
            CLog.w(TAG, "New connection has mismatched mac address: " + connectionMacAddress + " <> " + this.tagMacAddress);
            return false;
        }

        return true;
    }

    /**
     * Creates a clone of this instance
     * @return
     */
    @Override
    public TagTrip clone() {
        // Builds a new instance rather than calling super.clone(), so only the constructor
        // arguments and the location are copied.
        TagTrip clone  = new TagTrip(this.tagMacAddress, this.tripCount, this.tagConnectionCount);

        if (this.location != null) {
            // The location is cloned so that changes to it on either object do not reach the
            // other.
            clone.location = this.location.clone();
        }

        return clone;
    }

    Location getLocation() {
        return location;
    }

    void setLocation(Location location) {
        // Logs only the first location set for this trip.
        if (this.location == null) {
            CLog.v(TAG, "first location for trip=" + location);
        }
        this.location = location;
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public TagTrip(@NonNull String tagId, int tripCount, int tagConnectionCount) {
        super(tagId, tripCount, tagConnectionCount);
    }


    @Override
    public String toString() {
        // The location is left out of the text.
        return "[" +
                "tripCount=" + tripCount +
                ", tagConnectionCount=" + tagConnectionCount +
                ", tagMacAddress='" + tagMacAddress + "]";
    }
}
