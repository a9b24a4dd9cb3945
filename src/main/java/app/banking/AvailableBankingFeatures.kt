/*
 * Pairs the available banking features, including transfer options and two mutable support flags,
 * with a nullable partial-error message.
 */
package app.banking

data class AvailableBankingFeatures(
    val bankingFeatures: BankingFeatures,
    val partialErrorMessage: String?
) {

    data class BankingFeatures(
        val availableTransferOptions: AvailableTransferOptions,
        var supportsQuaviNia: Boolean,
        var supportsManageCards: Boolean
    )
}
