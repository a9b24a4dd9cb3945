/*
 * Groups composables for the quick-login setup screen: snackbar lambdas like the other screens',
 * plus two fixed samples of EnableQuickLoginContent. The samples differ only in
 * shouldEnableFingerPrint and in whether the fingerprintEnabled or fingerprintDisabled string
 * resources fill the header title, body and button. Each builds a fresh SnackbarHostState and
 * DefaultErrorState, sets no fingerprint error, uses PinErrorAction.Dismiss and passes empty
 * callbacks, so clicks and navigation do nothing.
 */
package login.navigation

import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.onboarding.state.DefaultErrorState
import app.onboarding.state.EnableQuickLoginUserState
import app.onboarding.state.PinErrorAction
import app.res.ResourceIds
import app.res.StringResources
import commonui.StyledSnackbar

/**
 * Every member is a val holding a composable lambda, so its content runs only when a caller
 * invokes it inside a composition.
 */
object EnableQuickLoginComposables {

    /**
     * Draws each message through the shared StyledSnackbar, so this screen's snackbar looks like
     * the other screens' snackbars.
     */
    val snackbarDataLambda: @Composable (SnackbarData) -> Unit = { data ->
        StyledSnackbar(data = data)
    }

    /**
     * Tagged "snackBar" so UI tests can find it; the SnackbarHostState passed in decides which
     * message, if any, appears.
     */
    val snackbarHostLambda: @Composable (SnackbarHostState) -> Unit = { snackbarHostState ->
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier.testTag("snackBar"),
            snackbar = snackbarDataLambda
        )
    }

    // Sample content with fingerprint login enabled and all callbacks left empty
    val fingerprintEnabledContent: @Composable () -> Unit = {
        EnableQuickLoginContent(
            errorState = DefaultErrorState(),
            navigateAhead = {},
            onClickQuickLogin = {},
            snackbarHostState = SnackbarHostState(),
            fingerPrintMessage = {},
            headerTitle = {},
            headerBody = {},
            shouldEnableFingerPrint = true,
            enableFingerPrintError = false,
            userState = EnableQuickLoginUserState(
                headerTitleId = StringResources.fingerprintEnabledHeaderTitle,
                headerBodyId = StringResources.fingerprintEnabledHeaderBody,
                buttonTitleId = StringResources.fingerprintEnabledButtonTitle
            ),
            errorActionState = PinErrorAction.Dismiss
        )
    }

    // Sample content with fingerprint login disabled and all callbacks left empty
    val fingerprintDisabledContent: @Composable () -> Unit = {
        EnableQuickLoginContent(
            errorState = DefaultErrorState(),
            navigateAhead = {},
            onClickQuickLogin = {},
            snackbarHostState = SnackbarHostState(),
            fingerPrintMessage = {},
            headerTitle = {},
            headerBody = {},
            shouldEnableFingerPrint = false,
            enableFingerPrintError = false,
            userState = EnableQuickLoginUserState(
                headerTitleId = StringResources.fingerprintDisabledHeaderTitle,
                headerBodyId = StringResources.fingerprintDisabledHeaderBody,
                buttonTitleId = StringResources.fingerprintDisabledButtonTitle
            ),
            errorActionState = PinErrorAction.Dismiss
        )
    }
}
