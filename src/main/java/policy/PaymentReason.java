package policy;

public enum PaymentReason {

    RENEWAL_PAYMENT,MISSED_INSTALMENT_PAYMENT;

    /**
     * Created once at class load and returned unchanged by getEntries.
     */
    private static final is.a_2 $ENTRIES = is.b_2.a(values());

    public static is.a_2<PaymentReason> getEntries() {
        return $ENTRIES;
    }
}
