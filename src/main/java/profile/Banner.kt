/*
 * Holds string resource ids for a banner's text; the accessibility description and button are
 * optional and default to null.
 */
package profile

import androidx.annotation.StringRes

import androidx.compose.runtime.internal.StabilityInferred

import java.io.Serializable

@StabilityInferred(parameters = 0)
data class Banner(
    @StringRes val title: Int,
    @StringRes val description: Int,
    @StringRes val descriptionAccessibility: Int? = null,
    @StringRes val button: Int? = null,
) : Serializable
