package app.claims.mapping

import claims.ClaimSummary
import app.product.mapping.getBrandBadge
import app.product.mapping.getIcon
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
    // The same value as subStatus, passed on as the summary's subStatus.
    val nextMilestone = claimData.subStatus
    // Trimmed, case-insensitive comparison against a fixed English literal. Any other wording
    // yields false.
    val isClaimReported = subStatus.trim().equals("Claim reported", ignoreCase = true)
    val productName = stringResolver.getFormattedString(
        StringResources.claimNumberFormat,
        claimNumber,
    )
    val productIcon = claimData.brand.getBrandBadge()
    val productTypeIcon = claimData.product.getIcon()
    // Comma-joined claim number, spoken brand, product description and risk description, for
    // example "C1, Brand, Car, Rear bumper".
    val productDetails = "$claimNumber, " +
        "${claimData.brand.name.brandSpokenName()}, " +
        "$productSubType, " +
        description
    val isIprEnabled = claimData.isIprEnabled

    return ClaimSummary(
        claimId = claimId,
        quantity = quantity,
        isClaimReported = isClaimReported,
        subStatus = nextMilestone,
        productType = productType,
        claimNumber = claimNumber,
        subProductType = productSubType,
        description = description,
        productName = productName,
        productDetails = productDetails,
        isIprEnabled = isIprEnabled,
        productIcon = productIcon,
        productTypeIcon = productTypeIcon
    )
}

fun toClaimItems(claims: List<ClaimItem>, stringResolver: ResourceHelper): List<ClaimSummary> {
    // Keeps input order; an empty list gives an empty list.
    return claims.map { toClaimItem(it, stringResolver) }
}
