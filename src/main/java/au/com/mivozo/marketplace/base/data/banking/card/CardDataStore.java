/*
 * Mutable holder for the state of a card PIN reset: an encryption key, a random suffix for the PIN
 * block and a process identifier. All three are null until their setters run, and no access here
 * is synchronized.
 */
package au.com.mivozo.marketplace.base.data.banking.card;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class CardDataStore {

    public static final int $stable = 8;

    /**
     * The getter and setter pass this array by reference, so a caller that changes the array
     * changes what the store holds.
     */
    private byte[] cardPinResetEncryptionKey;

    private byte[] randomCardPinBlockSuffix;

    private String pinRequestProcessIdentifier;

    public final byte[] getCardPinResetEncryptionKey() {
        return this.cardPinResetEncryptionKey;
    }

    public final String getPinRequestProcessIdentifier() {
        return this.pinRequestProcessIdentifier;
    }

    public final byte[] getRandomCardPinBlockSuffix() {
        return this.randomCardPinBlockSuffix;
    }

    public final void setCardPinResetEncryptionKey(byte[] cardPinResetEncryptionKey) {
        this.cardPinResetEncryptionKey = cardPinResetEncryptionKey;
    }

    public final void setPinRequestProcessIdentifier(String pinRequestProcessIdentifier) {
        this.pinRequestProcessIdentifier = pinRequestProcessIdentifier;
    }

    public final void setRandomCardPinBlockSuffix(byte[] randomCardPinBlockSuffix) {
        this.randomCardPinBlockSuffix = randomCardPinBlockSuffix;
    }
}
