/*
 * Three approval status constants, with their Kotlin entries list cached once and returned by
 * getEntries.
 */
package policy;

public enum ApprovalStatus {
    REJECTED,MULTI_REJECTED,PENDING;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<ApprovalStatus> getEntries() {
        return $ENTRIES;
    }
}
