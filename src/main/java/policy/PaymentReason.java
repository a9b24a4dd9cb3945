/*
 * Two payment reason constants; getEntries returns the same cached Kotlin list on every call.
 */
package policy;

public enum PaymentReason {

    RENEWAL_PAYMENT,MISSED_INSTALMENT_PAYMENT;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<PaymentReason> getEntries() {
        return $ENTRIES;
    }
}
