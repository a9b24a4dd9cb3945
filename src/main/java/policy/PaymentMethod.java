package policy;

public enum PaymentMethod {
    BANK_ACCOUNT,CREDIT_CARD;

    /**
     * Created once at class load; getEntries returns this same instance.
     */
    private static final is.a_2 $ENTRIES = is.b_2.a(values());

    public static is.a_2<PaymentMethod> getEntries() {
        return $ENTRIES;
    }
}
