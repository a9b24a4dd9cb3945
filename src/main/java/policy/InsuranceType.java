/*
 * Four insurance type constants plus a Kotlin entries list built once from values().
 */
package policy;

public enum InsuranceType {
    MOTOR, HOME, LIFE, TRAVEL;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<InsuranceType> getEntries() {
        return $ENTRIES;
    }
}
