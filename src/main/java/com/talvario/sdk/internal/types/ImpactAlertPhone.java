/*
 * Impact detected by the phone. It passes isTagImpact false to the base, takes its id from the
 * data's guid, and tracks the time since detection in impactTimeDelta.
 */
package com.talvario.sdk.internal.types;

import android.os.SystemClock;

import com.talvario.sdk.tuple.Location;
import com.talvario.sdk.types.NonStartReasons;

import java.util.List;

public class ImpactAlertPhone extends ImpactAlert {

    long phoneImpactId;
    long impactTimeDelta;

    @Override
    public String toString() {
        return "{" +
                "sequence=" + sequence +
                "phoneTs=" + getPhoneTs() +
                ", phoneImpactId=" + phoneImpactId +
                ", impactTimeDelta=" + impactTimeDelta +
                ", durationMs=" + getDurationMs() +
                '}';
    }

    public ImpactAlertPhone(int sequence, PhoneImpactData d, long elapsedRealtimeSec, long phoneTs, long filterengineTs,
                            Location location, String driveId, List<NonStartReasons> nonStartReasons) {
        super(sequence, d, elapsedRealtimeSec, phoneTs, filterengineTs, location, false, driveId, nonStartReasons);
        // The delta starts at 0 and stays there until updateImpactTimeDelta is called.
        this.impactTimeDelta = 0;
        phoneImpactId = d.guid;
    }

    @Override
    public long getImpactId() {
        return phoneImpactId;
    }

    @Override
    public long getImpactTimeDelta() {
        return impactTimeDelta;
    }

    @Override
    public void updateImpactTimeDelta() {
        // Whole seconds since detection: elapsedRealtime in milliseconds is integer-divided to
        // seconds, then the stored detection seconds are subtracted. For example, 125900 ms with
        // 100 s stored gives 125 - 100 = 25.
        impactTimeDelta = (SystemClock.elapsedRealtime()/1000) - elapsedRealtimeSec;
    }
}
