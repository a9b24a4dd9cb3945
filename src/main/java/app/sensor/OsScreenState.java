/*
 * Immutable pair of screen flags, locked and screen-on, compared and hashed by both fields
 * together.
 */
package app.sensor;

public final class OsScreenState {
    public final boolean isLocked;
    public final boolean isScreenOn;

    public OsScreenState(boolean isLocked, boolean isScreenOn) {
        this.isLocked = isLocked;
        this.isScreenOn = isScreenOn;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof OsScreenState)) {
            return false;
        } else {
            OsScreenState that = (OsScreenState)other;
            if (this.isLocked != that.isLocked) {
                return false;
            } else {
                return this.isScreenOn == that.isScreenOn;
            }
        }
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the locked flag plus the screen flag, each flag counted as 0 or 1.
        // Locked with the screen off gives 31, unlocked with it on gives 1, both gives 32 and
        // neither gives 0, so the four states hash apart.
        int result = isLocked ? 1 : 0;
        if (result != 0) {
            result = 1;
        }

        result *= 31;
        int screenOn = isScreenOn ? 1 : 0;
        if (screenOn != 0) {
            screenOn = 1;
        }

        return result + screenOn;
    }

    @Override
    public final String toString() {
        return "OsScreenState(isLocked=" + this.isLocked + ", isScreenOn=" + this.isScreenOn + ')';
    }
}
