/*
 * Immutable receipt for a transfer between two Accounts, holding the receipt number, the date
 * string, a BigDecimal amount, a free-text description, and the source and destination accounts.
 * Values are stored as passed, unchecked, and exposed only through getters.
 */
package au.com.mivozo.marketplace.base.data.banking.transfer.model;

import androidx.compose.runtime.internal.StabilityInferred;

import java.math.BigDecimal;

@StabilityInferred(parameters = 0)
public final class TransferToSelfReceipt {
    public static final int $stable = 8;

    private final String receiptNumber;

    /**
     * The date stays as the text passed in; nothing here parses or validates it.
     */
    private final String receiptDate;

    private final BigDecimal amount;

    private final Account fromAccount;

    /**
     * Unlike TransferToBillerReceipt, this receipt carries a description and a destination Account
     * in place of a Biller.
     */
    private final String description;

    private final Account toAccount;

    public TransferToSelfReceipt(String receiptNumber, String receiptDate, BigDecimal amount,
            Account fromAccount, String description, Account toAccount) {
        this.receiptNumber = receiptNumber;
        this.receiptDate = receiptDate;
        this.amount = amount;
        this.fromAccount = fromAccount;
        this.description = description;
        this.toAccount = toAccount;
    }

    public final BigDecimal getAmount() {
        return amount;
    }

    public final String getDescription() {
        return description;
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

    public final Account getToAccount() {
        return toAccount;
    }
}
