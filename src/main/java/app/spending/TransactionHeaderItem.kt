package app.spending

/**
 * The header row placed before each month's transactions in a spending transaction list; title is
 * the formatted month that the rows below it share.
 */
data class TransactionHeaderItem(
    val title: String,
) : ComposeStabilityBase()
