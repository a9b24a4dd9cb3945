package app.cards.model;

/**
 * How a card is added to a wallet: PUSH when the bank pushes it to the wallet, MANUAL when the
 * user enters it there.
 */
public enum CardProvisioningFlowType {
    MANUAL,
    PUSH
}
