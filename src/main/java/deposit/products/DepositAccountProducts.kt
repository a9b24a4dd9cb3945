/*
 * Turns the products of a deposit account application workflow into display items, then groups
 * those items into a sectioned list of detail actions. toProductItems copies each workflow product
 * into an item. Along the way it converts features through toFeatures, which uses getFeatureIcon,
 * and actions through toFeatureItems. buildSections then calls buildSectionItems once per known
 * category. getAccountSlug and getAccountTitle separately map a product type string to a slug and
 * a display title. Every function is stateless, so they can be called in any order.
 */
package deposit.products

import app.deposit.DepositAccountProductItem
import app.details.DetailsAction
import app.product.ProductFeature
import app.res.ResourceIds
import deposit.application.DepositAccountApplicationWorkflow

/**
 * Matches categories with exact, case-sensitive equality and keeps the input order. A category
 * header is added only when at least one item matched, so an empty category produces an empty list
 * with no header. For example, items with categories Savings, Everyday, Savings and type "Savings"
 * give [CategoryAction(title), ProductAction(first), ProductAction(third)].
 */
private fun buildSectionItems(type: String, title: String, items: List<DepositAccountProductItem>): List<DetailsAction> {
    val sectionItems = mutableListOf<DetailsAction>()
    val filteredItems = items.filter { it.category == type }
    filteredItems.forEach {
        sectionItems.add(DetailsAction.ProductAction(it))
    }
    if (sectionItems.isEmpty().not()) {
        // The header is inserted at index 0 after the products are added, so it always leads its
        // section.
        sectionItems.add(0, DetailsAction.CategoryAction(title))
    }
    return sectionItems
}

/**
 * Every item gets the same isExpanded value. It is true only when the workflow holds exactly one
 * product, so a lone product opens expanded.
 */
fun toProductItems(depositAccountApplicationWorkflow: DepositAccountApplicationWorkflow): List<DepositAccountProductItem> =
    depositAccountApplicationWorkflow.products.map {
        // Every field except features and actions is copied unchanged. The product count is
        // checked again for each element, so with two products both items get isExpanded = false.
        DepositAccountProductItem(
            category = it.category,
            type = it.type,
            display = it.display,
            summary = it.summary,
            summaryContentDescription = it.summaryContentDescription,
            disclaimer = it.disclaimer,
            features = it.features.toFeatures(),
            actions = it.actions.toFeatureItems(),
            isExpanded = depositAccountApplicationWorkflow.products.count() == 1
        )
    }

/**
 * Sections always come in the order Everyday, Savings, JalroBex. Items with any other
 * category are dropped. Unspecified and the disclaimer are appended even when all three sections
 * are empty.
 */
fun buildSections(
    depositAccountProductItems: List<DepositAccountProductItem>,
    disclaimer: String,
    productsDisclaimerContentDescription: String
): List<DetailsAction> {

    // Each item lands in at most one section, because its category can equal only one type. For
    // example, items [Savings A, other B] give [CategoryAction("Savings Accounts &
    // Term\nDeposits"), ProductAction(A), Unspecified, DisclaimerAction]. The embedded \n splits
    // that header over two lines.
    return (buildSectionItems("Everyday", "Everyday Accounts", depositAccountProductItems) +
            buildSectionItems("Savings", "Savings Accounts & Term\nDeposits", depositAccountProductItems) +
            buildSectionItems("JalroBex", "Buy Now, Pay Later", depositAccountProductItems) +
            DetailsAction.Unspecified +
            DetailsAction.DisclaimerAction(disclaimer, productsDisclaimerContentDescription))
}

/**
 * Matching is case-insensitive through uppercase(). "EVERYDAY BASICS" contains a space, so
 * "EverydayBasics" misses it and falls through to the default. isOpeningSlug matters only for the
 * SUB and JALROBEX types. For example, JALROBEX gives "pay-later" when opening, else
 * "everyday-options&target=pay-later".
 */
fun getAccountSlug(type: String, isOpeningSlug: Boolean): String {
    // Any unlisted type, including an empty string, shares the "everyday-options" result with
    // EVERYDAYOPTIONS.
    return when (type.uppercase()) {
        "EVERYDAYESSENTIALS" -> "everyday-essentials"
        "GROWTHSAVER" -> "growth-saver"
        "EOPTIONS" -> "eoptions"
        "CARBONINSIGHTSACCOUNT" -> "carbon-insights"
        "CARBONINSIGHTSSUB" -> if (isOpeningSlug) "carbon-insights-sub" else "carbon-insights"
        "JALROBEX" -> if (isOpeningSlug) "pay-later" else "everyday-options&target=pay-later"
        "EVERYDAYOPTIONSSUB" -> if (isOpeningSlug) "everyday-options-sub" else "everyday-options"
        "EVERYDAY BASICS" -> "everyday-basics"
        "EVERYDAYOPTIONS" -> "everyday-options"
        else -> "everyday-options"
    }
}

/**
 * Uses the same uppercase keys as getAccountSlug, including the spaced "EVERYDAY BASICS". It has
 * no opening flag, so the SUB types always get their Sub-Account title. Unknown types fall back to
 * "Everyday Options Account".
 */
fun getAccountTitle(type: String): String {
    return when (type.uppercase()) {
        "EVERYDAYESSENTIALS" -> "Everyday Essentials Account"
        "GROWTHSAVER" -> "Growth Saver Account"
        "EOPTIONS" -> "eOptions Account"
        "CARBONINSIGHTSACCOUNT" -> "Carbon Insights Account"
        "CARBONINSIGHTSSUB" -> "Carbon Insights Sub-Account"
        "JALROBEX" -> "PayLater Account"
        "EVERYDAYOPTIONSSUB" -> "Everyday Options Sub-Account"
        "EVERYDAY BASICS" -> "Everyday Basics Account"
        "EVERYDAYOPTIONS" -> "Everyday Options Account"
        else -> "Everyday Options Account"
    }
}

/**
 * Returns a drawable resource id. Several features share an icon: SAVINGS and INTEREST both use
 * ic_products_interest, and NO_FEES, BUDGET, FUND and INTEREST_FREE all use ic_products_nofees.
 * Any value not listed also falls back to ic_products_nofees.
 */
private fun getFeatureIcon(feature: ProductFeature): Int {
    return when (feature) {
        ProductFeature.INTEREST_EARN -> ResourceIds.ic_products_interest_earn
        ProductFeature.RATES_LOCK -> ResourceIds.ic_products_rates_lock
        ProductFeature.BONUS -> ResourceIds.ic_bonus
        ProductFeature.CALENDAR -> ResourceIds.ic_calendar
        ProductFeature.SPENDING -> ResourceIds.ic_products_spending
        ProductFeature.INTEREST -> ResourceIds.ic_products_interest
        ProductFeature.OVERDRAFT -> ResourceIds.ic_products_overdraft
        ProductFeature.FEE -> ResourceIds.ic_products_fee
        ProductFeature.ATM -> ResourceIds.ic_products_atm
        ProductFeature.APPROVAL -> ResourceIds.ic_products_approval
        ProductFeature.NO_FEES -> ResourceIds.ic_products_nofees
        ProductFeature.CARD -> ResourceIds.ic_products_card
        ProductFeature.DEVICE -> ResourceIds.ic_products_android
        ProductFeature.SAVINGS -> ResourceIds.ic_products_interest
        ProductFeature.BUDGET -> ResourceIds.ic_products_nofees
        ProductFeature.INCOME_PROTECT -> ResourceIds.ic_products_income_protect
        ProductFeature.FUND -> ResourceIds.ic_products_nofees
        ProductFeature.CONSULTANT -> ResourceIds.ic_products_consultant
        ProductFeature.LINK_ACCOUNT -> ResourceIds.ic_link_account
        ProductFeature.INTEREST_FREE -> ResourceIds.ic_products_nofees
        ProductFeature.WORLDWIDE_ACCEPTED -> ResourceIds.ic_worldwide_accepted
        ProductFeature.WAYS_TO_PAY -> ResourceIds.ic_products_ways_to_pay
        ProductFeature.REMINDER -> ResourceIds.ic_project_type
        ProductFeature.SHOP_ANYWHERE -> ResourceIds.ic_products_shop_anywhere
        ProductFeature.SETUP_ONLINE -> ResourceIds.ic_setup_online
        else -> ResourceIds.ic_products_nofees
    }
}

/**
 * Only the feature's group is transformed, into an icon id; title, description and content
 * description are copied as they are. Order is kept, and an empty list yields an empty list.
 */
private fun List<DepositAccountApplicationWorkflow.DepositAccountProductFeature>.toFeatures(): List<DepositAccountProductItem.DepositAccountProductFeature> =
    this.map {
        DepositAccountProductItem.DepositAccountProductFeature(
            icon = getFeatureIcon(it.group),
            title = it.title,
            description = it.description,
            contentDescription = it.contentDescription
        )
    }

/**
 * Copies name, launchStrategy and link one to one, keeping the order.
 */
private fun List<DepositAccountApplicationWorkflow.DepositAccountProduct.DepositAccountProductAction>.toFeatureItems(): List<DepositAccountProductItem.DepositAccountProductAction> =
    this.map {
        DepositAccountProductItem.DepositAccountProductAction(
            name = it.name,
            launchStrategy = it.launchStrategy,
            link = it.link
        )
    }
