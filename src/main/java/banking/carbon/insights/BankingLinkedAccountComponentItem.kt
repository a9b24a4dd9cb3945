package banking.carbon.insights

/** The carbon-insights summary: its heading, description, footer lines and the estimate it explains. */
class BankingLinkedAccountComponentItem(
    val header: String,
    val description: String,
    val footer: List<String>,
    val action: TransactionEstimate,
)
