package steps;

public enum NextDoneAction {
    /**
     * Each actionName equals its constant's name, so renaming a constant leaves getActionName
     * unchanged.
     */
    NEXT("NEXT"),DONE("DONE");

    private static final is.a_2 $ENTRIES = is.b_2.a(values());

    private final String actionName;

    NextDoneAction(String actionName) {
        this.actionName = actionName;
    }

    public static is.a_2<NextDoneAction> getEntries() {
        return $ENTRIES;
    }

    public final String getActionName() {
        return this.actionName;
    }
}
