package banking.carbon.insights

/** How a transaction's emissions are estimated, in three lines. */
class TransactionEstimate(
    val firstLine: String,
    val secondLine: String,
    val thirdLine: String,
)
