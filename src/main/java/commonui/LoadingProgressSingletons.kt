/*
 * Holds one composable lambda, built once with the object, that draws a tagged circular progress
 * indicator in the success color.
 */
package commonui

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.theme.AppColors

object LoadingProgressSingletons {
    val content: @Composable () -> Unit = {
        CircularProgressIndicator(
            modifier = Modifier.testTag("loadingIndicatorProgressBar"),
            color = AppColors.successColor
        )
    }
}
