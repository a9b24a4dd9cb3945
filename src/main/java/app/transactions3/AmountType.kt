package app.transactions3

/**
 * Whether a transaction takes money out of or puts money into the account. value is the type
 * string the server sends; any other string maps to NOT_APPLICABLE.
 */
enum class AmountType(val value: String) {
    DEBIT("debit"),
    CREDIT("credit"),
    NOT_APPLICABLE("notApplicable"),
}
