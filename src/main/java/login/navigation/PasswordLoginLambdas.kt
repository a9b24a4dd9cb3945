/*
 * Bundles composable lambdas: a snackbar host built on StyledSnackbar, a tinted screen icon and a
 * sample PasswordLoginContent call. The snackbar and icon lambdas match those in ForgotPinLambdas.
 * contentLambda passes fixed state, including a password input that already carries an error id
 * and a static fullscreen wallpaper, so the content can be drawn without live state or working
 * callbacks.
 */
package login.navigation

import androidx.compose.material.Icon
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import app.model3.InputState
import app.onboarding.state.DefaultErrorState
import app.onboarding.state.PasswordLoginState
import app.res.ResourceIds
import app.res.StringResources
import app.theme.AppColors
import commonui.StyledSnackbar
import au.com.mivozo.marketplace.base.presentation.commonui.viewmodel.WallpaperViewModel

internal object PasswordLoginLambdas {
    /**
     * Shared style for every message the host below shows.
     */
    val snackbarDataLambda: @Composable (SnackbarData) -> Unit = { data ->
        StyledSnackbar(data)
    }

    /**
     * Tagged "snackBar", as in ForgotPinLambdas, so the same test lookup finds the host on both
     * screens.
     */
    val snackbarHostLambda: @Composable (SnackbarHostState) -> Unit = {
        SnackbarHost(
            hostState = it,
            modifier = Modifier.testTag("snackBar"),
            snackbar = snackbarDataLambda,
        )
    }

    /**
     * Same icon, description and tint as the ForgotPinLambdas icon. All three are read from
     * resources each time the lambda runs in a composition.
     */
    val iconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(id = ResourceIds.screenIcon),
            contentDescription = stringResource(StringResources.screenIconDescription),
            tint = AppColors.highlightColor,
        )
    }

    // Sample content with fixed inputs and no-op callbacks.
    val contentLambda: @Composable () -> Unit = {
        PasswordLoginContent(
            onBack = { },
            onLogin = { },
            onResetPassword = { },
            onPasswordInput = { },
            inputState = InputState(value = "testPassword", errorIds = mutableListOf(StringResources.passwordError)),
            passwordLoginState = PasswordLoginState("Returning"),
            wallpaperImage = WallpaperViewModel.WallpaperBackground.FullscreenStatic(ResourceIds.wallpaperImage),
            snackbarHostState = SnackbarHostState(),
            loading = false,
            errorState = DefaultErrorState(),
            hideDialog = { },
            navigateToDialler = { },
            onTryAgainClicked = { },
            onVisitWebsiteClicked = { },
        )
    }
}
