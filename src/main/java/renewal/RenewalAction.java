package renewal;

public enum RenewalAction {
    RENEW,RELEASE;

    /**
     * Created once at class load and shared by every getEntries call.
     */
    private static final is.a_2 $ENTRIES = is.b_2.a(values());

    public static is.a_2<RenewalAction> getEntries() {
        return $ENTRIES;
    }
}
