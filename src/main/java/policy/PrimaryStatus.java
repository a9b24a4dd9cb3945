/*
 * Two primary status constants plus a Kotlin entries list built once from values().
 */
package policy;

public enum PrimaryStatus {
    PRIMARY,NON_PRIMARY;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<PrimaryStatus> getEntries() {
        return $ENTRIES;
    }
}
