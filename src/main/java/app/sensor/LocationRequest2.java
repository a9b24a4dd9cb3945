/*
 * Immutable value holding a single location-requested flag, with equality and hashing based only
 * on that flag.
 */
package app.sensor;

public final class LocationRequest2 {
    public final boolean locationRequested;

    public LocationRequest2(boolean isLocationRequested) {
        this.locationRequested = isLocationRequested;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LocationRequest2)) {
            return false;
        } else {
            LocationRequest2 that = (LocationRequest2)other;
            return this.locationRequested == that.locationRequested;
        }
    }

    @Override
    public final int hashCode() {
        // A true flag hashes to 1 and a false flag to 0, so two instances that are equal by the
        // flag always share a hash code, as equals requires.
        int result = locationRequested ? 1 : 0;
        if (result != 0) {
            result = 1;
        }

        return result;
    }

    @Override
    public final String toString() {
        return "PabloRequest(isLocationRequested=" + this.locationRequested + ')';
    }
}
