/*
 * Two driver type constants plus a Kotlin entries list built once from values().
 */
package policy;

public enum DriverType {
    MAIN_DRIVER,LISTED_DRIVER;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<DriverType> getEntries() {
        return $ENTRIES;
    }
}
