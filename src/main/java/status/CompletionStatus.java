package status;

public enum CompletionStatus {
    /**
     * value is display text, not the constant name: IN_COMPLETE gives "Incomplete".
     */
    DISABLED("Disabled"),IN_COMPLETE("Incomplete"),COMPLETE("Complete");

    private static final is.a_2 $ENTRIES = is.b_2.a(values());

    private final String value;

    CompletionStatus(String value) {
        this.value = value;
    }

    public static is.a_2<CompletionStatus> getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }
}
