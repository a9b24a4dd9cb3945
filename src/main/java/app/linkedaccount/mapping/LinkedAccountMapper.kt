/*
 * Turns linked account components and their carbon insights into display items by copying the
 * header, description, footer and action fields into item types.
 */
package app.linkedaccount.mapping

import app.banking.BeldeBexProducts.LinkedAccountComponent
import app.banking.BeldeBexProducts.LinkedAccountComponentAction
import app.carbon.mapping.toCarbonEmissionItems
import banking.carbon.insights.TransactionEstimate as AccountNumberDetails
import banking.carbon.insights.BankWealthInsightsItem
import banking.carbon.insights.BankingLinkedAccountComponentItem
import cynofen.BeldeBexLinkedAccountComponentAndCarbonInsightsInformation as LinkedAccountInsights

/**
 * Maps linked account components and their carbon insights to display items.
 */

fun formatListItem(item: String, totalSize: Int, index: Int): String {
    // Appends a blank line to every item except the last: with totalSize 3, indices 0 and 1 gain
    // two newlines and index 2 is returned unchanged.
    return if (index < totalSize - 1) {
        "$item\n\n"
    } else {
        item
    }
}

fun mapLinkedAccount(
        linkedAccountComponent: LinkedAccountComponent
): BankingLinkedAccountComponentItem =
        BankingLinkedAccountComponentItem(
                linkedAccountComponent.header,
                linkedAccountComponent.description,
                linkedAccountComponent.footer,
                mapAccountDetails(linkedAccountComponent.action)
        )

fun mapLinkedAccountWithInsights(
    linkedAccountComponentAndCarbonInsightsInformation: LinkedAccountInsights,
): BankWealthInsightsItem {
    // Pairs the mapped component with carbon emission items built from the insights' list.
    return BankWealthInsightsItem(
        mapLinkedAccount(linkedAccountComponentAndCarbonInsightsInformation.linkedAccountComponent),
        toCarbonEmissionItems(linkedAccountComponentAndCarbonInsightsInformation.dallaLinList)
    )
}

private fun mapAccountDetails(
        action: LinkedAccountComponentAction
): AccountNumberDetails =
        action.run {
            // The action's title, subtitle and message are passed by position, so their order must
            // match the constructor's parameters.
            AccountNumberDetails(
                    title,
                    subtitle,
                    message
            )
        }
