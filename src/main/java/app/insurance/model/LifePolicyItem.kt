/*
 * Holds the display data for one life policy. Brand fields go to BrandedItem with brandColorRes
 * defaulting to 0, and ownerName can be set after construction.
 */
package app.insurance.model

import androidx.annotation.DrawableRes

class LifePolicyItem(
    brandId: Int,
    brandName: String,
    val policyNumber: String,
    @DrawableRes brandIconRes: Int,
    val lifeProductDescription: String,
    val insuredPersons: List<String>,
    @DrawableRes val iconRes: Int,
    val active: Boolean,
    var ownerName: String? = null,
    brandColorRes: Int = 0
) : BrandedItem(
    brandId,
    brandName,
    brandIconRes,
    brandColorRes
)
