/*
 * Two payment method constants plus a Kotlin entries list built once from values().
 */
package policy;

public enum PaymentMethod {
    BANK_ACCOUNT,CREDIT_CARD;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<PaymentMethod> getEntries() {
        return $ENTRIES;
    }
}
