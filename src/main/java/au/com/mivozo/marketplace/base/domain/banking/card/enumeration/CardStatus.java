/*
 * Three outcome constants, each carrying a display string, plus a cached EnumEntries list.
 */
package au.com.mivozo.marketplace.base.domain.banking.card.enumeration;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
public enum CardStatus {

    COMPLETED("Completed"),

    CANCELLED("Cancelled"),

    FAILED("Failed");

    public static EnumEntries<CardStatus> getEntries() {
        return entries;
    }

    private static final EnumEntries<CardStatus> entries = EnumEntriesKt.enumEntries(values());

    /**
     * Fixed at construction; for example CANCELLED.getStatus() yields "Cancelled", not the
     * constant name "CANCELLED".
     */
    private final String status;

    CardStatus(final String status) {
        this.status = status;
    }

    public final String getStatus() {
        return this.status;
    }

}
