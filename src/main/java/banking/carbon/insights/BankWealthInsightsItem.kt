package banking.carbon.insights

/** The carbon-insights summary with the accounts it can cover. */
class BankWealthInsightsItem(
    val bankingItem: BankingLinkedAccountComponentItem,
    val carbonItems: List<CarbonEmissionAccountItem>,
)
