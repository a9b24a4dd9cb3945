package claims

import brand.Brand
import java.net.URI

/**
 * Information for lodging a claim
 */
data class ClaimLodgement(
    val url: URI,
    val iprEnabled: Boolean,
    val brand: Brand
)
