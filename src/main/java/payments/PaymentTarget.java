/*
 * Three payment targets: self, others and BPAY. getEntries gives them in declaration order as
 * Kotlin EnumEntries.
 */
package payments;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PaymentTarget {
    SELF,
    OTHERS,
    BPAY,
    ;

    public static EnumEntries<PaymentTarget> getEntries() { return PaymentTarget.$ENTRIES; }

    private static final EnumEntries<PaymentTarget> $ENTRIES =
            EnumEntriesKt.enumEntries(PaymentTarget.values());
}
