package policy;

public enum ApprovalStatus {
    REJECTED,MULTI_REJECTED,PENDING;

    /**
     * Built once from values() at class load and never rebuilt.
     */
    private static final is.a_2 $ENTRIES = is.b_2.a(values());

    public static is.a_2<ApprovalStatus> getEntries() {
        return $ENTRIES;
    }
}
