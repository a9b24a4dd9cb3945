/*
 * Converts a deposit account application workflow response into the domain
 * DepositAccountApplicationWorkflow, and converts product feature groups between ProductFeature
 * and strings. mapToDepositAccountApplicationWorkflow builds the workflow inside the response
 * body's mapAttributes block and passes its products to mapDepositAccountProducts. That function
 * maps each product's features and actions through the private helpers. A missing content
 * description falls back to the visible text. Each ProductFeature written out by
 * mapToDataDepositAccountProductFeatureGroup reads back to the same value through
 * mapToDomainDepositAccountProductFeatureGroup.
 */
package au.com.mivozo.marketplace.base.data.banking.depositaccountapplication.mapper

import au.com.mivozo.marketplace.base.data.banking.depositaccountapplication.model.DepositAccountApplicationWorkflowResponse
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import app.product.ProductFeature
import deposit.application.DepositAccountApplicationWorkflow

/**
 * Copies each action's name, launch strategy and link unchanged and keeps list order, so an empty
 * list gives an empty list.
 */
private fun mapDepositAccountProductActions(
        items: List<DepositAccountApplicationWorkflowResponse.DepositAccountProduct.DepositAccountProductAction>
) =
        items.map {
            DepositAccountApplicationWorkflow.DepositAccountProduct.DepositAccountProductAction(
                name = it.name,
                launchStrategy = it.launchStrategy,
                link = it.link
            )
        }

/**
 * Converts each feature's group string to a ProductFeature, so an unrecognised group such as
 * "Loans" becomes ATM instead of failing.
 */
private fun mapDepositAccountProductFeatures(
        items: List<DepositAccountApplicationWorkflowResponse.DepositAccountProductFeature>
) =
        items.map {
            DepositAccountApplicationWorkflow.DepositAccountProductFeature(
                group = mapToDomainDepositAccountProductFeatureGroup(it.group),
                title = it.title,
                description = it.description,
                contentDescription = it.mapFeatureContentDescription()
            )
        }

/**
 * Prefers the feature's own content description; for example, a null content description with
 * description "No monthly fee" yields "No monthly fee".
 */
private fun DepositAccountApplicationWorkflowResponse.DepositAccountProductFeature.mapFeatureContentDescription() =
        contentDescription ?:  description

/**
 * The same fallback applies at product level: a null summary content description takes the summary
 * text.
 */
private fun DepositAccountApplicationWorkflowResponse.DepositAccountProduct.mapSummaryContentDescription() =
        summaryContentDescription ?: summary

/**
 * Only features and actions go through nested mappers; summary and disclaimer pass through as they
 * are.
 */
internal fun mapDepositAccountProducts(items: List<DepositAccountApplicationWorkflowResponse.DepositAccountProduct>) =
        items.map {
            // category, type and display keep their names in the domain product.
            DepositAccountApplicationWorkflow.DepositAccountProduct(
                category = it.category,
                type = it.type,
                display = it.display,
                summary = it.summary,
                summaryContentDescription = it.mapSummaryContentDescription(),
                disclaimer = it.disclaimer,
                features = mapDepositAccountProductFeatures(it.features),
                actions = mapDepositAccountProductActions(it.actions)
            )
        }

/**
 * The products disclaimer and its content description are copied with no fallback, unlike feature
 * and summary descriptions.
 */
fun mapToDepositAccountApplicationWorkflow(depositAccountApplicationWorkflowResponse: ResponseBody<DepositAccountApplicationWorkflowResponse>) =
        depositAccountApplicationWorkflowResponse.mapAttributes {
            DepositAccountApplicationWorkflow(
                products = mapDepositAccountProducts(products),
                productsDisclaimer = productsDisclaimer,
                productsDisclaimerContentDescription = productsDisclaimerContentDescription
            )
        }

/**
 * This when has no else branch, so a new ProductFeature value fails to compile until it gets a
 * string here. The reverse mapping below also needs a matching branch, or that value reads back as
 * ATM.
 */
fun mapToDataDepositAccountProductFeatureGroup(
        depositAccountProductFeatureGroup: ProductFeature
) = when (depositAccountProductFeatureGroup) {
    ProductFeature.ATM -> "ATM"
    ProductFeature.BONUS -> "Bonus"
    ProductFeature.CARD -> "Card"
    ProductFeature.FEE -> "Fee"
    ProductFeature.INTEREST -> "Interest"
    ProductFeature.SAVINGS -> "Savings"
    ProductFeature.BUDGET -> "Budget"
    ProductFeature.NO_FEES -> "No_Fees"
    ProductFeature.APPROVAL -> "Approval"
    ProductFeature.SHOP_ANYWHERE -> "Shop_Anywhere"
    ProductFeature.LINK_ACCOUNT -> "Link_Account"
    // Written without an underscore, so the reverse lookup must match "SUBACCOUNT", not
    // "SUB_ACCOUNT".
    ProductFeature.SUB_ACCOUNT -> "SubAccount"
    // The mixed casing here does not matter for reading back, because the reverse mapping
    // uppercases before matching.
    ProductFeature.INTEREST_EARN -> "Interest_earn"
    ProductFeature.RATES_LOCK -> "Rates_lock"
    ProductFeature.OVERDRAFT -> "Overdraft"
    ProductFeature.SPENDING -> "Spending"
    ProductFeature.SETUP_ONLINE -> "Setup_online"
    ProductFeature.INTEREST_FREE -> "Interest_Free"
    ProductFeature.WORLDWIDE_ACCEPTED -> "Worldwide_Accepted"
    ProductFeature.REMINDER -> "Reminder"
    ProductFeature.CONSULTANT -> "Consultant"
    ProductFeature.INCOME_PROTECT -> "Income_Protect"
    ProductFeature.DEVICE -> "Device"
    ProductFeature.WAYS_TO_PAY -> "Ways_to_pay"
    ProductFeature.FUND -> "Fund"
    ProductFeature.CALENDAR -> "Calendar"
}

/**
 * Matching happens after uppercasing, so "interest_free" and "Interest_Free" both give
 * INTEREST_FREE. Any unmatched string falls to the else branch and yields ATM.
 */
fun mapToDomainDepositAccountProductFeatureGroup(
        depositAccountProductFeatureGroup: String
) = when (depositAccountProductFeatureGroup.uppercase()) {
    "ATM" -> ProductFeature.ATM
    "BONUS" -> ProductFeature.BONUS
    "CARD" -> ProductFeature.CARD
    "FEE" -> ProductFeature.FEE
    "INTEREST" -> ProductFeature.INTEREST
    "SAVINGS" -> ProductFeature.SAVINGS
    "BUDGET" -> ProductFeature.BUDGET
    "NO_FEES" -> ProductFeature.NO_FEES
    "APPROVAL" -> ProductFeature.APPROVAL
    "SHOP_ANYWHERE" -> ProductFeature.SHOP_ANYWHERE
    "LINK_ACCOUNT" -> ProductFeature.LINK_ACCOUNT
    "SUBACCOUNT" -> ProductFeature.SUB_ACCOUNT
    "INTEREST_EARN" -> ProductFeature.INTEREST_EARN
    "RATES_LOCK" -> ProductFeature.RATES_LOCK
    "OVERDRAFT" -> ProductFeature.OVERDRAFT
    "SPENDING" -> ProductFeature.SPENDING
    "SETUP_ONLINE" -> ProductFeature.SETUP_ONLINE
    "INTEREST_FREE" -> ProductFeature.INTEREST_FREE
    "WORLDWIDE_ACCEPTED" -> ProductFeature.WORLDWIDE_ACCEPTED
    "REMINDER" -> ProductFeature.REMINDER
    "CONSULTANT" -> ProductFeature.CONSULTANT
    "INCOME_PROTECT" -> ProductFeature.INCOME_PROTECT
    "DEVICE" -> ProductFeature.DEVICE
    "WAYS_TO_PAY" -> ProductFeature.WAYS_TO_PAY
    "FUND" -> ProductFeature.FUND
    "CALENDAR" -> ProductFeature.CALENDAR
    else -> ProductFeature.ATM
}
