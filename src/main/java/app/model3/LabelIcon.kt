/*
 * Fixes four label-and-icon pairs as singleton subtypes of a sealed class, each pairing a string
 * resource with a drawable, so a when over them is exhaustive.
 */
package app.model3

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.res.ResourceIds
import app.res.StringResources

// Sealed class for label icons
sealed class LabelIcon(
        @StringRes val stringRes: Int,
        @DrawableRes val drawableRes: Int
) {
  object Start : LabelIcon(StringResources.startLabel, ResourceIds.startIcon)
  object Stop : LabelIcon(StringResources.stopLabel, ResourceIds.stopIcon)
  object Pause : LabelIcon(StringResources.pauseLabel, ResourceIds.pauseIcon)
  object Resume : LabelIcon(StringResources.resumeLabel, ResourceIds.resumeIcon)
}
