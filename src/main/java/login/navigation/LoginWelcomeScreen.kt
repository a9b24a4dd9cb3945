/*
 * Shows the reauthentication welcome form and connects it to three view models. It reads username,
 * wallpaper, loading and dialog state from them and sends button clicks to LoginWelcomeViewModel
 * as login events. One LaunchedEffect runs two collectors while the screen is composed: one turns
 * SharedViewModel navigation events into onNavigate calls. The other turns login navigation events
 * into haptics, a current-node update, or a new error state with an optional snackbar. That error
 * state lives in a remembered local variable, and the stateless content composable reads it to
 * choose between the no-network screen, the generic error screen and the normal form.
 */
package login.navigation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import app.auth.callback.AuthErrorCode
import app.links.AppUrl
import app.onboarding.state.DefaultErrorState
import app.onboarding.state.LoginNavigationEvent
import app.res.DimenRes
import app.res.StringResources
import app.theme.AppColors
import app.theme.AppSpacing
import app.theme.AppTheme
import app.theme.ButtonPrimary
import app.theme.ButtonTransparent
import app.ui.util.HapticUtils
import au.com.mivozo.marketplace.base.presentation.commonui.viewmodel.WallpaperViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.LoginWelcomeViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel
import commonui.ErrorScreen
import commonui.LoadingProgressOverlay
import commonui.NoNetworkErrorScreen
import commonui.WallpaperScreen
import commonui.alertMessageDialog

/**
 * Welcome screen for reauthenticating the user.
 * It shows the current user's name, a button to log in again and a transparent button to change
 * the current user.
 *
 * While shown, it collects navigation events and login events and reacts to them.
 */
@Composable
internal fun LoginWelcomeScreen(
    loginWelcomeViewModel: LoginWelcomeViewModel,
    wallpaperViewModel: WallpaperViewModel,
    sharedViewModel: SharedViewModel,
    onNavigate: (SharedViewModel.NavigationEvent.Navigate) -> Unit
) {
    val view = LocalView.current
    // Holds the last DefaultErrorState received in a UiError event, starting from the default
    // instance; it is assigned nowhere else, so a full-screen error flag stays set until another
    // UiError replaces the state.
    var uiState by remember { mutableStateOf<DefaultErrorState>(DefaultErrorState()) }

    // Remembered so the same instance is passed to the Scaffold and used by the collector below; a
    // new instance on each recomposition would show snackbars on a host the Scaffold no longer
    // renders.
    val snackBarHostState = remember { SnackbarHostState() }

    val userNameText by loginWelcomeViewModel.username
    val wallpaper by wallpaperViewModel.wallpaperState
    val isLoading by loginWelcomeViewModel.loadingStateFlow.collectAsState()

    val loginState by loginWelcomeViewModel.dialogState
    // Resolved during composition because stringResource is composable and cannot be called inside
    // the collector coroutines that show the snackbar.
    val errorOkTextSnackbar = stringResource(android.R.string.ok)
    val errorActionTextSnackbar = stringResource(StringResources.snackbarAction)

    // The Unit key starts the effect once, when the screen enters composition, and cancels it when
    // the screen leaves; later recompositions with different view models or a different onNavigate
    // do not restart it.
    LaunchedEffect(Unit) {
        // manage navigation here
        coroutineScope {
            // Both collectors run as concurrent children of this scope, so neither blocks the
            // other; the scope returns only when both collections end or the effect is cancelled.
            this.launch {
                sharedViewModel.getNavigationState().collect { event ->
                    when (event) {
                        is SharedViewModel.NavigationEvent.Navigate -> {
                            // Forwards a new Navigate built from the route alone; other
                            // SharedViewModel navigation event kinds are ignored here.
                            onNavigate(SharedViewModel.NavigationEvent.Navigate(event.route))
                        }

                        else -> Unit
                    }
                }
            }
            this.launch {
                loginWelcomeViewModel.navigationEventsFlow.collect { event ->
                    when (event) {
                        is LoginNavigationEvent.NodeSuccess -> {
                            // Perform haptic feedback
                            HapticUtils.performConfirmHaptic(view)
                            // Success only sets the shared current node; this collector does not
                            // call onNavigate itself.
                            sharedViewModel.onStateUpdate(SharedViewModel.NodeEvent.SetCurrentNode(event.node))
                        }

                        is LoginNavigationEvent.UiError -> {
                            // Perform haptic feedback
                            HapticUtils.performRejectHaptic(view)

                            // Only a DefaultErrorState replaces uiState; any other error state
                            // type leaves the previous state in place.
                            val errorState = event.errorState
                            // Update UiState (trigger screen re-composition)
                            if (errorState is DefaultErrorState) {
                                uiState = errorState
                            }

                            // Reads uiState rather than errorState, so if the event carried a
                            // non-default error, the snackbarType from the earlier state decides
                            // whether a snackbar appears.
                            when (uiState.snackbarType) {
                                // The snackbarAction string is shown as the message, with the OK
                                // string as the action label; showSnackbar suspends until the
                                // snackbar is dismissed or actioned, so further login events wait
                                // until then.
                                AuthErrorCode.NETWORK -> {
                                    // show the error message with an OK action
                                    snackBarHostState.showSnackbar(
                                        errorActionTextSnackbar,
                                        errorOkTextSnackbar
                                    )
                                }

                                else -> Unit
                            }
                        }

                        else -> {
                            // Perform haptic feedback
                            HapticUtils.performConfirmHaptic(view)
                        }
                    }
                }
            }
        }
    }

    // Maps the content's callbacks to events: the login button sends AuthenticateEvent, change
    // user sends ConfirmEvent, dialog dismiss sends ClearErrorEvent, dialog confirm sends
    // LogoutEvent, and retry on either error screen sends RetryAuthenticateEvent.
    LoginWelcomeScreenContent(
        userNameText,
        wallpaper,
        isLoading,
        loginState,
        onPrimaryActionClick = {
            loginWelcomeViewModel.onLoginEvent(LoginWelcomeViewModel.LoginEvent.AuthenticateEvent)
        },
        onSecondaryActionClick = {
            loginWelcomeViewModel.onLoginEvent(LoginWelcomeViewModel.LoginEvent.ConfirmEvent)
        },
        onTertiaryActionClick = {
            loginWelcomeViewModel.onLoginEvent(LoginWelcomeViewModel.LoginEvent.ClearErrorEvent)
        },
        onQuaternaryActionClick = {
            loginWelcomeViewModel.onLoginEvent(LoginWelcomeViewModel.LoginEvent.LogoutEvent)
        },
        onQuinaryActionClick = {
            loginWelcomeViewModel.onLoginEvent(LoginWelcomeViewModel.LoginEvent.RetryAuthenticateEvent)
        },
        onBrandsLinkClick = {
            sharedViewModel.processUiEvent(
                SharedViewModel.UiEvent.NavigateToUrl(
                    AppUrl.OUR_BRANDS.toUri()
                )
            )
        },
        uiState = uiState,
        snackBarHostState
    )
}

/**
 * Opt-in is required for testTagsAsResourceId used on the Scaffold below.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun LoginWelcomeScreenContent(
    userNameText: String,
    wallpaper: WallpaperViewModel.WallpaperBackground,
    isLoading: Boolean,
    loginState: LoginWelcomeViewModel.DialogState,
    onPrimaryActionClick: () -> Unit,
    onSecondaryActionClick: () -> Unit,
    onTertiaryActionClick: () -> Unit,
    onQuaternaryActionClick: () -> Unit,
    onQuinaryActionClick: () -> Unit,
    onBrandsLinkClick: () -> Unit,
    uiState: DefaultErrorState,
    snackBarHostState: SnackbarHostState
) {
    // Wrapping the shared host state in the scaffold state makes snackbars raised by the collector
    // appear in this Scaffold; testTagsAsResourceId exposes every testTag in the subtree as a
    // resource id for UI automation.
    Scaffold(
        snackbarHost = LoginWelcomeLambdas.snackbarHostLambda,
        scaffoldState = rememberScaffoldState(snackbarHostState = snackBarHostState),
        modifier = Modifier.semantics { testTagsAsResourceId = true },
    ) {
        // Emitted first, so later children in the content slot draw on top of the wallpaper.
        WallpaperScreen(wallpaper)
        it.calculateTopPadding()
        // Shown whenever isLoading is true, whichever branch below is active.
        LoadingProgressOverlay(isLoading)
        // if offline, display no-network screen
        if (uiState.showFullscreenNetworkError) {
            // The network flag is checked first, so when both full-screen flags are set the
            // no-network screen wins; both error screens share the retry and brands-link
            // callbacks.
            NoNetworkErrorScreen(onQuinaryActionClick, onBrandsLinkClick)
        }
        // if errored, display error screen
        else if (uiState.showFullscreenGenericError) {
            ErrorScreen(onQuinaryActionClick, onBrandsLinkClick)
        } else {
            // Resolved once so both buttons use the same minimum height.
            val buttonMinHeight = dimensionResource(DimenRes.buttonMinHeight)
            // Vertical scrolling keeps both buttons reachable when the fixed top padding and
            // content exceed the screen height.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .fillMaxWidth()
                    .padding(
                        start = AppSpacing.spacingMd,
                        top = 112.dp,
                        end = AppSpacing.spacingMd
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The dialog is composed whenever the dialog state is ShowConfirmDialog and
                // disappears as soon as the view model changes that state; its message resource
                // comes from the state itself.
                when (loginState) {
                    is LoginWelcomeViewModel.DialogState.ShowConfirmDialog -> {
                        // give user opportunity to logout or stay
                        alertMessageDialog(
                            titleRes = StringResources.reauthTitle,
                            // depending on the message content we need to show something different to the user
                            messageRes = loginState.message,
                            positiveRes = StringResources.confirmText,
                            negativeRes = StringResources.dismissText,
                            positiveClick = onQuaternaryActionClick,
                            dismissButtonOnClick = onTertiaryActionClick
                        )
                    }

                    else -> Unit
                }
                // A blank name, whether empty or only whitespace such as "  ", hides the greeting
                // line entirely, while both buttons are still shown.
                if (userNameText.isNotBlank()) {
                    Text(
                        text =
                        stringResource(
                            StringResources.reauthUserNameFormat,
                            userNameText
                        ),
                        modifier = Modifier
                            .testTag("reauthUserNameText"),
                        style = AppTheme.typography.h6
                    )
                }
                Spacer(Modifier.height(AppSpacing.spacingMd))
                // Tagged as loginButton, which becomes its resource id through the Scaffold's
                // semantics setting.
                ButtonPrimary(
                    onClick = onPrimaryActionClick,
                    text = stringResource(StringResources.loginText),
                    modifier = Modifier
                        .padding(
                            start = AppSpacing.spacingXxl,
                            end = AppSpacing.spacingXxl
                        )
                        .defaultMinSize(
                            minHeight = buttonMinHeight
                        )
                        .testTag("loginButton"),
                )
                Spacer(Modifier.height(AppSpacing.spacingXs))
                // Pressing change user does not log out directly; in this file LogoutEvent is sent
                // only by the confirm button of the dialog.
                ButtonTransparent(
                    modifier = Modifier
                        .padding(
                            start = AppSpacing.spacingXxl,
                            end = AppSpacing.spacingXxl
                        )
                        .defaultMinSize(
                            minHeight = buttonMinHeight
                        )
                        .testTag("changeUserButton"),
                    onClick = onSecondaryActionClick,
                    text = stringResource(StringResources.changeUserText),
                    color = AppColors.highlightColor,
                )
            }
        }
    }
}
