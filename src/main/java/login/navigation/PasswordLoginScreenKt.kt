/*
 * Drives the password step of a login flow in Jetpack Compose. PasswordLoginScreen reads state
 * from three view models and collects two event flows in one long-lived effect. It turns those
 * events into navigation, haptics, shared node updates, a stored error state and snackbars. It
 * then passes plain values and callbacks to PasswordLoginContent, which draws either a fullscreen
 * error page or the password form with an optional loading overlay or dialog. The error state and
 * the loading source are held in remembered Compose state, so changing either from the collectors
 * recomposes the content.
 */
package login.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import java.util.Locale
import app.model3.InputState
import app.onboarding.state.DefaultErrorState
import app.onboarding.state.LoginNavigationEvent
import app.onboarding.state.PasswordLoginState
import app.auth.callback.AuthErrorCode
import app.res.StringResources
import app.theme.AppSpacing
import app.theme.AppTheme
import app.theme.ButtonPrimary
import app.theme.ButtonTransparentSecondary
import app.links.AppUrl
import app.ui.util.HapticUtils
import au.com.mivozo.marketplace.base.presentation.commonui.viewmodel.ViewModelDisposableEffect
import au.com.mivozo.marketplace.base.presentation.commonui.viewmodel.WallpaperViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.PasswordLoginViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel
import commonui.alertMessageDialog
import commonui.alertMessageDialogNoTitleSingleButton
import commonui.ErrorScreen
import commonui.LoadingProgressOverlay
import commonui.NoNetworkErrorScreen
import commonui.PasswordTextField
import commonui.WallpaperScreen

/**
 * Stateless renderer: every value comes in as a parameter and every user action goes out through a
 * callback, so it can be driven without any view model. Which screen appears depends only on
 * errorState and loading at the time of composition.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
@Suppress("LongMethod", "LongParameterList")
internal fun PasswordLoginContent(
    onBack: () -> Unit,
    onLogin: () -> Unit,
    onResetPassword: () -> Unit,
    onPasswordInput: (String) -> Unit,
    inputState: InputState,
    passwordLoginState: PasswordLoginState,
    wallpaperImage: WallpaperViewModel.WallpaperBackground,
    snackbarHostState: SnackbarHostState,
    loading: Boolean,
    errorState: DefaultErrorState,
    hideDialog: () -> Unit,
    navigateToDialler: () -> Unit,
    onTryAgainClicked: () -> Unit,
    onVisitWebsiteClicked: () -> Unit
) {
    // Used by the keyboard Done action to clear focus before login is triggered, so the password
    // field loses focus at that point.
    val focusManager = LocalFocusManager.current
    // Upper bound on accepted password length. Input of 74 characters is passed on; a 75-character
    // paste is dropped whole, and the field keeps its previous value instead of a truncated one.
    val passwordMaxChar = 74

    // Order matters: if both fullscreen flags are set, the network page wins over the generic
    // page. The form is drawn only when neither flag is set, and both pages share the same
    // try-again and visit-website callbacks.
    when {
        errorState.showFullscreenNetworkError -> {
            NoNetworkErrorScreen(
                onTryAgain = onTryAgainClicked,
                onVisitWebsite = onVisitWebsiteClicked
            )
        }

        errorState.showFullscreenGenericError -> {
            ErrorScreen(
                onTryAgain = onTryAgainClicked,
                onVisitWebsite = onVisitWebsiteClicked
            )
        }

        else -> {
            // Built around the caller's SnackbarHostState, so snackbars that the screen's event
            // collector shows on that same host appear inside this Scaffold.
            val scaffoldState = rememberScaffoldState(snackbarHostState = snackbarHostState)
            // testTagsAsResourceId exposes the testTag values below as resource ids to UI
            // automation tools.
            Scaffold(
                modifier = Modifier.semantics { testTagsAsResourceId = true },
                scaffoldState = scaffoldState,
                snackbarHost = PasswordLoginLambdas.snackbarHostLambda,
                content = { padding ->
                    padding.calculateTopPadding()

                    WallpaperScreen(
                        wallpaperImage = wallpaperImage
                    )

                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // align(Alignment.Start) overrides the column's centre alignment for this
                        // button only, pinning back navigation to the leading edge.
                        IconButton(
                            onClick = onBack,
                            modifier = Modifier
                                .align(Alignment.Start)
                                .padding(
                                    start = AppSpacing.spacingXs,
                                    top = AppSpacing.spacingXs
                                )
                                .testTag("backButton"),
                            content = PasswordLoginLambdas.iconLambda
                        )

                        Spacer(modifier = Modifier.height(AppSpacing.spacingLg))

                        // The welcome string and the name are joined with no separator added here,
                        // so any spacing must come from the string resource or the name.
                        Text(
                            text = stringResource(StringResources.passwordLoginWelcomeTitle) + passwordLoginState.name,
                            modifier = Modifier.testTag("welcomeTitle"),
                            style = AppTheme.titleTextStyle
                        )

                        Spacer(modifier = Modifier.height(AppSpacing.spacingLg))

                        // Both the Done key and the primary button end in onLogin. Done also
                        // clears focus first; the button does not.
                        PasswordTextField(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = AppSpacing.spacingXxl,
                                    end = AppSpacing.spacingXxl
                                )
                                .testTag("passwordTextField"),
                            inputState = inputState,
                            onValueChange = { input ->
                                if (input.length <= passwordMaxChar) onPasswordInput.invoke(input)
                            },
                            spacing = AppSpacing.spacingXxl,
                            keyboardOptions = KeyboardOptions(
                                autoCorrect = false,
                                keyboardType = KeyboardType.Password,
                                imeAction = ImeAction.Done
                            ),
                            keyboardActions = KeyboardActions(
                                onDone = {
                                    focusManager.clearFocus()
                                    onLogin.invoke()
                                }
                            )
                        )
                        Spacer(modifier = Modifier.height(AppSpacing.spacingLg))

                        // The lambda wrapper calls the same onLogin as the keyboard Done action.
                        ButtonPrimary(
                            onClick = { onLogin() },
                            text = stringResource(StringResources.passwordLoginButton),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = AppSpacing.spacingXxl,
                                    end = AppSpacing.spacingXxl
                                )
                                .testTag("loginButton")
                        )

                        Spacer(modifier = Modifier.height(AppSpacing.spacingXs))

                        // Uppercased with the device's default locale, so casing rules follow the
                        // user's locale.
                        ButtonTransparentSecondary(
                            onClick = onResetPassword,
                            text = stringResource(StringResources.passwordLoginForgotPassword).uppercase(Locale.getDefault()),
                            modifier = Modifier.testTag("forgotPasswordButton")
                        )

                        // At most one overlay or dialog is composed per pass. While loading is
                        // true, every dialog flag is ignored; otherwise the first true flag in
                        // this order is shown.
                        when {
                            loading -> {
                                LoadingProgressOverlay(show = true)
                            }

                            // The confirm action goes to navigateToDialler and dismissal goes to
                            // hideDialog. The positive and negative string resources are passed
                            // exactly as given here.
                            errorState.showAlertDialog -> {
                                alertMessageDialog(
                                    messageRes = StringResources.passwordLoginAlertMessage,
                                    positiveRes = StringResources.passwordLoginAlertNegativeAction,
                                    negativeRes = StringResources.passwordLoginAlertPositiveAction,
                                    positiveClick = navigateToDialler,
                                    dismissButtonOnClick = hideDialog
                                )
                            }

                            // Single-action dialog. Its only button and its dismissal both go
                            // through hideDialog.
                            errorState.showNewBiometricsEnrolledDialog -> {
                                alertMessageDialog(
                                    messageRes = StringResources.biometricsEnrolledMessage,
                                    negativeRes = StringResources.biometricsEnrolledAction,
                                    dismissButtonOnClick = hideDialog
                                )
                            }

                            // The only button calls onTryAgainClicked, the same callback used by
                            // the fullscreen error pages. No dismiss callback is passed.
                            errorState.showTooManyAttemptsError -> {
                                alertMessageDialogNoTitleSingleButton(
                                    messageRes = StringResources.tooManyAttemptsMessage,
                                    buttonRes = StringResources.tooManyAttemptsAction,
                                    buttonOnClick = onTryAgainClicked
                                )
                            }
                        }
                    }
                }
            )
        }
    }
}

/**
 * Stateful entry point. It converts view-model state and flow events into the plain values
 * PasswordLoginContent needs, and maps each content callback to a view-model event or a shared UI
 * event.
 */
@Composable
internal fun PasswordLoginScreen(
    passwordLoginViewModel: PasswordLoginViewModel,
    wallpaperViewModel: WallpaperViewModel,
    sharedViewModel: SharedViewModel,
    onNavigate: (SharedViewModel.NavigationEvent.Navigate) -> Unit,
    onBack: () -> Unit
) {
    // These four `by` delegates read Compose State, so a change in any of them recomposes this
    // function with the new value.
    val inputState by passwordLoginViewModel.uiState
    val passwordLoginState by passwordLoginViewModel.dialogState
    // authTree is read here and captured by the login and reset lambdas below, so each click sends
    // the value from the latest composition.
    val authTree by sharedViewModel.getCurrentState()
    val wallpaperImage by wallpaperViewModel.wallpaperState
    // Holds a State object rather than a Boolean, so the StopLoading branch can swap in a
    // different source while the view model's own state is left untouched.
    var loadingState: State<Boolean> by remember { mutableStateOf<State<Boolean>>(passwordLoginViewModel.showLoading) }
    // Keyed on the current loading value, so every change of showLoading relaunches this effect
    // and points loadingState back at the view model's state. For example, true, then StopLoading,
    // then false resumes tracking.
    LaunchedEffect(passwordLoginViewModel.showLoading.value) { loadingState = passwordLoginViewModel.showLoading }
    // Starts from DefaultErrorState defaults. It changes only when a UiError event carries a
    // DefaultErrorState; other error state types leave it as it was.
    var errorState by remember { mutableStateOf(DefaultErrorState()) }
    val view = LocalView.current
    val snackbarHostState = remember { SnackbarHostState() }
    // stringResource is composable and cannot be called inside the coroutine below, so the
    // snackbar texts are resolved here during composition and captured by the collector.
    val loginErrorMessage = stringResource(StringResources.loginErrorMessage)
    val snackbarActionLabel = stringResource(android.R.string.ok)
    val networkErrorMessage = stringResource(StringResources.networkErrorMessage)
    val genericErrorMessage = stringResource(StringResources.genericErrorMessage)

    // Gives ViewModelDisposableEffect a callback that clears the password held by the view model.
    // When that callback runs is decided by ViewModelDisposableEffect.
    ViewModelDisposableEffect(
        lifecycleOwner = LocalLifecycleOwner.current,
        viewModel = passwordLoginViewModel,
        onStart = {
            passwordLoginViewModel.clearPassword()
        }
    )

    // The constant key means the effect starts once when the screen enters composition, is not
    // restarted on recomposition, and is cancelled when the screen leaves.
    LaunchedEffect(true) {
        // Each collect suspends for as long as its flow is active, so the two collectors run in
        // separate child coroutines; run one after the other, the second would never start.
        coroutineScope {
            launch {
                sharedViewModel.getNavigationState().collect { navigationEvent ->
                    when (navigationEvent) {
                        is SharedViewModel.NavigationEvent.Navigate -> {
                            // Forwards a new Navigate event built from the same route, not the
                            // received instance.
                            onNavigate(SharedViewModel.NavigationEvent.Navigate(navigationEvent.route))
                        }

                        SharedViewModel.NavigationEvent.StopLoading -> {
                            // Replaces the remembered state with a new constant false state. Reads
                            // of loadingState.value return false until the view model's loading
                            // state next changes.
                            loadingState = mutableStateOf(false)
                        }
                    }
                }
            }
            // Each event is handled fully before the next is taken. A snackbar branch suspends in
            // showSnackbar until the snackbar is dismissed or its action is pressed, so later
            // events wait.
            launch {
                passwordLoginViewModel.showNodeError.collect { event ->
                    when (event) {
                        is LoginNavigationEvent.NodeSuccess -> {
                            // Confirms success to the user before the shared current node is
                            // replaced with the node from the event.
                            HapticUtils.performConfirmHaptic(view)
                            sharedViewModel.onStateUpdate(
                                SharedViewModel.NodeEvent.SetCurrentNode(
                                    event.node
                                )
                            )
                        }
                        LoginNavigationEvent.Login -> {
                            // Login ends this screen's part of the flow by asking the shared view
                            // model to go home.
                            HapticUtils.performConfirmHaptic(view)
                            sharedViewModel.processUiEvent(SharedViewModel.UiEvent.NavigateHome)
                        }

                        is LoginNavigationEvent.UiError -> {
                            // The node is optional. When present, it updates the shared current
                            // node through UpdateCurrentNode, while a success event uses
                            // SetCurrentNode.
                            event.node?.let { node ->
                                sharedViewModel.onStateUpdate(
                                    SharedViewModel.NodeEvent.UpdateCurrentNode(
                                        node
                                    )
                                )
                            }
                            // The reject haptic fires for every UiError, whether or not a node or
                            // a usable error state came with it.
                            HapticUtils.performRejectHaptic(view)

                            (event.errorState as? DefaultErrorState)?.let { defaultErrorState ->
                                errorState = defaultErrorState
                            }

                            // Show snackbar if needed
                            errorState.snackbarType?.let { snackbarType ->
                                when (snackbarType) {
                                    // The snackbar type is read from errorState after the
                                    // assignment above, so an event without a DefaultErrorState
                                    // reuses the previous state's snackbar type. NETWORK, GENERIC
                                    // and LOGIN each show their pre-resolved message with the OK
                                    // label; any other code shows nothing.
                                    AuthErrorCode.NETWORK -> {
                                        snackbarHostState.showSnackbar(
                                            message = networkErrorMessage,
                                            actionLabel = snackbarActionLabel
                                        )
                                    }

                                    AuthErrorCode.GENERIC -> {
                                        snackbarHostState.showSnackbar(
                                            message = genericErrorMessage,
                                            actionLabel = snackbarActionLabel
                                        )
                                    }

                                    AuthErrorCode.LOGIN -> {
                                        snackbarHostState.showSnackbar(
                                            message = loginErrorMessage,
                                            actionLabel = snackbarActionLabel
                                        )
                                    }

                                    else -> Unit
                                }
                            }
                        }

                        else -> Unit
                    }
                }
            }
        }
    }

    // Each callback turns a UI action into one event. Login, reset, password change, dialog
    // dismissal and try-again go to the password view model. Dialling and the website link go to
    // the shared view model.
    PasswordLoginContent(
        onBack = onBack,
        onLogin = {
            passwordLoginViewModel.onEvent(
                PasswordLoginViewModel.PasswordLoginEvent.OnLoginClicked(
                    authTree
                )
            )
        },
        onResetPassword = {
            passwordLoginViewModel.onEvent(
                PasswordLoginViewModel.PasswordLoginEvent.OnResetClicked(
                    authTree
                )
            )
        },
        onPasswordInput = { password -> passwordLoginViewModel.onEvent(PasswordLoginViewModel.PasswordLoginEvent.OnPasswordChange(password)) },
        inputState = inputState,
        passwordLoginState = passwordLoginState,
        wallpaperImage = wallpaperImage,
        snackbarHostState = snackbarHostState,
        loading = loadingState.value,
        errorState = errorState,
        hideDialog = {
            passwordLoginViewModel.onEvent(
                PasswordLoginViewModel.PasswordLoginEvent.DismissAlertDialog
            )
        },
        navigateToDialler = {
            sharedViewModel.processUiEvent(
                event = SharedViewModel.UiEvent.LaunchDialler
            )
        },
        onTryAgainClicked = {
            passwordLoginViewModel.onEvent(
                PasswordLoginViewModel.PasswordLoginEvent.RestartAuthTree
            )
        },
        onVisitWebsiteClicked = {
            sharedViewModel.processUiEvent(
                event = SharedViewModel.UiEvent.NavigateToUrl(
                    AppUrl.OUR_BRANDS.toUri()
                )
            )
        }
    )
}
