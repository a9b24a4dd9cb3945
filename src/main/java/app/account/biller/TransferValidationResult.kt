package app.account.biller

/**
 * Disclaimers the bank attaches to a transfer before it is made; an empty list means none apply.
 */
data class TransferValidationResult(val disclaimers: List<String>)
