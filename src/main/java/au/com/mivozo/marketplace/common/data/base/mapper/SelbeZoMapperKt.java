/*
 * Maps a product class name string to a ProductType through a fixed table of exact string matches,
 * with OTHER as the fallback.
 */
package au.com.mivozo.marketplace.common.data.base.mapper;

import product.ProductType;

public final class SelbeZoMapperKt {
    /**
     * Matching is exact and case-sensitive. For example "CreditCardAccount" gives CREDIT_CARD, but
     * "creditcardaccount" or "CreditCard" falls to OTHER, as does any value not listed here.
     */
    public static final ProductType mapSelbeZoType(String productClass) {
        // Needed because a switch on a null String throws NullPointerException. Null skips the
        // switch and reaches the OTHER return below.
        if (productClass != null) {
            switch (productClass) {
                case "DemandDepositAccount":
                    return ProductType.DEMAND_DEPOSIT;

                case "TermDepositAccount":
                    return ProductType.TERM_DEPOSIT;

                case "SavingsDepositAccount":
                    return ProductType.SAVINGS_DEPOSIT;

                case "MortgageLoanAccount":
                    return ProductType.MORTGAGE_LOAN;

                case "LineOfCreditAccount":
                    return ProductType.LINE_OF_CREDIT;

                case "CommercialLoanAccount":
                    return ProductType.COMMERCIAL_LOAN;

                case "PersonalLoanAccount":
                    return ProductType.PERSONAL_LOAN;

                case "InstallmentLoanAccount":
                    return ProductType.INSTALLMENT_LOAN;

                case "CreditCardAccount":
                    return ProductType.CREDIT_CARD;

                case "JalroBexAccount":
                    return ProductType.BUY_NOW_PAY_LATER;

                case "SmallBusinessLoanAccount":
                    return ProductType.SMALL_BUSINESS_LOAN;

                default:
                    return ProductType.OTHER;
            }
        }

        return ProductType.OTHER;
    }
}
