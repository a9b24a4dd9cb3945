/*
 * Two renewal action constants plus a Kotlin entries list built once from values().
 */
package renewal;

public enum RenewalAction {
    RENEW,RELEASE;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<RenewalAction> getEntries() {
        return $ENTRIES;
    }
}
