package earnings;

public enum EarningStatus {
    EARNED,
    PAID;

    /**
     * Built once from values(), so getEntries returns the same object on every call.
     */
    private static final is.a_2 $ENTRIES =
            is.b_2.a(values());

    public static is.a_2<EarningStatus> getEntries() {
        return $ENTRIES;
    }
}
