/*
 * An immutable snapshot of a panic alert: its lifecycle state, an optional id, whether video
 * succeeded, and a timeout deadline. Equality and hashing cover all four fields, so comparing an
 * old and a new snapshot tells whether anything at all changed. The string form also reports the
 * seconds left before the deadline.
 */
package com.talvario.sdk.types;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.talvario.sdk.util.StringUtils;

public class PanicAlertStatus {

    public enum State {
        NONE,
        PENDING,
        ACTIVE,
        SENDING,
        COMPLETE,
        CANCELED
    }

    public final State state;
    public final String id;
    /**
     * toString subtracts SystemClock.uptimeMillis from this value, so it is an absolute deadline
     * on the uptime clock rather than a duration. A value of 0 means no deadline.
     */
    public final long timeoutMs;
    public final boolean isVideoSuccess;

    /**
     * A state-only snapshot has a null id, no video success and no deadline.
     */
    public PanicAlertStatus(@NonNull State state) {
        this.state = state;
        this.id = null;
        this.isVideoSuccess = false;
        this.timeoutMs = 0;
    }

    public PanicAlertStatus(@NonNull State state, String id, boolean isVideoSuccess, long timeoutMs) {
        this.state = state;
        this.id = id;
        this.isVideoSuccess = isVideoSuccess;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PanicAlertStatus that = (PanicAlertStatus) o;

        if (state != that.state) return false;
        if (timeoutMs != that.timeoutMs) return false;
        if (isVideoSuccess != that.isVideoSuccess) return false;
        // Ids are compared null-safely: two null ids are equal, while a null and a non-null id are
        // not.
        return id != null ? id.equals(that.id) : that.id == null;

    }

    @Override
    public int hashCode() {
        int result = state != null ? state.hashCode() : 0;
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (isVideoSuccess ? 1 : 0);
        // The long is folded into an int by XOR-ing its high and low 32 bits.
        result = 31 * result + (int) (timeoutMs ^ (timeoutMs >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // The remaining-seconds figure is computed fresh on each call. For example, a deadline of
        // 65000 with uptime at 5000 prints 60, and a passed deadline prints a negative number.
        return
                "[state=" + state +
                ", id='" + StringUtils.getShortenedString(id) + '\'' +
                ", timeoutMs=" + timeoutMs +
                ", isVideoSuccess=" + isVideoSuccess +
                ", remainingSec=" + (timeoutMs > 0 ? (int)((timeoutMs - SystemClock.uptimeMillis()) / 1000) : 0) +
                ']';
    }
}
