package app.insurance.model

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Account entry that passes icon, brand name, title and sort order (default 0) to BrandedItem;
 * only the optional label and alias can be reassigned later.
 */
@StabilityInferred(parameters = 0)
class AccountSummary(
    iconRes: Int,
    brandName: String,
    titleRes: Int,
    val accountName: String,
    val accountNumber: String,
    val accountDetail: String?,
    val accountNote: String?,
    var accountLabel: String? = null,
    var accountAlias: String? = null,
    sortOrder: Int = 0
) : BrandedItem(
    iconRes,
    brandName,
    titleRes,
    sortOrder
)
