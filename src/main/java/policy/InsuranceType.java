package policy;

public enum InsuranceType {
    MOTOR, HOME, LIFE, TRAVEL;

    /**
     * Built once from values() when the enum loads and shared.
     */
    private static final is.a_2 $ENTRIES = is.b_2.a(values());

    public static is.a_2<InsuranceType> getEntries() {
        return $ENTRIES;
    }
}
