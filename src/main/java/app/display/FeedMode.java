package app.display;

public enum FeedMode {
    STANDARD,
    REALTIME,
    ENRICHED;

    /**
     * Created once at class load; getEntries never rebuilds it.
     */
    private static final is.a_2 $ENTRIES = is.b_2.a(values());

    public static is.a_2<FeedMode> getEntries() {
        return $ENTRIES;
    }
}
