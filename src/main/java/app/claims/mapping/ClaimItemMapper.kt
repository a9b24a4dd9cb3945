/*
 * Maps claim records into ClaimSummary rows, resolves the claim-number label through the string
 * helper and builds a spoken description. toClaimItems applies this to each claim in order.
 */
package app.claims.mapping

import app.claim.summary.ClaimSummary
import app.product.mapping.getBrandBadge
import app.product.mapping.getProductIcon
import app.res.StringResources
import app.ui.util.brandSpokenName
import au.com.mivozo.marketplace.common.application.ResourceHelper
import claims.ClaimItem

fun toClaimItem(claimData: ClaimItem, stringResolver: ResourceHelper): ClaimSummary {
    val productType = claimData.claimType
    val productSubType = claimData.productDescription
    val quantity = claimData.quantity
    val subStatus = claimData.subStatus
    val claimNumber = claimData.claimNumber
    val description = claimData.riskDescription
    val claimId = claimData.claimId
    val nextMilestone = claimData.subStatus
    // subStatus feeds both the subtitle and this flag. The flag is true only when the trimmed text
    // equals "Claim reported", ignoring case, so " CLAIM REPORTED " counts but "Claim reported
    // late" does not.
    val isClaimReported = subStatus.trim().equals("Claim reported", ignoreCase = true)
    val productName = stringResolver.getFormattedString(
        StringResources.claimNumberFormat,
        claimNumber,
    )
    val productIcon = getBrandBadge(claimData.brand)
    val productTypeIcon = getProductIcon(claimData.product)
    // Joins the claim number, spoken brand name, product description and risk description with ",
    // ", with no separator after the last part.
    val productDetails = "$claimNumber, " +
        "${brandSpokenName(claimData.brand.name)}, " +
        "$productSubType, " +
        description
    val isIprEnabled = claimData.iprEnabled

    return ClaimSummary(
        title = claimId,
        badgeIcon = quantity,
        flag = isClaimReported,
        subtitle = nextMilestone,
        claimType = productType,
        claimNumber = claimNumber,
        productDescription = productSubType,
        riskDescription = description,
        claimNoDescription = productName,
        contentDescription = productDetails,
        showDivider = isIprEnabled,
        iconRes = productIcon,
        iconResSecondary = productTypeIcon
    )
}

fun toClaimItems(claims: List<ClaimItem>, stringResolver: ResourceHelper): List<ClaimSummary> {
    return claims.map { toClaimItem(it, stringResolver) }
}
