package steps;

public enum StepSection {
    STEPS_TITLE,
    STEPS_ITEM,
    GENERAL;

    /**
     * Built once from values() when the enum loads; getEntries returns this same instance.
     */
    private static final is.a_2 $ENTRIES = is.b_2.a(values());

    public static is.a_2<StepSection> getEntries() {
        return $ENTRIES;
    }
}
