/*
 * Five policy states, each with a display label, for example ACTION_REQUIRED gives "Action
 * required".
 */
package status2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PolicyStatus {
    ACTIVE("Active"),
    PAUSED("Paused"),
    ACTION_REQUIRED("Action required"),
    CANCELLED("Cancelled"),
    PENDING("Pending");

    /**
     * Cached list of the constants in declaration order, returned by getEntries.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Label passed to each constant's constructor and returned unchanged by getStatus.
     */
    private final String status;
    PolicyStatus(String status) {
        this.status = status;
    }

    public static EnumEntries<PolicyStatus> getEntries() {
        return $ENTRIES;
    }

    public final String getStatus ( ) {
        return this.status;
    }
}
