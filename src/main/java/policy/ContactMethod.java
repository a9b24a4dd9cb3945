/*
 * Three contact method constants plus a cached Kotlin entries list in declaration order.
 */
package policy;

public enum ContactMethod {
    PAY_NOW,LIVE_CHAT,URL;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<ContactMethod> getEntries() {
        return $ENTRIES;
    }
}
