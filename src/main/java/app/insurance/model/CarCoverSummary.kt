package app.insurance.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import java.io.Serializable

/**
 * One cover of one car on a motor policy. superIndex is the car's position among the policy's
 * cars and subIndex the cover's position within that car; assetId keys the car.
 */
data class CarCoverSummary(
    val description: String,
    val carDescription: String,
    val registrationNumber: String,
    @DrawableRes val status: Int?,
    @StringRes val statusDescription: Int?,
    val superIndex: Int,
    val subIndex: Int,
    val assetId: String,
    val hideActions: Boolean,
    val listedDriversUpdate: VehicleDetails
) : Serializable
