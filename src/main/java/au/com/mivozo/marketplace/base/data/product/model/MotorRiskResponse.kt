/*
 * Holds a motor insurance risk for kotlinx.serialization, overriding RiskResponse's description
 * and deepLinks and adding address, vehicle registration, covers and optional listed drivers.
 */
package au.com.mivozo.marketplace.base.data.product.model

import au.com.mivozo.marketplace.common.data.base.model.DeepLink
import kotlinx.serialization.Serializable

/**
 * Only deepLinks and listedDrivers have defaults, so only they may be missing from input; the
 * other fields are required.
 */
@Serializable
class MotorRiskResponse(
    override val description: String,
    override val deepLinks: List<DeepLink>? = null,
    val address: String,
    val vehicleRegistration: String,
    val covers: List<MotorCoverResponse>,
    val listedDrivers: List<ListedDriversResponse>? = null
) : RiskResponse()
