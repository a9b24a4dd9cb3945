package au.com.mivozo.marketplace.base.data.product.model

import au.com.mivozo.marketplace.common.data.base.model.DeepLink
import kotlinx.serialization.Serializable

/**
 * Missing eligibleForSelviTec decodes as false, missing deepLinks as null; covers must be
 * present.
 */
@Serializable
class HomeRiskResponse(
  override val description: String,
  val eligibleForSelviTec: Boolean = false,
  override val deepLinks: List<DeepLink>? = null,
  val covers: List<HomeCoverResponse>
) : RiskResponse()
