package au.com.mivozo.marketplace.base.data.product.model

import au.com.mivozo.marketplace.common.data.base.model.DeepLink
import kotlinx.serialization.Serializable

/**
 * Base type of the home and motor risk responses. They only have description & deepLinks in
 * common.
 */
@Serializable
sealed class RiskResponse {
    /**
     * Every subclass must override both; being sealed, subclasses share this module and package.
     */
    abstract val description: String
    abstract val deepLinks: List<DeepLink>?
}
