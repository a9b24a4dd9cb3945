/*
 * Immutable value holding one flag for whether an unread notification exists; equality, hash code
 * and string form all depend on that flag alone.
 */
package app.notification3;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class NotificationStatus {
    private final boolean unreadNotificationPresent;

    public NotificationStatus(boolean unreadNotificationPresent) {
        this.unreadNotificationPresent = unreadNotificationPresent;
    }

    public final boolean getUnreadNotificationPresent() {
        return this.unreadNotificationPresent;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any other type, and null, compares unequal.
        if (!(other instanceof NotificationStatus)) {
            return false;
        }
        return this.unreadNotificationPresent == ((NotificationStatus) other).unreadNotificationPresent;
    }

    public int hashCode() {
        // Maps true to 1 and false to 0, so equal objects share a hash.
        return this.unreadNotificationPresent ? 1 : 0;
    }

    public String toString() {
        return "NotificationStatus(unreadNotificationPresent=" + this.unreadNotificationPresent + ")";
    }
}
