/*
 * Describes an update-cover screen: image, title and webview title resources, description, brand
 * and a growable list of links, all Serializable.
 */
package app.insurance.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import brand.Brand
import java.io.Serializable

@StabilityInferred(parameters = 0)
data class UpdateCover(
    @DrawableRes val policyImage: Int,
    @StringRes val title: Int,
    @StringRes val webviewTitle: Int,
    val description: String,
    val brand: Brand,
    val links: MutableList<UpdateCoverItem>
) : Serializable
