/*
 * Holds one cover line for an asset, with optional icon and title resources and an optional
 * vehicle risk, and can be passed whole through Java serialization.
 */
package app.insurance.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import java.io.Serializable

/**
 * Note, selected and expanded can change after creation; expanded has no default, so every caller
 * must set it.
 */
@StabilityInferred(parameters = 0)
class CoverDetails(
    val coverType: String,
    val description: String,
    val subtitle: String?,
    @DrawableRes val iconRes: Int?,
    @StringRes val titleRes: Int?,
    val sortOrder: Int,
    val quantity: Int,
    val assetId: String,
    var note: String? = null,
    var selected: Boolean = false,
    var expanded: Boolean,
    val risk: VehicleDetails?
) : Serializable {
}
