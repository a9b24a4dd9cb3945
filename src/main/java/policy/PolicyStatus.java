/*
 * Ten policy status constants. getEntries returns one Kotlin EnumEntries list built at class load,
 * so callers iterate in declaration order and share the same instance.
 */
package policy;

public enum PolicyStatus {
    ACTIVE,
    CANCELLATION_PENDING,
    FUTURE_ACTIVE,
    RENEWAL_DUE,
    RENEWAL_OVERDUE,
    RENEWAL_PREPARATION,
    POLICY_LOCKED,
    ENDORSEMENT_INCOMPLETE,
    IN_REFERRAL,
    ENDORSEMENT_WAITING_PAYMENT;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<PolicyStatus> getEntries() {
        return $ENTRIES;
    }
}
