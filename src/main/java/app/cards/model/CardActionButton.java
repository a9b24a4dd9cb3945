/*
 * Lists the actions a card button can trigger; each carries an action name equal to its constant's
 * name, read through getActionName.
 */
package app.cards.model;

/**
 * The card action button.
 */
public enum CardActionButton {
    NEXT("NEXT"),
    DONE("DONE"),
    CONFIRM("CONFIRM"),
    PROCEED("PROCEED"),
    CALLUS("CALLUS"),
    LEARNMORE("LEARNMORE"),
    NOACTION("NOACTION");

    private final String actionName;

    CardActionButton(String actionName) {
        this.actionName = actionName;
    }

    public final String getActionName() {
        return this.actionName;
    }
}
