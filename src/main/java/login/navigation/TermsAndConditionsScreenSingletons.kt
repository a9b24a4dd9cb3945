package login.navigation

import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.onboarding.state.DefaultErrorState
import app.onboarding.state.TermsAndConditionsUserState
import app.res.StringResources
import commonui.StyledSnackbar

// Shared composable lambdas for the terms and conditions screen
internal object TermsAndConditionsScreenSingletons {
    // Renders a single snackbar message
    val snackbarLambda: @Composable (SnackbarData) -> Unit = { data ->
        StyledSnackbar(data)
    }

    // Snackbar host tagged for UI tests
    val snackbarHostLambda: @Composable (SnackbarHostState) -> Unit = { state ->
        SnackbarHost(
            hostState = state,
            modifier = Modifier.testTag("Snackbar"),
            snackbar = snackbarLambda
        )
    }

    // TermsAndConditionsContent with fixed sample inputs and no-op callbacks
    val contentLambda: @Composable () -> Unit = {
        TermsAndConditionsContent(
            onAccept = {},
            onCancel = {},
            termsState = TermsAndConditionsUserState(
                title = StringResources.termsTitle,
                disclaimer = StringResources.termsDisclaimer
            ),
            snackbarHostState = SnackbarHostState(),
            isLoading = false,
            errorState = DefaultErrorState(),
            onRestart = {},
            onOpenBrands = {}
        )
    }
}
