package app.account.summary

/**
 * The kind of account a summary shows; it picks the account's icon. Anything not listed is OTHER.
 */
enum class AccountType {
    DEMAND_DEPOSIT,
    SAVINGS_DEPOSIT,
    TERM_DEPOSIT,
    MORTGAGE_LOAN,
    PERSONAL_LOAN,
    SMALL_BUSINESS_LOAN,
    COMMERCIAL_LOAN,
    CREDIT_CARD,
    LINE_OF_CREDIT,
    INSTALLMENT_LOAN,
    WEALTH_ACCOUNT,
    BUY_NOW_PAY_LATER,
    OTHER,
}
