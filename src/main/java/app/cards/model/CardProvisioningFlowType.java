package app.cards.model;

/**
 * How a card is added to a wallet: PUSH when the bank pushes it to the wallet, MANUAL when the
 * user enters it there.
 */
public enum CardProvisioningFlowType {
    MANUAL("Manual"),
    PUSH("Push");

    /**
     * The flow name the bank's API uses for this type, e.g. "Push" for PUSH.
     */
    private final String flow;

    CardProvisioningFlowType(final String flow) {
        this.flow = flow;
    }

    public final String getFlow() {
        return this.flow;
    }
}
