package app.account.biller

/**
 * The registered name the bank holds for a BPAY biller code.
 */
data class BillerName(val name: String)
