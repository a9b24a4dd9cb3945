/*
 * Card network kinds, each paired with an integer type code read through getType.
 */
package app.cards.model;

public enum CardNetworkType {
    CARD_NETWORK_VISA(4),
    TOKEN_PROVIDER_VISA(4);

    private final int type;

    CardNetworkType(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }
}
