/*
 * Converts the version-two claim list response into domain ClaimItem objects and sorts product
 * types into insurance categories. mapToDomainClaimListV2 sends each data entry to the private
 * per-item mapper. That mapper checks the attributes, then builds the item, using
 * mapProductToClaimType to fill claimType. A missing entry or attributes, a blank descriptive
 * field, an absent id or an unsupported product type throws IllegalArgumentException, and the
 * exception escapes the whole list call.
 */
package au.com.mivozo.marketplace.base.data.claim

import au.com.mivozo.marketplace.base.data.claim.model.ClaimListResponseV2
import au.com.mivozo.marketplace.base.data.product.mapProductType
import au.com.mivozo.marketplace.common.data.base.model.ListResponseBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseData
import brandresponse.parseBrand
import claims.ClaimItem
import insurance.InsuranceType
import product.ProductType

/**
 * Only two groups exist, so a null product or any type not listed falls to else and throws; for
 * example CARAVAN gives MOTOR and STRATA gives HOME.
 */
fun mapProductToClaimType(productType: ProductType?): InsuranceType {
    return when (productType) {
        ProductType.BOAT,
        ProductType.MOTORCYCLE,
        ProductType.CAR,
        ProductType.CARAVAN -> InsuranceType.MOTOR
        ProductType.HOME,
        ProductType.LANDLORD,
        ProductType.STRATA -> InsuranceType.HOME
        else -> throw IllegalArgumentException()
    }
}

private fun mapToDomainClaimListDataV2(data: ResponseData<ClaimListResponseV2>?): ClaimItem? {
    data?.attributes?.let { claimAttribute ->
        // Every descriptive field has to be present before the item is built
        if (claimAttribute.brand.isNullOrBlank() ||
            claimAttribute.productType.isNullOrBlank() ||
            claimAttribute.productDescription.isNullOrBlank() ||
            claimAttribute.riskDescription.isNullOrBlank() ||
            claimAttribute.subStatus.isNullOrBlank()
        ) {
            throw IllegalArgumentException()
        }
        return ClaimItem(
            claimId = data.id ?: throw IllegalArgumentException(),
            claimNumber = claimAttribute.claimNumber,
            brand = parseBrand(claimAttribute.brand),
            product = mapProductType(claimAttribute.productType),
            claimType = mapProductToClaimType(mapProductType(claimAttribute.productType)),
            productDescription = claimAttribute.productDescription,
            riskDescription = claimAttribute.riskDescription,
            subStatus = claimAttribute.subStatus,
            quantity = claimAttribute.stageNumber,
            iprEnabled = claimAttribute.claimDetailsAvailable
        )
    } ?: throw IllegalArgumentException()
}

fun mapToDomainClaimListV2(claimListV2: ListResponseBody<ClaimListResponseV2>): List<ClaimItem> =
    claimListV2.data?.mapNotNull { mapToDomainClaimListDataV2(it) }?.toList() ?: emptyList()
