/*
 * Maps an account type to an icon constant from DocumentStrings through one static switch, with a
 * null type and any unlisted type both falling back to the generic account icon.
 */
package app.accounttype;

import accessibility.DocumentStrings;

import app.account.summary.AccountType;

public final class AccountTypeIcons {
    public static final int getAccountIcon(AccountType accountType) {
        // Checked before the switch because switching on a null enum throws NullPointerException.
        if (accountType == null) {
            return DocumentStrings.ICON_ACCOUNT;
        }
        switch (accountType) {
            // COMMERCIAL_LOAN has no return of its own, so it falls through and shares the
            // business-loan icon with SMALL_BUSINESS_LOAN.
            case COMMERCIAL_LOAN:
            case SMALL_BUSINESS_LOAN:
            return DocumentStrings.ICON_BUSINESS_LOAN;
            case CREDIT_CARD:
            return DocumentStrings.ICON_CREDIT_CARD;
            case TERM_DEPOSIT:
            return DocumentStrings.ICON_TERM_DEPOSIT;
            case MORTGAGE_LOAN:
            return DocumentStrings.ICON_MORTGAGE;
            case WEALTH_ACCOUNT:
            return DocumentStrings.ICON_WEALTH;
            case SAVINGS_DEPOSIT:
            return DocumentStrings.ICON_SAVINGS;
            // PERSONAL_LOAN and INSTALLMENT_LOAN both map to ICON_LOAN.
            case PERSONAL_LOAN:
            return DocumentStrings.ICON_LOAN;
            case INSTALLMENT_LOAN:
            return DocumentStrings.ICON_LOAN;
            default:
            return DocumentStrings.ICON_ACCOUNT;
        }
    }
}
