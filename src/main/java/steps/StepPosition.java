package steps;

public enum StepPosition {
    STEPS_ITEM_SINGLE,
    STEPS_ITEM_HEAD,
    STEPS_ITEM_MIDDLE,
    STEPS_ITEM_TAIL;

    /**
     * values() follows declaration order, so reordering these constants changes what this holds.
     */
    private static final is.a_2 $ENTRIES = is.b_2.a(values());

    public static is.a_2<StepPosition> getEntries() {
        return $ENTRIES;
    }
}
