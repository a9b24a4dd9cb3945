/*
 * Impact detected by the tag. It passes isTagImpact true to the base and copies the tag's MAC
 * address, trip count and connection count from the TagTrip, recording which tag, trip and
 * connection it came from. Its id is the count from the tag's impact data, which getImpactId
 * widens to long.
 */
package com.talvario.sdk.internal.types;

import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.talvario.sdk.TagTrip;
import com.talvario.sdk.tuple.Location;
import com.talvario.sdk.types.NonStartReasons;

import java.util.List;

public class ImpactAlertTag extends ImpactAlert {
    private final String tagMacAddress;
    private final long tripNumber;
    private final int tagConnectionNumber;
    /**
     * Zero until updateImpactTimeDelta runs. It is not final because each update overwrites it.
     */
    private long tagTimeDelta;

    public final int tagImpactId;

    @Override
    public String toString() {
        return "{" +
                "sequence=" + sequence +
                ", phoneTs=" + getPhoneTs() +
                ", macAddress='" + tagMacAddress + '\'' +
                ", tripNumber=" + tripNumber +
                ", tagConnectionNumber=" + tagConnectionNumber +
                ", tagImpactId=" + tagImpactId +
                ", tagTimeDelta=" + tagTimeDelta +
                ", durationMs=" + getDurationMs() +
                '}';
    }

    public ImpactAlertTag(int sequence, TagTrip trip, TagImpactData d, long elapsedRealtimeSec, long phoneTs,
                          long filterengineTs, Location location,
                          @Nullable String driveId, List<NonStartReasons> nonStartReasons) {
        super(sequence, d, elapsedRealtimeSec, phoneTs, filterengineTs, location, true, driveId, nonStartReasons);
        // The values are copied at construction, so later changes to the trip object do not reach
        // this alert.
        this.tagMacAddress = trip.tagMacAddress;
        this.tripNumber = trip.tripCount;
        this.tagConnectionNumber = trip.tagConnectionCount;
        this.tagImpactId = d.count;
    }

    @Override
    public long getImpactId() {
        return tagImpactId;
    }

    @Override
    public long getImpactTimeDelta() {
        return tagTimeDelta;
    }

    public String getMacAddress() {
        return tagMacAddress;
    }

    @Override
    public void updateImpactTimeDelta() {
        // Uses the same seconds arithmetic as the phone variant. For example, elapsedRealtime
        // 60999 ms gives 60, and subtracting a stored 58 yields 2.
        tagTimeDelta = (SystemClock.elapsedRealtime()/1000) - elapsedRealtimeSec;
    }
}
