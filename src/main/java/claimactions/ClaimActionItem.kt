package claimactions

import brand.Brand
import java.net.URI

/**
 * One action button of a claim, as ClaimFormatter.toActionItems builds it from a claim's
 * actions: its label, the link it opens and the brand of the claim.
 */
data class ClaimActionItem(
    val title: String,
    val action: URI,
    val brand: Brand,
)
