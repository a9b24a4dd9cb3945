/*
 * Holds two composable lambdas, each built once as a property of this object.
 */
package completedtask

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import app.R
import app.theme.AppColors

internal object OnboardingComposables {
    /**
     * A null content description gives screen readers no label for this icon.
     */
    val iconLambda: @Composable () -> Unit = { Icon(imageVector = ImageVector.vectorResource(id = R.drawable.ic_info),
      contentDescription = null,
        tint = AppColors.infoColor) }

    /**
     * All three actions are empty lambdas, so taps here do nothing.
     */
    val actionsLambda: @Composable () -> Unit = { OnboardingScreenContents(dismissAction = {}, closeAction = {}, openTermsAction = {}) }
}
