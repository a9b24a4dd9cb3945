/*
 * Immutable value holder of eight boolean flags, set once in the constructor and compared by
 * value. equals and hashCode both cover all eight flags, so two instances built with the same
 * flags are equal and hash alike; toString prints every flag. The class implements Serializable.
 */
package app.model2;

import androidx.compose.runtime.internal.StabilityInferred;

import java.io.Serializable;

@StabilityInferred(parameters = 0)
public final class ButtonToggle2 implements Serializable {
    private final boolean transferToSelfButton;

    private final boolean transferToOtherButton;

    private final boolean transferBpayButton;

    private final boolean transactionButton;

    private final boolean belleRenButton;

    private final boolean accountDetailsButton;

    private final boolean canEditNickname;

    private final boolean canManageLoan;


    /**
     * Parameters are positional booleans, so a swapped pair compiles silently; this order is the
     * order that equals, hashCode and toString use.
     */
    public ButtonToggle2(boolean transferToSelfButton, boolean transferToOtherButton, boolean transferBpayButton, boolean transactionButton, boolean belleRenButton, boolean accountDetailsButton, boolean canEditNickname, boolean canManageLoan) {
        this.transferToSelfButton = transferToSelfButton;
        this.transferToOtherButton = transferToOtherButton;
        this.transferBpayButton = transferBpayButton;
        this.transactionButton = transactionButton;
        this.belleRenButton = belleRenButton;
        this.accountDetailsButton = accountDetailsButton;
        this.canEditNickname = canEditNickname;
        this.canManageLoan = canManageLoan;
    }


    public final boolean getAccountDetailsButton() {
        return this.accountDetailsButton;
    }


    public final boolean getCanEditNickname() {
        return this.canEditNickname;
    }


    public final boolean getCanManageLoan() {
        return this.canManageLoan;
    }


    public final boolean getTransferBpayButton() {
        return this.transferBpayButton;
    }


    public final boolean getTransferToOtherButton() {
        return this.transferToOtherButton;
    }


    public final boolean getTransferToSelfButton() {
        return this.transferToSelfButton;
    }


    @Override
    public boolean equals(Object other) {
        // Identity shortcut: an object equals itself without any flag comparison.
        if (this == other) {
            return true;
        }
        // A null argument or any other class fails this instanceof test, so equals(null) returns
        // false; the pattern variable gives typed access to the other instance's flags.
        if (!(other instanceof ButtonToggle2 buttonToggle2)) {
            return false;
        }
        return this.transferToSelfButton == buttonToggle2.transferToSelfButton && this.transferToOtherButton == buttonToggle2.transferToOtherButton && this.transferBpayButton == buttonToggle2.transferBpayButton && this.transactionButton == buttonToggle2.transactionButton && this.belleRenButton == buttonToggle2.belleRenButton && this.accountDetailsButton == buttonToggle2.accountDetailsButton && this.canEditNickname == buttonToggle2.canEditNickname && this.canManageLoan == buttonToggle2.canManageLoan;
    }


    @Override
    public int hashCode() {
        // Folds each flag as 1 or 0 in constructor order, multiplying by 31 before adding the
        // next, so position matters. canManageLoan alone gives 1 and canEditNickname alone gives
        // 31. All false gives 0, and all true overflows int to -1635069824.
        return (((((((((((((((this.transferToSelfButton ? 1 : 0) * 31) + (this.transferToOtherButton ? 1 : 0)) * 31) + (this.transferBpayButton ? 1 : 0)) * 31) + (this.transactionButton ? 1 : 0)) * 31) + (this.belleRenButton ? 1 : 0)) * 31) + (this.accountDetailsButton ? 1 : 0)) * 31) + (this.canEditNickname ? 1 : 0)) * 31) + (this.canManageLoan ? 1 : 0));
    }


    @Override
    public String toString() {
        // The label printed is ButtonToggle, followed by all eight flags in constructor order.
        return "ButtonToggle(transferToSelfButton=" + this.transferToSelfButton + ", transferToOtherButton=" + this.transferToOtherButton + ", transferBpayButton=" + this.transferBpayButton + ", transactionButton=" + this.transactionButton + ", belleRenButton=" + this.belleRenButton + ", accountDetailsButton=" + this.accountDetailsButton + ", canEditNickname=" + this.canEditNickname + ", canManageLoan=" + this.canManageLoan + ')';
    }
}
