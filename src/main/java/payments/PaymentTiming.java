/*
 * Three payment timings, each carrying a fixed display label readable through getDisplayName, for
 * example "Later" for LATER. getEntries gives Kotlin's EnumEntries view of all three, in order.
 */
package payments;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PaymentTiming {
    NOW("Now"),
    LATER("Later"),
    RECURRING("Recurring"),
    ;

    public final String getDisplayName() { return displayName; }

    public static EnumEntries<PaymentTiming> getEntries() { return PaymentTiming.$ENTRIES; }

    PaymentTiming(String displayName) {
        this.displayName = displayName;
    }

    private final String displayName;

    private static final EnumEntries<PaymentTiming> $ENTRIES =
            EnumEntriesKt.enumEntries(PaymentTiming.values());
}
