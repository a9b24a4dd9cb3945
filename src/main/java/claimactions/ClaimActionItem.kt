package claimactions

import brand.Brand
import java.net.URI

/**
 * One next-step action offered on a claim: its label, the link it opens and the brand whose flow
 * it belongs to. ClaimFormatter.toActionItems builds these from a claim's actions.
 */
data class ClaimActionItem(
    val title: String,
    val action: URI,
    val brand: Brand,
)
