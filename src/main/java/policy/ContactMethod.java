package policy;

public enum ContactMethod {
    PAY_NOW,LIVE_CHAT,URL;

    /**
     * values() follows declaration order, so reordering constants changes what this holds.
     */
    private static final is.a_2 $ENTRIES = is.b_2.a(values());

    public static is.a_2<ContactMethod> getEntries() {
        return $ENTRIES;
    }
}
