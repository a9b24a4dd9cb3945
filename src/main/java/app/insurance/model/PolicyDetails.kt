/*
 * Holds a policy shown as a branded list item, with its number, product, status, risk items,
 * banner widgets and an optional missed-instalment detail.
 */
package app.insurance.model

import androidx.compose.runtime.internal.StabilityInferred
import policy.InsuranceType
import policy.PolicyStatus

/**
 * Icon, brand name, title and sort order (default 0) go to BrandedItem; badge and note are the
 * only fields that can change later.
 */
@StabilityInferred(parameters = 0)
class PolicyDetails(
    iconRes: Int,
    brandName: String,
    val policyNumber: String,
    val product: InsuranceType?,
    titleRes: Int,
    val policyDescription: String,
    val riskItems: List<RiskItem>,
    val status: PolicyStatus,
    val statusBanner: List<WidgetConfig>,
    val detail: MissedInstalmentItem?,
    val footnote: String?,
    var badge: Int? = null,
    var note: String? = null,
    sortOrder: Int = 0
) : BrandedItem(
    iconRes,
    brandName,
    titleRes,
    sortOrder
)
