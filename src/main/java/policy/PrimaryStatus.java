package policy;

public enum PrimaryStatus {
    PRIMARY,NON_PRIMARY;

    /**
     * Created once at class load and returned as is by getEntries.
     */
    private static final is.a_2 $ENTRIES = is.b_2.a(values());

    public static is.a_2<PrimaryStatus> getEntries() {
        return $ENTRIES;
    }
}
