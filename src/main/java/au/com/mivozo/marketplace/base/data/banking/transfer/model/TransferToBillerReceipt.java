/*
 * Immutable receipt for a payment to a biller, holding the receipt number and date as strings, the
 * amount as a BigDecimal, and the paying Account with the target Biller. The constructor stores
 * each argument as given, with no null or format checks, and the getters return those same
 * references.
 */
package au.com.mivozo.marketplace.base.data.banking.transfer.model;

import androidx.compose.runtime.internal.StabilityInferred;

import java.math.BigDecimal;

@StabilityInferred(parameters = 0)
public final class TransferToBillerReceipt {
    public static final int $stable = 8;

    private final String receiptNumber;

    private final String receiptDate;

    /**
     * BigDecimal keeps the amount exact; compare amounts with compareTo rather than equals,
     * because equals also checks scale, so 2.0 and 2.00 are not equal.
     */
    private final BigDecimal amount;

    private final Account fromAccount;

    private final Biller toBiller;

    public TransferToBillerReceipt(String receiptNumber, String receiptDate, BigDecimal amount,
            Account fromAccount, Biller toBiller) {
        this.receiptNumber = receiptNumber;
        this.receiptDate = receiptDate;
        this.amount = amount;
        this.fromAccount = fromAccount;
        this.toBiller = toBiller;
    }

    public final BigDecimal getAmount() {
        return amount;
    }

    public final Account getFromAccount() {
        return fromAccount;
    }

    public final String getReceiptDate() {
        return receiptDate;
    }

    public final String getReceiptNumber() {
        return receiptNumber;
    }

    public final Biller getToBiller() {
        return toBiller;
    }
}
