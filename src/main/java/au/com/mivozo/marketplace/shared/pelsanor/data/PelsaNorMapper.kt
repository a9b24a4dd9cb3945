/*
 * Converts between the delivery-policy network models and the domain types. Postal-policy list
 * responses become PostalDeliveryPolicies, with nested policies and risks mapped by the private
 * helpers below. Electronic-delivery updates are turned into a JSON list request. The reply to
 * that request becomes an ElectronicDeliveryUpdateResult. PelsaNorService calls the three internal
 * functions around its two network calls.
 */
package au.com.mivozo.marketplace.shared.pelsanor.data

import au.com.mivozo.marketplace.base.data.product.mapProductType
import au.com.mivozo.marketplace.common.data.base.model.ListRequestBody
import au.com.mivozo.marketplace.common.data.base.model.ListResponseBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseData
import au.com.mivozo.marketplace.shared.pelsanor.data.model.NoticeDeliveriesResponse
import au.com.mivozo.marketplace.shared.pelsanor.data.model.PelsaNorRequest
import au.com.mivozo.marketplace.shared.pelsanor.data.model.PostalDeliveryPoliciesResponse
import brandresponse.parseBrand
import app.error.EmailFailure
import deliverypolicy.ElectronicDeliveryUpdateResult
import deliverypolicy.PostalDeliveryPolicies
import deliverypolicy.PostalPolicyUpdate

/**
 * Type tag written into every entry of the electronic-delivery update request.
 */
private const val FIELD_TYPE = "electronic"

/**
 * If mapDataNotNull yields null, EmailFailure is thrown instead of returning a list; attributes!!
 * throws a NullPointerException for any entry whose attributes are null.
 */
internal fun mapToDomainPostalDeliveryPoliciesResponse(
    postalDeliveryPoliciesResponse: ListResponseBody<PostalDeliveryPoliciesResponse>
): List<PostalDeliveryPolicies> = postalDeliveryPoliciesResponse.mapDataNotNull { attributes!!.mapToDomainPostalDeliveryPolicies() }
    ?: throw EmailFailure()

/**
 * Null email or mobile values become empty strings, so the domain fields are never null.
 */
private fun PostalDeliveryPoliciesResponse.mapToDomainPostalDeliveryPolicies() = PostalDeliveryPolicies(
    emailAddress = emailAddress.orEmpty(),
    phoneNumber = mobileNumber.orEmpty(),
    policies = policies.mapToDomainPolicies()
)

/**
 * Product type is derived from the policy description, not from a separate type field.
 */
private fun List<PostalDeliveryPoliciesResponse.Policy>.mapToDomainPolicies(): List<PostalDeliveryPolicies.PostalPolicy> {
    return map { policy ->
        PostalDeliveryPolicies.PostalPolicy(
            policyId = policy.policyId,
            policyNumber = policy.policyNumber,
            brand = parseBrand(policy.brand),
            description = policy.description,
            productType = mapProductType(policy.description),
            risks = policy.risks.mapToDomainRisks()
        )
    }
}

/**
 * A null risk list maps to an empty list; each risk keeps only its description, as name.
 */
private fun List<PostalDeliveryPoliciesResponse.Risk>?.mapToDomainRisks(): List<PostalDeliveryPolicies.PostalRisk> {
    return this?.map {
        PostalDeliveryPolicies.PostalRisk(name = it.description)
    } ?: listOf()
}

/**
 * A present body means the update failed, and the ids in its errors become the unchanged policy
 * ids; for example, errors with ids a and b give isSuccess false and [a, b]. A null body means
 * success. Any error without an id throws at id!!.
 */
internal fun NoticeDeliveriesResponse?.mapToDomainUpdateElectronicDeliveryPolicies() =
    if (this != null) {
        ElectronicDeliveryUpdateResult(
            isSuccess = false,
            unchangedPolicyIds = this.errors.map { it.id!! }
        )
    } else ElectronicDeliveryUpdateResult(
        isSuccess = true
    )

/**
 * Each PostalPolicyUpdate becomes one entry, so two updates holding 3 and 1 policy ids give two
 * entries with 3 and 1 policies, each carrying that update's email and mobile.
 */
internal fun mapToUpdateElectronicDeliveryPoliciesRequest(endPolicies: List<PostalPolicyUpdate>) =
    ListRequestBody(
        data = endPolicies.map { postalPolicy ->
            val policies = postalPolicy.policyIds.map { PelsaNorRequest.Policy(it) }
            ResponseData(
                type = FIELD_TYPE,
                attributes = PelsaNorRequest(
                    emailAddress = postalPolicy.emailAddress,
                    mobileNumber = postalPolicy.mobileNumber,
                    policies = policies
                )
            )
        }
    )
