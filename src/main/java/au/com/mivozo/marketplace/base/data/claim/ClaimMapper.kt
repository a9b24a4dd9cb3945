/*
 * Turns claim API response bodies into domain objects: one claim with its excess and next-step
 * actions, a lodgement link, and a list of claim summaries. mapToDomainClaim passes the excess to
 * mapExcess and the next-step links to mapActions. mapActions sorts the links and converts each
 * one through mapActionWithUrl and mapAction. A missing body, data or attributes for a single
 * claim or lodgement throws YieldFailure, while the summary list drops incomplete entries instead.
 */
package au.com.mivozo.marketplace.base.data.claim

import au.com.mivozo.marketplace.base.data.claim.model.ClaimLodgementResponse
import app.datetime.parseLocalDateTime
import au.com.mivozo.marketplace.base.data.claim.model.ClaimResponse
import au.com.mivozo.marketplace.base.data.claim.model.ClaimResponse.DeepLink
import au.com.mivozo.marketplace.base.data.claim.model.ClaimResponse.ExcessResponse
import au.com.mivozo.marketplace.base.data.claim.model.ClaimSummaryResponse
import au.com.mivozo.marketplace.base.data.product.mapProductType
import au.com.mivozo.marketplace.common.data.base.mapper.mapActionType
import au.com.mivozo.marketplace.common.data.base.model.ListResponseBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import app.action.Action
import actiontype.ActionType
import app.util.roundToCents
import app.error.YieldFailure
import brandresponse.parseBrand
import claims.Claim
import claims.ClaimLodgement
import claims.ClaimSummary
import formatting.DatePattern
import java.net.URI

// An excess action is only offered when it carries a URL
private fun mapAction(link: DeepLink): Action? {
    val actionType = mapActionType(link.id)
    // A VIEW_EXCESS link with a null or blank URL yields null, but any other type is still built:
    // a blank URL passes through as is and a null URL becomes an empty URI.
    return if (actionType == ActionType.VIEW_EXCESS && link.url.isNullOrBlank()) {
        null
    } else {
        Action(actionType, link.name, URI(link.url ?: ""))
    }
}

/**
 * Links with a null URL are dropped before mapAction, so the empty-URI path there is reached only
 * from the payNow call in mapExcess.
 */
private fun mapActionWithUrl(link: DeepLink): Action? = link.url?.let { mapAction(link) }

/**
 * Links are sorted by order with compareValues, so any null order sorts first; links that map to
 * null are left out, and a null list gives an empty list.
 */
private fun mapActions(list: List<DeepLink>?): List<Action> =
    list?.sortedWith { a, b -> compareValues(a.order, b.order) }?.mapNotNull { mapActionWithUrl(it) }
        ?: emptyList()

private fun mapExcess(response: ExcessResponse): Claim.Excess {

    val amountOutstanding = response.amountOutstanding.amount

    val amountPaid = response.amountPaid.amount

    val totalApplicable = response.totalApplicable.amount

    return Claim.Excess(
        amountOutstanding = amountOutstanding.toBigDecimal().roundToCents(),
        amountPaid = amountPaid.toBigDecimal().roundToCents(),
        amountTotal = totalApplicable.toBigDecimal().roundToCents(),
        paymentReferenceNumber = response.paymentReferenceNumber,
        isLiabilityUndetermined = response.isLiabilityUndetermined,
        paymentAction = response.payNow?.let { mapAction(it) })
}

fun mapToDomainClaim(claimResponse: ResponseBody<ClaimResponse>): Claim =
    with(
        claimResponse.data?.attributes ?: throw YieldFailure()
    ) {
        Claim(
            claimNumber = claimNumber,
            brand = parseBrand(brand),
            product = mapProductType(productType),
            claimType = mapProductToClaimType(mapProductType(productType)),
            productDescription = productDescription,
            reference = accidentType,
            eventDate = eventDateTime.parseLocalDateTime(patternString = DatePattern.ISO_OFFSET_DATE_TIME_PATTERN),
            status = whatHappened,
            riskDescription = riskDescription,
            subStatus = subStatus,
            quantity = stageNumber,
            underReview = iprEnabled,
            excess = excess?.let { mapExcess(it) },
            actions = mapActions(nextSteps)
        )
    }

fun mapToDomainClaimLodgement(body: ResponseBody<ClaimLodgementResponse>?): ClaimLodgement =
    with(
        body?.data?.attributes ?: throw YieldFailure()
    ) {
        ClaimLodgement(
            url = URI(url),
            iprEnabled = iprEnabled == true,
            brand = parseBrand(brand)
        )
    }

fun mapToDomainClaimSummaryList(claimSummaryResponses: ListResponseBody<ClaimSummaryResponse>) =
    claimSummaryResponses.data?.mapNotNull mapToDomainClaimSummary@{ data ->
        data?.attributes?.run {
            // A blank claimId, claimNumber or policyNumber skips the entry through the labelled
            // return to mapNotNull, as does a null entry or null attributes; a null data list
            // gives an empty list.
            claimId
                .takeUnless { it.isBlank() }
                ?.let { claimId ->
                    ClaimSummary(
                        claimId = claimId,
                        claimNumber = claimNumber
                            .takeUnless { it.isBlank() } ?: return@mapToDomainClaimSummary null,
                        policyNumber = policyNumber
                            .takeUnless { it.isBlank() } ?: return@mapToDomainClaimSummary null,
                        reportOnly = reportOnly
                    )
                }
        }
    }
        ?: emptyList()
