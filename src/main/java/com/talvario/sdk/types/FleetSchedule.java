/*
 * Value object for one fleet schedule state, which toIntent turns into a broadcast Intent. equals
 * and hashCode let two states be compared.
 */
package com.talvario.sdk.types;

import android.content.Intent;

import androidx.annotation.Nullable;

import java.util.Date;
import java.util.Objects;

/**
 * Whether recording stands by now under the fleet schedule, and when that next changes (null
 * when it never does).
 */
public class FleetSchedule {
    /**
     * Public, so receivers can filter on it. The extra keys are private, so only toIntent writes
     * them.
     */
    public static final String ACTION = "com.talvario.action.FLEET_SCHEDULE";
    private static final String EXTRA_IN_STANDBY = "com.talvario.extra.FLEET_IN_STANDBY";
    private static final String EXTRA_END_TIME = "com.talvario.extra.FLEET_END_TIME";

    public final boolean inStandby;
    @Nullable
    public final Date endTime;

    public FleetSchedule(boolean inStandby, @Nullable Date endTime) {
        this.inStandby = inStandby;
        this.endTime = endTime;
    }

    /**
     * The standby flag is always put on the Intent. The end time goes in as epoch milliseconds
     * only when it is set, so a missing extra means the state never changes. For example, an end
     * time of 1000 ms becomes the long extra 1000.
     */
    public static Intent toIntent(FleetSchedule schedule) {
        Intent intent = new Intent(ACTION);
        intent.putExtra(EXTRA_IN_STANDBY, schedule.inStandby);
        if (schedule.endTime != null) {
            intent.putExtra(EXTRA_END_TIME, schedule.endTime.getTime());
        }
        return intent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FleetSchedule)) return false;
        FleetSchedule that = (FleetSchedule) o;
        // Two schedules with null end times and the same flag are equal.
        return inStandby == that.inStandby && Objects.equals(endTime, that.endTime);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal schedules hash alike.
        return Objects.hash(inStandby, endTime);
    }

    @Override
    public String toString() {
        return "FleetSchedule{inStandby=" + inStandby + ", endTime=" + endTime + "}";
    }
}
