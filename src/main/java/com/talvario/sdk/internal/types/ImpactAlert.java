/*
 * Base type for a detected impact, holding the data shared by the phone and tag variants:
 * sequence, timestamps, duration, planar magnitude, drive id, non-start reasons and an optional
 * location sample. Subclasses supply the impact id and compute a time delta from
 * elapsedRealtimeSec. Java and Gson serialization skip transient fields, so createTs, ticks,
 * isTagImpact and elapsedRealtimeSec exist only in memory.
 */
package com.talvario.sdk.internal.types;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.sdk.Clock;
import com.talvario.sdk.tuple.Location;
import com.talvario.sdk.types.NonStartReasons;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents an impact detected by either the phone or the tag.
 */
public abstract class ImpactAlert {

    // 'transient' -> not serialized
    private final transient long createTs;

    @Nullable
    public transient String ticks;
    /**
     * Not transient, so it is serialized. Subclasses read it directly in their toString.
     */
    final int sequence; // sequential counter

    private final Long phoneTs;
    private final Integer durationMs;
    private final Double planarMagnitude;
    /**
     * Holds at most the single location given to the constructor; nothing in this class adds more.
     */
    private final List<LatLonTs> locations = new ArrayList<>();
    private final Long filterengineTs;
    private final List<NonStartReasons> nonStartReasons;

    private static final String TAG = "ImpactAlert";
    transient boolean isTagImpact;

    /**
     * Monotonic seconds at detection. Each subclass's updateImpactTimeDelta subtracts this value
     * from the current elapsed-realtime seconds.
     */
    final transient long elapsedRealtimeSec;

    @Nullable
    private final String driveId;

    ImpactAlert(int sequence, ImpactData d, long elapsedRealtimeSec, long phoneTs, long filterengineTs,
                Location location, boolean isTagImpact, @Nullable String driveId, @NonNull List<NonStartReasons> nonStartReasons) {
        this.sequence = sequence;
        this.durationMs = d.durationMs;
        this.planarMagnitude = d.planarMagnitude;
        this.elapsedRealtimeSec = elapsedRealtimeSec;
        this.phoneTs = phoneTs;
        this.filterengineTs = filterengineTs;
        this.nonStartReasons = nonStartReasons;
        this.isTagImpact = isTagImpact;
        // Wall-clock creation time from Clock.now(), separate from the phoneTs and filterengineTs
        // that the caller supplies.
        this.createTs = Clock.now();
        this.driveId = driveId;
        // A null location leaves the list empty rather than storing a null entry.
        if (location != null) {
            locations.add(new LatLonTs(location));
        }
    }

    abstract public long getImpactId();

    abstract public long getImpactTimeDelta();

    public long getCreateTs() {
        return createTs;
    }

    abstract public void updateImpactTimeDelta();

    public Integer getDurationMs() {
        return durationMs;
    }

    public Long getPhoneTs() {
        return phoneTs;
    }

    public int getSequence() { return sequence; }

    @Override
    public String toString() {
        return "ImpactAlert{" +
                "TAG=" + TAG +
                ", planarMagnitude=" + planarMagnitude +
                ", driveId=" + driveId +
                ", nonStartReasons='" + nonStartReasons + '\'' +
                ", filterengineTs='" + filterengineTs + '\'' +
                '}';
    }

    public boolean isTagImpact() {
        return isTagImpact;
    }

    private class LatLonTs {
        public final double lat;
        public final double lon;
        public final long ts;
        public final float sp;
        public final float acc;

        private LatLonTs(Location location) {
            lat = location.getLat();
            lon = location.getLon();
            sp = location.getSpeed();
            acc = location.getHorizontalAccuracy();
            // Integer division by 1000 truncates, so 1234567 becomes 1234.
            ts = location.getTs() / 1000;
        }

    }
}
