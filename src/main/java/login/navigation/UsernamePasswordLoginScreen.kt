/*
 * Runs the username and password login screen: a public composable wires two ViewModels to a
 * stateless form, and a private composable chooses what to draw. Field input, loading and
 * onboarding flags are read from UsernamePasswordLoginViewModel, while SharedViewModel supplies
 * the current auth node that is attached to the login, forgot-password and register events. User
 * actions go down as callbacks that become ViewModel events. Results come back through effectFlow,
 * where they update SharedViewModel's node, trigger haptics and replace the error state that
 * LoginFormContent reads to pick onboarding, a full-screen error, the form, a dialog or the
 * loading overlay. Navigate events from SharedViewModel are handed to the caller's onNavigate.
 */
package login.navigation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import app.auth.callback.AuthErrorCode
import app.links.AppUrl
import app.model3.InputState
import app.onboarding.state.DefaultErrorState
import app.onboarding.state.LoginNavigationEvent
import app.res.StringResources
import app.theme.AppSpacing
import app.theme.AppTheme
import app.theme.ButtonPrimary
import app.theme.ButtonTransparentSecondary
import app.theme.ButtonTransparentSmall
import app.ui.util.HapticUtils
import au.com.mivozo.marketplace.base.presentation.commonui.viewmodel.ViewModelDisposableEffect
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.UsernamePasswordLoginViewModel
import commonui.alertMessageDialog
import commonui.alertMessageDialogNoTitleSingleButton
import commonui.ErrorScreen
import commonui.LoadingProgressOverlay
import commonui.NoNetworkErrorScreen
import commonui.PasswordTextField
import commonui.ValidatableTextField
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Username and password login screen.
 *
 * Forwards navigation events of [SharedViewModel] to [onNavigate], reacts to the effects of
 * [UsernamePasswordLoginViewModel] with haptic feedback, node updates and snackbars, and shows
 * [LoginFormContent] inside a [Scaffold].
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun UsernamePasswordLoginScreen(
    usernamePasswordLoginViewModel: UsernamePasswordLoginViewModel,
    sharedViewModel: SharedViewModel,
    onNavigate: (SharedViewModel.NavigationEvent.Navigate) -> Unit
) {
    // Username / password input state from the ViewModel.
    val usernameFieldState by usernamePasswordLoginViewModel.usernameState
    // Both field states are read with property delegation, so any change to them recomposes this
    // screen and passes fresh InputState values into LoginFormContent.
    val passwordFieldState by usernamePasswordLoginViewModel.passwordState

    // Current auth node, passed along with the login, forgot-password and register-now events.
    val authNodeState by sharedViewModel.getCurrentState()

    // true → show the login form; false → show the onboarding screen.
    val isOnboardingCompleted by usernamePasswordLoginViewModel.onboardingCompleted.collectAsState()

    // Shows the loading overlay while true.
    val isLoading by usernamePasswordLoginViewModel.loadingState

    // Error state of the form, updated from error events.
    val formState = remember { mutableStateOf(DefaultErrorState()) }

    // Snackbar host shared with the Scaffold, and the snackbar texts.
    val snackbarHostState = remember { SnackbarHostState() }
    // The strings are resolved here during composition because stringResource is a composable and
    // cannot be called from the coroutine below, which only reads these captured values.
    val loginError = stringResource(id = StringResources.loginError)
    val ok = stringResource(android.R.string.ok)
    val noNetworkError = stringResource(StringResources.noNetworkError)
    val tryAgainError = stringResource(StringResources.tryAgainError)

    // Capture the Compose View reference for haptic feedback.
    val view = LocalView.current
    // The lifecycle owner and the ViewModel are passed to ViewModelDisposableEffect together with
    // an onResume callback that asks the ViewModel for the remembered username.
    val lifecycleOwner = LocalLifecycleOwner.current

    // ViewModel lifecycle hook.
    ViewModelDisposableEffect(
        lifecycleOwner,
        usernamePasswordLoginViewModel,
        onResume = {
            usernamePasswordLoginViewModel.getUsernameFromRememberMe()
        }
    )

    // Collects the navigation events and the login effects in parallel.
    LaunchedEffect(null) {
        // coroutineScope runs the two collectors below as sibling children, so neither blocks the
        // other, and both are cancelled together when the LaunchedEffect leaves composition.
        coroutineScope {
            // Shared ViewModel events: only Navigate events are forwarded.
            launch {
                // A new Navigate is built from the event's route rather than passing the received
                // instance on. Every other NavigationEvent subtype is dropped here, so only route
                // changes reach onNavigate.
                sharedViewModel.getNavigationState().collect { event ->
                    when (event) {
                        is SharedViewModel.NavigationEvent.Navigate -> onNavigate(
                            SharedViewModel.NavigationEvent.Navigate(event.route)
                        )
                        else -> Unit
                    }
                }
            }

            // Login-specific events.
            launch {
                // showSnackbar suspends until its snackbar is dismissed or times out, so while one
                // error snackbar is on screen the next effect from this flow is not handled; the
                // navigation collector keeps running in its own coroutine.
                usernamePasswordLoginViewModel.effectFlow.collect { event ->
                    when (event) {
                        // Haptic feedback, then pass the node up to SharedViewModel.
                        is LoginNavigationEvent.NodeSuccess -> {
                            // The confirm haptic fires first, and the new node is then set as
                            // current with SetCurrentNode. Error events below use
                            // UpdateCurrentNode instead.
                            HapticUtils.performConfirmHaptic(view)
                            sharedViewModel.onStateUpdate(
                                SharedViewModel.NodeEvent.SetCurrentNode(
                                    event.node
                                )
                            )
                        }

                        // Error: update the node if given, store the error state and show its snackbar.
                        is LoginNavigationEvent.UiError -> {
                            // The node on an error is optional; when it is null the shared node
                            // stays unchanged and only the haptic, the form state and the snackbar
                            // are handled.
                            event.node?.let {
                                sharedViewModel.onStateUpdate(
                                    SharedViewModel.NodeEvent.UpdateCurrentNode(
                                        it
                                    )
                                )
                            }
                            // The reject haptic is played for every UiError, even when the event
                            // carries no node and no DefaultErrorState.
                            HapticUtils.performRejectHaptic(view)
                            (event.errorState as? DefaultErrorState)?.let { newState ->
                                formState.value = newState
                            }
                            // The snackbar is chosen from the form state after the assignment
                            // above, so a new DefaultErrorState decides it. A null snackbarType
                            // shows nothing, and any code other than LOGIN, NETWORK or GENERIC
                            // falls to the empty branch.
                            formState.value.snackbarType?.let { snackBarType ->
                                when (snackBarType) {
                                    // Each of the three snackbars pairs its message with the same
                                    // OK label taken from the platform's android.R.string.ok.
                                    AuthErrorCode.LOGIN -> snackbarHostState.showSnackbar(
                                        message = loginError,
                                        actionLabel = ok
                                    )

                                    AuthErrorCode.NETWORK -> snackbarHostState.showSnackbar(
                                        message = noNetworkError,
                                        actionLabel = ok
                                    )

                                    AuthErrorCode.GENERIC -> snackbarHostState.showSnackbar(
                                        message = tryAgainError,
                                        actionLabel = ok
                                    )

                                    else -> {}
                                }
                            }
                        }

                        else -> Unit
                    }
                }
            }
        }
    }

    // Test tags are exposed as resource ids; the snackbars above are shown by this Scaffold.
    Scaffold(
        modifier = Modifier.semantics {
            // With this flag set, the testTag strings used in the form, such as "loginButton", are
            // exposed as view resource ids to UI test tooling.
            testTagsAsResourceId = true
        },
        scaffoldState = rememberScaffoldState(snackbarHostState = snackbarHostState),
        snackbarHost = { hostState ->
            SnackbarHost(hostState)
        }
    ) { paddingValues ->
        // The scaffold padding is read but not applied to the content.
        paddingValues.calculateTopPadding()

        // Login, forgot-password and register-now send the authNodeState read at the latest
        // recomposition. Dialler launches and URL opening go to SharedViewModel; every other
        // callback becomes a UsernamePasswordLoginViewModel event.
        LoginFormContent(
            modifier = Modifier.fillMaxSize(),
            usernameFieldState = usernameFieldState,
            passwordFieldState = passwordFieldState,
            isOnboardingCompleted = isOnboardingCompleted,
            isLoading = isLoading,
            localErrorState = formState.value,
            onLoginClicked = {
                usernamePasswordLoginViewModel.onEvent(
                    UsernamePasswordLoginViewModel.UiEvent.OnLoginClicked(
                        authNodeState
                    )
                )
            },
            onForgotPassword = {
                usernamePasswordLoginViewModel.onEvent(
                    UsernamePasswordLoginViewModel.UiEvent.OnForgotPassword(
                        authNodeState
                    )
                )
            },
            onUsernameChange = { newValue ->
                usernamePasswordLoginViewModel.onEvent(
                    UsernamePasswordLoginViewModel.UiEvent.OnUsernameChange(
                        newValue
                    )
                )
            },
            onPasswordChange = { newValue ->
                usernamePasswordLoginViewModel.onEvent(
                    UsernamePasswordLoginViewModel.UiEvent.OnPasswordChange(
                        newValue
                    )
                )
            },
            onDismissAlertDialog = {
                usernamePasswordLoginViewModel.onEvent(UsernamePasswordLoginViewModel.UiEvent.DismissAlertDialog)
            },
            onCTAClicked = {
                sharedViewModel.processUiEvent(SharedViewModel.UiEvent.LaunchDialler)
            },
            onRestartAuthClicked = {
                usernamePasswordLoginViewModel.onEvent(
                    UsernamePasswordLoginViewModel.UiEvent.RestartAuthTree
                )
            },
            onRestartOnWebViewClicked = {
                sharedViewModel.processUiEvent(SharedViewModel.UiEvent.NavigateToUrl(AppUrl.OUR_BRANDS.toUri()))
            },
            onOnboardingCompleted = {
                usernamePasswordLoginViewModel.onEvent(UsernamePasswordLoginViewModel.UiEvent.OnboardingComplete)
            },
            onRegisterNow = {
                usernamePasswordLoginViewModel.onEvent(
                    UsernamePasswordLoginViewModel.UiEvent.OnRegisterNow(authNodeState)
                )
            }
        )
    }
}

/**
 * Layout + state dispatch container for the login screen.
 *
 * Order of checks:
 * 1. Onboarding screen       — while onboarding is not completed
 * 2. `NoNetworkErrorScreen`  — full-screen no-network error
 * 3. `ErrorScreen`           — full-screen generic error
 * 4. Root Column             — the login form, followed by the loading overlay or one of the dialogs
 */
@Composable
@SuppressWarnings("LongMethod")
private fun LoginFormContent(
    modifier: Modifier = Modifier,
    usernameFieldState: InputState,
    passwordFieldState: InputState,
    isOnboardingCompleted: Boolean,
    isLoading: Boolean,
    localErrorState: DefaultErrorState,
    onLoginClicked: () -> Unit,
    onForgotPassword: () -> Unit,
    onUsernameChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    onDismissAlertDialog: () -> Unit,
    onCTAClicked: () -> Unit,
    onRestartAuthClicked: () -> Unit,
    onRestartOnWebViewClicked: () -> Unit,
    onOnboardingCompleted: () -> Unit,
    onRegisterNow: () -> Unit
) {
    // The focus manager is read before the branches because the keyboard actions built inside the
    // form capture it.
    val focusManager = LocalFocusManager.current
    // Onboarding takes priority over everything else, so any error flags in localErrorState are
    // ignored until onboarding is completed.
    if (!isOnboardingCompleted) {
        OnboardingScreen(onOnboardingCompleted)
    } else if (localErrorState.showFullscreenNetworkError) {
        // The network check comes before the generic one, so if both full-screen flags are set,
        // only NoNetworkErrorScreen is shown. Both screens share the same retry and website
        // callbacks.
        NoNetworkErrorScreen(
            onTryAgain = onRestartAuthClicked,
            onVisitWebsite = onRestartOnWebViewClicked
        )
    } else if (localErrorState.showFullscreenGenericError) {
        ErrorScreen(
            onTryAgain = onRestartAuthClicked,
            onVisitWebsite = onRestartOnWebViewClicked
        )
    } else {
        // The caller passes fillMaxSize here, which gives the weighted spacer further down room to
        // push the register section to the bottom.
        Column(
            modifier = modifier,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(AppSpacing.spacingHuge))

            Text(
                text = stringResource(id = StringResources.welcomeTitle),
                modifier = Modifier.testTag("welcomeTitle"),
                style = AppTheme.titleTextStyle
            )
            Spacer(modifier = Modifier.height(AppSpacing.spacingMd))
            Text(
                text = stringResource(id = StringResources.welcomeSubtitle),
                modifier = Modifier.testTag("welcomeSubtitle"),
                style = AppTheme.typography.subtitle1
            )
            Spacer(modifier = Modifier.height(AppSpacing.spacingXl))

            // The username action moves focus down; the password action clears focus and logs in.
            val usernameKeyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email, imeAction = ImeAction.Next
            )
            val usernameKeyboardActions = KeyboardActions(onDone = {
                focusManager.moveFocus(FocusDirection.Down)
            })
            // Autocorrect is turned off for the password field, and its Done IME action matches
            // the onDone handler in the password keyboard actions.
            val passwordKeyboardOptions = KeyboardOptions(
                autoCorrect = false, keyboardType = KeyboardType.Password, imeAction = ImeAction.Done
            )
            // Focus is cleared before login is requested, so the password field loses focus at the
            // moment submission starts.
            val passwordKeyboardActions = KeyboardActions(onDone = {
                focusManager.clearFocus()
                onLoginClicked()
            })

            // Any edit that would make the username longer than 100 characters is dropped rather
            // than truncated. For example, pasting 120 characters into an empty field leaves it
            // empty, because onUsernameChange is never called and the ViewModel's state is what
            // the field shows.
            ValidatableTextField(
                inputState = usernameFieldState,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = AppSpacing.spacingXxl, end = AppSpacing.spacingXxl)
                    .testTag("usernameTextField"),
                label = stringResource(id = StringResources.usernameLabel),
                keyboardOptions = usernameKeyboardOptions,
                keyboardActions = usernameKeyboardActions,
                onValueChange = { newValue ->
                    // Length is capped at 100; push through the ViewModel once within the allowed range.
                    if (newValue.length in 0..100) onUsernameChange(newValue)
                }
            )
            Spacer(modifier = Modifier.height(AppSpacing.spacingLg))

            // The same rule applies with a limit of 74: typing a 75th character is ignored and the
            // field keeps its 74 characters, since only values in 0..74 reach onPasswordChange.
            PasswordTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = AppSpacing.spacingXxl, end = AppSpacing.spacingXxl)
                    .testTag("passwordTextField"),
                inputState = passwordFieldState,
                onValueChange = { newValue ->
                    // Length is capped at 74; push through the ViewModel once within the allowed range.
                    if (newValue.length in 0..74) onPasswordChange(newValue)
                },
                keyboardOptions = passwordKeyboardOptions,
                keyboardActions = passwordKeyboardActions
            )
            Spacer(modifier = Modifier.height(AppSpacing.spacingXlWide))

            // The button triggers the same onLoginClicked as the password field's Done action, so
            // both paths send an identical OnLoginClicked event.
            ButtonPrimary(
                onClick = { onLoginClicked() },
                text = stringResource(id = StringResources.login),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = AppSpacing.spacingXxl, end = AppSpacing.spacingXxl)
                    .testTag("loginButton")
            )

            Spacer(modifier = Modifier.height(AppSpacing.spacingXs))

            // The forgot-password label is upper-cased at display time, so the string resource
            // itself can stay in normal case.
            ButtonTransparentSecondary(
                onClick = { onForgotPassword() },
                text = stringResource(id = StringResources.forgotPassword).uppercase(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = AppSpacing.spacingXxl, end = AppSpacing.spacingXxl)
                    .testTag("forgotPasswordButton")
            )
            // The weighted spacer takes up all remaining height in the Column, so the register
            // title and button sit at the bottom on tall screens and come straight after the
            // forgot-password button on short ones.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = stringResource(id = StringResources.registerTitle),
                modifier = Modifier.testTag("registerTitle"),
                style = AppTheme.bodyTextStyle
            )
            Spacer(modifier = Modifier.height(AppSpacing.spacingHairline))
            // The register-now button uses spacingGiant for its horizontal padding, whereas the
            // other buttons above use spacingXxl.
            ButtonTransparentSmall(
                onClick = { onRegisterNow() },
                text = stringResource(id = StringResources.registerNow),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = AppSpacing.spacingGiant, end = AppSpacing.spacingGiant)
                    .testTag("registerNowButton")
            )
            Spacer(modifier = Modifier.height(AppSpacing.spacingHuge))
            // Only one of these branches is drawn, in this order. If loading is true while
            // showAlertDialog is also set, for example, only the overlay appears, and the dialog
            // returns once loading turns false.
            when {
                // show is always true here because this branch is only composed while isLoading
                // holds, so the overlay is removed by leaving the branch rather than by the flag.
                isLoading -> LoadingProgressOverlay(show = true)
                // Dialog with a call CTA; dismissing it is reported to the ViewModel.
                localErrorState.showAlertDialog -> alertMessageDialog(
                    titleRes = StringResources.alertDialogHeader,
                    messageRes = StringResources.alertDialogBody,
                    positiveRes = StringResources.alertDialogAction,
                    negativeRes = android.R.string.cancel,
                    positiveClick = onCTAClicked,
                    dismissButtonOnClick = onDismissAlertDialog
                )

                // Single-button dialog whose button restarts the auth tree.
                localErrorState.showTooManyAttemptsError -> alertMessageDialogNoTitleSingleButton(
                    messageRes = StringResources.restartDialogMessage,
                    buttonRes = StringResources.restartDialogButton,
                    buttonOnClick = onRestartAuthClicked
                )
                // Nothing else to show.
                else -> {}
            }
        }
    }
}
