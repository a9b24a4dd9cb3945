package com.talvario.sdk.hardbrake;

import androidx.annotation.NonNull;

import java.util.Date;
import java.util.Objects;

/**
 * HardBrakeEvent is a DataClass for hard brake events.
 */
public class HardBrakeEvent {

    /**
     * The time when the event was generated.
     */
    @NonNull
    public final Date ts;

    /**
     * The identifier associated with the event.
     */
    @NonNull
    public final String identifier;

    public HardBrakeEvent(@NonNull final Date ts, @NonNull final String identifier) {
        this.ts = ts;
        this.identifier = identifier;
    }

    /**
     * Compares the underlying data.
     *
     * @param o the other object to compare with.
     * @return true if the two objects are the same, false otherwise.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // This is an exact class match. A subclass instance never equals a plain HardBrakeEvent,
        // even with equal fields, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        HardBrakeEvent that = (HardBrakeEvent) o;
        return Objects.equals(ts, that.ts) && Objects.equals(identifier, that.identifier);
    }

    /**
     * Gets the hash code of the object.
     *
     * @return a value for the hash.
     */
    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal events always share a hash
        // code.
        return Objects.hash(ts, identifier);
    }

    /**
     * Gets a string representation of the data.
     *
     * @return the string representation.
     */
    @Override
    public String toString() {
        return "HardBrakeEvent [ts=" + ts + ", identifier=" + identifier + "]";
    }

}
