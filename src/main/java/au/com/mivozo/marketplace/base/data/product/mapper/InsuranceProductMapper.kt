/*
 * Turns an insurance products response with metadata into domain ProductDetails. The top-level
 * mapper reads flags and messages from the meta block and passes the data attributes to the list
 * mapper. The list mapper turns general insurance products into Policy and life products into
 * InsurancePolicy. Each product first goes through validation helpers that reject null or blank
 * required fields. A rejected product maps to null and is dropped by mapNotNull, which is why the
 * mappers can use !! on the fields those helpers check.
 */
package au.com.mivozo.marketplace.base.data.product.mapper

import au.com.mivozo.marketplace.base.data.product.mapInstalmentOutcome
import au.com.mivozo.marketplace.base.data.product.mapInstalmentStatus
import au.com.mivozo.marketplace.base.data.product.mapLifePolicyType
import au.com.mivozo.marketplace.base.data.product.mapProductType
import au.com.mivozo.marketplace.base.data.product.mapToPolicyStatus
import au.com.mivozo.marketplace.base.data.product.model.InsuranceProductsResponse
import au.com.mivozo.marketplace.common.data.base.model.ResponseBodyWithMeta
import app.banking.AvailableClaims
import app.banking.InsurancePolicy
import app.banking.MissedInstalment
import app.banking.Policy
import app.banking.Product
import app.banking.ProductDetails
import app.banking.ProductInfo
import brandresponse.parseBrand
import app.datetime.parseCalendar
import formatting.DatePattern
import java.math.BigDecimal

fun mapToDomainInsuranceProductResponse(
    productResponse: ResponseBodyWithMeta<InsuranceProductsResponse, InsuranceProductsResponse.Meta>
): ProductDetails {
    // A missing meta or insuranceFeatures block makes both boolean flags false, while the message
    // and unavailable products stay null.
    return ProductDetails(
        productList = mapToDomainInsuranceProducts(productResponse.data?.attributes),
        insuranceEmailNoticeAvailable = productResponse.meta?.insuranceFeatures?.emailPelsaNorAvailable
            ?: false,
        partialErrorMessage = productResponse.meta?.message,
        unavailableProducts = productResponse.meta?.unavailableProducts,
        incompletePolicyInformation = productResponse.meta?.insuranceFeatures?.incompletePolicyInformation
            ?: false,
    )
}

/**
 * Insurance products are listed before life products. A null response or null list adds nothing,
 * so two valid insurance products and one invalid life product yield a two-entry list.
 */
fun mapToDomainInsuranceProducts(response: InsuranceProductsResponse?): List<Product> {
    return mutableListOf<Product>().also {
        it.addAll(response?.insuranceProducts?.mapNotNull(::mapToInsuranceProduct).orEmpty())
        it.addAll(response?.lifeProducts?.mapNotNull(::mapToLifeProduct).orEmpty())
    }
}

private fun mapToInsuranceProduct(product: InsuranceProductsResponse.InsuranceProduct): Policy? {
    // Both checks must pass before mapping. Inside the runCatching, any exception from a date
    // parse or an unchecked !! yields null, so the product is dropped instead of failing the whole
    // list.
    return if (product.isInsuranceProductInvalid().not() && product.isRiskDataInvalid().not()) {
        // Products that fail to map (e.g. unparsable dates) are skipped
        runCatching {
            Policy(
                brand = parseBrand(product.brand!!),
                policyNumber = product.policyNumber!!,
                productType = mapProductType(product.description!!),
                description = product.description,
                termStartDate = product.termStartDate!!.parseCalendar(DatePattern.ISO_DATE_PATTERN),
                risks = product.risks.map { risk ->
                    ProductInfo(
                        description = risk.description!!,
                        null,
                        covers = risk.covers.toList().map { cover ->
                            ProductInfo.PolicyTerm(
                                termStartDate = cover.termStartDate!!.parseCalendar(DatePattern.ISO_DATE_PATTERN),
                                termEndDate = cover.termEndDate!!.parseCalendar(DatePattern.ISO_DATE_PATTERN),
                                effectiveDate = cover.effectiveDate!!.let {
                                    it.parseCalendar(DatePattern.ISO_DATE_PATTERN)
                                },
                                status = mapToPolicyStatus(cover.status!!),
                            )
                        },
                        deepLinks = emptyList(),
                        isBundled = risk.eligibleForDriverRewards
                    )
                },
                availableClaims = product.availableClaims.mapAvailableClaims(),
                missedInstalment = product.missedInstalment.mapMissedInstalment(),
                reference = product.sunpay?.companyCode,
                status = mapToPolicyStatus(product.status!!),
                renewable = product.eligibleToLodgeClaimOnline ?: false
            )
        }.getOrNull()
    } else {
        null
    }
}

/**
 * Life products have no runCatching wrapper. Every !! below reads a field that the two checks have
 * already rejected when null or blank.
 */
private fun mapToLifeProduct(product: InsuranceProductsResponse.LifeProduct): InsurancePolicy? {
    return if (product.isLifeProductInvalid().not() && product.insuredPersons.isInsuredPersonDataInvalid().not()) {
        InsurancePolicy(
            brand = parseBrand(product.brand!!),
            policyNumber = product.policyNumber!!,
            issuer = mapLifePolicyType(product.description!!),
            description = product.description,
            insuredPersons = product.insuredPersons.map {
                InsurancePolicy.InsuredPerson(it.name!!)
            },
        )
    } else {
        null
    }
}

private fun InsuranceProductsResponse.AvailableClaims.mapActiveAvailableClaims() =
    AvailableClaims.Active(
        count = active.count,
        claimIds = active.claimIds
    )

private fun InsuranceProductsResponse.AvailableClaims.mapSubmittedAvailableClaims() =
    AvailableClaims.Submitted(
        count = submitted.count,
        claimIds = submitted.claimIds
    )

/**
 * isNullOrBlank treats null, an empty string and whitespace alike, so a brand of "  " rejects the
 * product. All seven fields are required, including termEndDate and effectiveDate, which the
 * Policy mapper does not read at product level.
 */
private fun InsuranceProductsResponse.InsuranceProduct.isInsuranceProductInvalid() =
    brand.isNullOrBlank() ||
        policyNumber.isNullOrBlank() ||
        description.isNullOrBlank() ||
        termEndDate.isNullOrBlank() ||
        termStartDate.isNullOrBlank() ||
        effectiveDate.isNullOrBlank() ||
        status.isNullOrBlank()

/**
 * One blank risk description, or one bad cover in any risk, invalidates the whole product. An
 * empty risks list passes.
 */
private fun InsuranceProductsResponse.InsuranceProduct.isRiskDataInvalid() =
    risks.any { risk -> risk.description.isNullOrBlank() || risk.covers.isPolicyCoverDataInvalid() }

/**
 * any returns false on an empty list, so a risk with no covers counts as valid and maps with an
 * empty covers list.
 */
private fun List<InsuranceProductsResponse.PolicyCover>.isPolicyCoverDataInvalid() =
    any { cover ->
        cover.type.isNullOrBlank() ||
            cover.status.isNullOrBlank() ||
            cover.effectiveDate.isNullOrBlank() ||
            cover.termStartDate.isNullOrBlank() ||
            cover.termEndDate.isNullOrBlank()
    }

private fun InsuranceProductsResponse.LifeProduct.isLifeProductInvalid() =
    brand.isNullOrBlank() ||
        policyNumber.isNullOrBlank() ||
        description.isNullOrBlank()

/**
 * A single nameless person drops the whole life product. An empty list passes and gives a policy
 * with no insured persons.
 */
private fun List<InsuranceProductsResponse.InsuredPerson>.isInsuredPersonDataInvalid() =
    any { it.name.isNullOrBlank() }

/**
 * A null claims block stays null on the Policy. Otherwise the active and submitted parts are both
 * built from the same response object.
 */
private fun InsuranceProductsResponse.AvailableClaims?.mapAvailableClaims() =
    this?.let {
        AvailableClaims(
            active = it.mapActiveAvailableClaims(),
            submitted = it.mapSubmittedAvailableClaims()
        )
    }

private fun InsuranceProductsResponse.MissedInstalment?.mapMissedInstalment() =
    this?.let {
        MissedInstalment(
            status = mapInstalmentStatus(it.status),
            amount = it.amount?.let { amount -> BigDecimal.valueOf(amount.toDouble()) },
            outcome = mapInstalmentOutcome(it.outcome),
            url = it.url
        )
    }
