/*
 * Turns marketplace Product data into catalogue icons and ordered lists of actions. iconFor
 * lowercases a name and looks it up in a fixed table, returning null when there is no entry.
 * buildActions chooses between two private helpers based on its flags, and each helper appends to
 * a new list. Both helpers decide which actions exist by testing whether detailsUrl, phoneNumber
 * and quoteUrl are empty. Only isQuoteEnabled and isStandard both true give the details-first
 * order; every other flag pair gives the quote-first order.
 */
package app.elriria

import androidx.annotation.DrawableRes
import app.catalogue.ProductCatalogueItemAction
import app.res.ResourceIds
import marketplace.model.Product

// Icons keyed by the lower-case product name.
private val keywordIcons: Map<String, Int> = mapOf(
    "commercial property insurance" to ResourceIds.commercialPropertyIcon,
    "home business insurance" to ResourceIds.homeBusinessIcon,
    "hospitality business" to ResourceIds.hospitalityIcon,
    "market stall insurance" to ResourceIds.marketStallIcon,
    "public liability" to ResourceIds.publicLiabilityIcon,
    "retailers" to ResourceIds.retailIcon,
    "small business" to ResourceIds.smallBusinessIcon,
    "tradespeople" to ResourceIds.tradespeopleIcon,
    "caravan insurance" to ResourceIds.caravanIcon,
    "comprehensive car insurance" to ResourceIds.carIcon,
    "comprehensive motorcycle insurance" to ResourceIds.motorcycleIcon,
    "compulsory third party car insurance" to ResourceIds.ctpIcon,
    "compulsory third party motorcycle insurance" to ResourceIds.ctpIcon,
    "third party property damage car insurance" to ResourceIds.carThirdPartyIcon,
    "third party property damage motorcycle insurance" to ResourceIds.motorcycleThirdPartyIcon,
    "everyday" to ResourceIds.healthCoverIcon,
    "everyday boost" to ResourceIds.everydayBoostIcon,
    "premium" to ResourceIds.premiumIcon,
    "starter" to ResourceIds.healthCoverIcon,
    "starter boost" to ResourceIds.starterBoostIcon,
    "contents insurance" to ResourceIds.homeContentsIcon,
    "contents insurance - fire & theft only" to ResourceIds.fireTheftContentsIcon,
    "home & contents insurance" to ResourceIds.homeContentsIcon,
    "home building insurance" to ResourceIds.homeBuildingIcon,
    "landlord building & contents insurance" to ResourceIds.homeContentsIcon,
    "landlord building insurance" to ResourceIds.homeBuildingIcon,
    "landlord contents insurance" to ResourceIds.homeContentsIcon,
    "renters contents insurance" to ResourceIds.homeContentsIcon,
    "renters fire & theft contents insurance" to ResourceIds.fireTheftContentsIcon,
    "strata insurance" to ResourceIds.strataIcon,
    "accidental injury insurance" to ResourceIds.injuryIcon,
    "income protection insurance" to ResourceIds.incomeProtectionIcon,
    "life insurance" to ResourceIds.lifeIcon,
    "boat insurance" to ResourceIds.boatIcon,
    "fire, theft and third party property damage car insurance" to ResourceIds.carFireTheftIcon,
    "motorhome insurance" to ResourceIds.motorhomeIcon,
    "essential" to ResourceIds.healthCoverIcon,
    "essential extras" to ResourceIds.essentialExtrasIcon,
    "essential plus extras" to ResourceIds.essentialPlusExtrasIcon,
    "injury support plan" to ResourceIds.injuryIcon,
    "apartment insurance" to ResourceIds.apartmentIcon,
    "assisted living insurance" to ResourceIds.assistedLivingIcon,
    "landlord insurance" to ResourceIds.landlordIcon,
    "village insurance" to ResourceIds.villageIcon,
    "funeral insurance" to ResourceIds.funeralIcon,
    "not for profit organisations" to ResourceIds.notForProfitIcon,
    "professional indemnity" to ResourceIds.professionalIndemnityIcon,
    "professionals" to ResourceIds.professionalsIcon,
    "workers compensation - non-underwritten states (nsw-only)" to ResourceIds.workersCompensationIcon,
    "workers compensation - underwritten states (act,nt,tas,wa)" to ResourceIds.workersCompensationIcon,
    "commercial vehicle insurance" to ResourceIds.commercialVehicleIcon,
    "fire, theft and third party property damage motorcycle insurance" to ResourceIds.motorcycleFireTheftIcon,
    "platinum car insurance" to ResourceIds.platinumCarIcon,
    "accidental death plan insurance" to ResourceIds.accidentalDeathPlanIcon,
    "bill protect" to ResourceIds.billProtectIcon,
    "barristers professional indemnity" to ResourceIds.barristersIcon,
    "caravan & trailer insurance" to ResourceIds.caravanIcon,
    "basic" to ResourceIds.healthCoverIcon,
    "basic plus" to ResourceIds.basicPlusIcon,
    "everyday plus" to ResourceIds.everydayPlusIcon,
    "health insurance top hospital" to ResourceIds.topHospitalIcon,
    "contents only insurance" to ResourceIds.homeContentsIcon,
    "accidental death" to ResourceIds.accidentalDeathIcon,
    "accidental injury" to ResourceIds.injuryIcon,
    "mystyle life insurance" to ResourceIds.lifeIcon,
    "total permanent disability insurance" to ResourceIds.disabilityIcon,
    "travel insurance" to ResourceIds.travelIcon,
    "home loans" to ResourceIds.homeLoanIcon,
    "everyday accounts" to ResourceIds.everydayAccountIcon,
    "credit cards" to ResourceIds.creditCardIcon,
    "savings accounts & term deposits" to ResourceIds.savingsIcon,
    "business loans" to ResourceIds.businessLoanIcon,
    "payment & merchant services" to ResourceIds.merchantServicesIcon,
    "business accounts" to ResourceIds.businessAccountIcon,
    "agribusiness" to ResourceIds.agribusinessIcon,
    "pension accounts" to ResourceIds.pensionIcon,
    "caravans" to ResourceIds.caravanIcon,
    "camper trailers" to ResourceIds.caravanIcon,
    "5th wheeler" to ResourceIds.fifthWheelerIcon,
    "motorhomes" to ResourceIds.motorhomeIcon,
    "tiny house on wheels" to ResourceIds.tinyHouseIcon,
    "ctp insurance" to ResourceIds.ctpIcon,
    "mai insurance" to ResourceIds.ctpIcon,
    "ctp green slip" to ResourceIds.ctpIcon,
    "insurance" to ResourceIds.insuranceIcon,
    "buy now, pay later" to ResourceIds.jalroBexIcon
)

// Details first, then the quote as a secondary action.
private fun addStandardActions(
    product: Product,
    actions: MutableList<ProductCatalogueItemAction>,
    detailsTitle: String
) {
    // An empty detailsUrl means no details action at all. The action's name comes from
    // product.type, not from a display name.
    if (product.detailsUrl.isNotEmpty()) {
        actions.add(
            ProductCatalogueItemAction.ProductCatalogueItemActionPrimary(
                name = product.type,
                detailsUrl = product.detailsUrl,
                detailsTitle = detailsTitle
            )
        )
    }
    // Either contact route is enough to offer a quote, and both fields are copied as they are, so
    // one may be empty. When detailsUrl is empty but a phone number is set, the result is
    // [QuoteSecondary] with no primary action.
    if (product.phoneNumber.isNotEmpty() || product.quoteUrl.isNotEmpty()) {
        actions.add(
            ProductCatalogueItemAction.ProductCatalogueItemActionQuoteSecondary(
                quoteUrl = product.quoteUrl,
                phoneNumber = product.phoneNumber,
                quoteTitle = product.quoteTitle
            )
        )
    }
}

// Quote first; details become secondary when a quote is offered.
private fun addQuoteActions(
    product: Product,
    actions: MutableList<ProductCatalogueItemAction>,
    detailsTitle: String
) {
    // Computed once so the quote check and the later choice of details form use the same answer.
    val hasQuote = product.phoneNumber.isNotEmpty() || product.quoteUrl.isNotEmpty()
    if (hasQuote) {
        actions.add(
            ProductCatalogueItemAction.ProductCatalogueItemActionQuotePrimary(
                quoteUrl = product.quoteUrl,
                phoneNumber = product.phoneNumber,
                quoteTitle = product.quoteTitle
            )
        )
    }
    // When detailsUrl is empty, no details action is added, whatever the quote state.
    if (product.detailsUrl.isNotEmpty()) {
        // With a quote present, details drop to secondary so the list keeps a single primary
        // action. For example, a phone number set, quoteUrl empty and detailsUrl set gives
        // [QuotePrimary, Secondary].
        if (hasQuote) {
            actions.add(
                ProductCatalogueItemAction.ProductCatalogueItemActionSecondary(
                    name = product.type,
                    detailsUrl = product.detailsUrl,
                    detailsTitle = detailsTitle
                )
            )
        } else {
            // There is no quote here, so details take the primary slot. With detailsUrl set and
            // both quote fields empty, the result is [Primary].
            actions.add(
                ProductCatalogueItemAction.ProductCatalogueItemActionPrimary(
                    name = product.type,
                    detailsUrl = product.detailsUrl,
                    detailsTitle = detailsTitle
                )
            )
        }
    }
}

/**
 * The match is exact after lowercasing: no trimming and no partial matching. "Travel Insurance"
 * finds travelIcon, but "Travel Insurance " with a trailing space, or any name not in the table,
 * returns null. Kotlin's lowercase() uses the invariant locale, so the lookup does not depend on
 * the device language.
 */
@DrawableRes
fun iconFor(name: String): Int? = keywordIcons[name.lowercase()]


/**
 * Returns the actions for one product, in display order. isStandard matters only when
 * isQuoteEnabled is true. The result can be empty when the product has no details URL, no quote
 * URL and no phone number.
 */
fun buildActions(
    product: Product,
    detailsTitle: String,
    isStandard: Boolean,
    isQuoteEnabled: Boolean
): List<ProductCatalogueItemAction> {
    // A new list is built on each call, so callers never share state between products. It is
    // returned through the read-only List type.
    val actions = mutableListOf<ProductCatalogueItemAction>()
    // Three of the four flag combinations reach addQuoteActions. For example, isQuoteEnabled false
    // with isStandard true still gives the quote-first order.
    if (isQuoteEnabled) {
        if (isStandard) {
            // Details-first order: with detailsUrl and quoteUrl both set, this gives [Primary,
            // QuoteSecondary].
            addStandardActions(product, actions, detailsTitle)
        } else {
            addQuoteActions(product, actions, detailsTitle)
        }
    } else {
        // When quotes are disabled, this path still adds quote actions whenever the product has a
        // phone number or a quote URL.
        addQuoteActions(product, actions, detailsTitle)
    }
    // The order of items follows the order of the add calls in the chosen helper.
    return actions
}
