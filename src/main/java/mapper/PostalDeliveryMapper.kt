package mapper

import app.postal.policies.PostalDeliveryPoliciesItem
import app.product.mapping.InsuranceIconMapper
import app.product.mapping.getBrandIcon
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails
import deliverypolicy.PostalDeliveryPolicies
import deliverypolicy.PostalPolicyUpdate

/**
 * One item per contact group, each policy ticked to switch to paperless. A policy with no known
 * product type gets no policy icon (0).
 */
fun toPoliciesItems(policies: List<PostalDeliveryPolicies>): List<PostalDeliveryPoliciesItem> =
    policies.map { group ->
        PostalDeliveryPoliciesItem(
            emailAddress = group.emailAddress,
            mobileNumber = group.phoneNumber,
            policies = group.policies.map { policy ->
                PostalDeliveryPoliciesItem.Policy(
                    policyId = policy.policyId,
                    policyNumber = policy.policyNumber,
                    brandIcon = getBrandIcon(policy.brand),
                    policyIcon = policy.productType?.let { InsuranceIconMapper.drawableFor(it) } ?: 0,
                    brand = policy.brand.name,
                    description = policy.description,
                    risks = ItemDetails.SubtitleItem(
                        isStacked = true,
                        subtitles = policy.risks.map { it.name },
                        isMultipleLineSubtitles = policy.risks.size > 1
                    )
                )
            }
        )
    }

/**
 * One update per contact group, carrying that group's contact details and the ids of its
 * policies.
 */
fun toUpdateRequest(items: List<PostalDeliveryPoliciesItem>): List<PostalPolicyUpdate> =
    items.map { item ->
        PostalPolicyUpdate(
            emailAddress = item.emailAddress,
            mobileNumber = item.mobileNumber,
            policyIds = item.policies.map { it.policyId }
        )
    }
