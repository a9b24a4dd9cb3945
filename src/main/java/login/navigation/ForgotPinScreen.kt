/*
 * Renders the forgot-PIN step of an auth flow: a PIN field, next, forgot-password and back
 * buttons, plus a full-screen error or a too-many-attempts dialog chosen by the current error
 * state. The ForgotPinScreen function joins ForgotPinViewModel and SharedViewModel. User actions
 * become ForgotPinViewModel events tagged with the shared current node. Two coroutines collect
 * navigation events from both view models and turn them into navigation, node updates, haptics and
 * snackbars. PinResetContent holds no state and draws what it is given, and the ForgotPinScreen
 * class hooks all of this to a NavHostController with AuthFlowType.LOGIN_FLOW.
 */
package login.navigation

import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import au.com.mivozo.marketplace.base.presentation.commonui.viewmodel.ViewModelDisposableEffect
import au.com.mivozo.marketplace.base.presentation.home.ui.IprRoute
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.ForgotPinViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel.NavigationEvent
import app.res.StringResources
import app.theme.AppColors
import app.theme.AppSpacing
import app.theme.AppTheme
import app.theme.ButtonPrimary
import app.theme.ButtonTransparentSecondary
import app.links.AppUrl
import app.onboarding.state.DefaultErrorState
import app.onboarding.state.LoginNavigationEvent
import app.model3.InputState
import app.auth.callback.AuthFlowType
import app.auth.callback.AuthErrorCode
import app.ui.util.HapticUtils
import commonui.alertMessageDialogNoTitleSingleButton
import commonui.ErrorScreen
import commonui.LoadingProgressOverlay
import commonui.PasswordTextField
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import java.util.Locale
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

@Composable
internal fun ForgotPinScreen(
    forgotPinViewModel: ForgotPinViewModel,
    sharedViewModel: SharedViewModel,
    onNavigate: (NavigationEvent.Navigate) -> Unit,
    flowVariant: AuthFlowType,
) {
    // currentNodeState is read through .value inside each callback below, so every event carries
    // the node that is current at click time, not the one seen at composition.
    val currentNodeState = sharedViewModel.getCurrentState()
    val uiState by forgotPinViewModel.inputState
    val snackbarHostState = remember { SnackbarHostState() }
    // StopLoading swaps in a false state until the view model's loading next changes
    var isLoading by remember { mutableStateOf(forgotPinViewModel.isLoading) }
    // Reassigning the view model's own State object is what undoes a StopLoading override. Because
    // the effect is keyed on the value, this happens only when that value actually changes.
    LaunchedEffect(forgotPinViewModel.isLoading.value) { isLoading = forgotPinViewModel.isLoading }
    // Holds the last DefaultErrorState received from a UiError, starting from the default one. It
    // decides the full-screen error, the dialog and the snackbar type.
    var state by remember { mutableStateOf(DefaultErrorState()) }
    val view = LocalView.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // Snackbar texts are resolved in composition and used by the effect below
    val networkErrorMessage = stringResource(StringResources.networkErrorMessage)
    val okMessage = stringResource(android.R.string.ok)
    val genericErrorMessage = stringResource(StringResources.genericErrorMessage)
    val loginErrorMessage = stringResource(StringResources.loginErrorMessage)
    ViewModelDisposableEffect(lifecycleOwner, forgotPinViewModel, onStart = {
        forgotPinViewModel.setVariant(flowVariant)
    })
    // Keyed on a constant, so this runs once while the screen stays in composition and is
    // cancelled when it leaves. coroutineScope keeps both collectors running side by side under
    // that one effect.
    LaunchedEffect(true) {
        coroutineScope {
            launch {
                sharedViewModel.getNavigationState().collect { event ->
                    when (event) {
                        is NavigationEvent.Navigate -> onNavigate(NavigationEvent.Navigate(event.route))
                        NavigationEvent.StopLoading -> isLoading = mutableStateOf(false)
                    }
                }
            }
            launch {
                // Events are handled one at a time. showSnackbar suspends until the snackbar is
                // dismissed or its OK action is tapped, so later events from this flow wait until
                // then.
                forgotPinViewModel.navigationEvents.collect { event ->
                    when (event) {
                        is LoginNavigationEvent.NodeSuccess -> {
                            HapticUtils.performConfirmHaptic(view)
                            // Storing the returned node as the shared current node means the next
                            // user action sends this node to the view model.
                            sharedViewModel.onStateUpdate(SharedViewModel.NodeEvent.SetCurrentNode(event.node))
                        }

                        LoginNavigationEvent.Login -> {
                            HapticUtils.performConfirmHaptic(view)
                            sharedViewModel.processUiEvent(SharedViewModel.UiEvent.NavigateHome)
                        }

                        is LoginNavigationEvent.NavigateToProfile -> {
                            // Profile navigation goes straight through onNavigate, with no haptic
                            // feedback, unlike the other navigation cases.
                            onNavigate(NavigationEvent.Navigate(IprRoute.ProfileRoute.route))
                        }

                        is LoginNavigationEvent.NavigateToNode -> {
                            HapticUtils.performConfirmHaptic(view)
                            sharedViewModel.processUiEvent(SharedViewModel.UiEvent.NavToNode(event.node))
                        }

                        is LoginNavigationEvent.UiError -> {
                            // A UiError may carry a changed node. It is applied with
                            // UpdateCurrentNode, whereas success uses SetCurrentNode.
                            event.node?.let {
                                sharedViewModel.onStateUpdate(SharedViewModel.NodeEvent.UpdateCurrentNode(it))
                            }
                            HapticUtils.performRejectHaptic(view)
                            // Only a DefaultErrorState replaces state. Any other error state type
                            // leaves the previous one in place, so the snackbar below is then
                            // picked from that earlier snackbarType.
                            if (event.errorState is DefaultErrorState) {
                                state = event.errorState
                            }
                            // NETWORK, GENERIC and LOGIN map to the three messages resolved above,
                            // and any other code shows no snackbar. The new state still changes
                            // the layout, for example by showing the full-screen error or the
                            // dialog.
                            when (state.snackbarType) {
                                AuthErrorCode.NETWORK -> {
                                    snackbarHostState.showSnackbar(
                                        message = networkErrorMessage,
                                        actionLabel = okMessage,
                                    )
                                }

                                AuthErrorCode.GENERIC -> {
                                    snackbarHostState.showSnackbar(
                                        message = genericErrorMessage,
                                        actionLabel = okMessage,
                                    )
                                }

                                AuthErrorCode.LOGIN -> {
                                    snackbarHostState.showSnackbar(
                                        message = loginErrorMessage,
                                        actionLabel = okMessage,
                                    )
                                }

                                else -> {}
                            }
                        }

                        else -> Unit
                    }
                }
            }
        }
    }
    // Reading both values here subscribes this composable to them, so a change in input or loading
    // recomposes the content.
    val inputState = uiState
    val loadingState = isLoading.value

    PinResetContent(
        state = state,
        snackbarHostState = snackbarHostState,
        inputState = inputState,
        onPasswordChanged = {
            forgotPinViewModel.onUiEvent(
                event = ForgotPinViewModel.Event.OnPasswordChange(it),
                forgotPinNode = currentNodeState.value
            )
        },
        onNext = {
            forgotPinViewModel.onUiEvent(
                event = ForgotPinViewModel.Event.OnNextClicked,
                forgotPinNode = currentNodeState.value
            )
        },
        onBack = {
            forgotPinViewModel.onUiEvent(
                event = ForgotPinViewModel.Event.OnBackClicked,
                forgotPinNode = currentNodeState.value
            )
        },
        onForgotPassword = {
            forgotPinViewModel.onUiEvent(
                event = ForgotPinViewModel.Event.OnForgotPasswordClicked,
                forgotPinNode = currentNodeState.value
            )
        },
        isLoading = loadingState,
        onDismissAlert = {
            forgotPinViewModel.onUiEvent(
                event = ForgotPinViewModel.Event.OnTooManyAttemptsOkClicked,
                forgotPinNode = currentNodeState.value
            )
        },
        onRetry = {
            forgotPinViewModel.onUiEvent(
                event = ForgotPinViewModel.Event.RestartAuthTree,
                forgotPinNode = currentNodeState.value
            )
        },
        onOurBrandsClick = {
            sharedViewModel.processUiEvent(SharedViewModel.UiEvent.NavigateToUrl(AppUrl.OUR_BRANDS.toUri()))
        }
    )
}

/**
 * Keeps no state of its own: everything shown comes from its parameters, and every action leaves
 * through a callback. The opt-in is needed for testTagsAsResourceId.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun PinResetContent(
    modifier: Modifier = Modifier,
    state: DefaultErrorState,
    snackbarHostState: SnackbarHostState,
    inputState: InputState,
    onPasswordChanged: (String) -> Unit,
    onNext: () -> Unit,
    onBack: () -> Unit,
    onForgotPassword: () -> Unit,
    isLoading: Boolean,
    onDismissAlert: () -> Unit,
    onRetry: () -> Unit,
    onOurBrandsClick: () -> Unit
) {
    // Passing in the host created by ForgotPinScreen lets the collector there show snackbars in
    // this Scaffold's SnackbarHost.
    val scaffoldState = rememberScaffoldState(snackbarHostState = snackbarHostState)
    // testTagsAsResourceId exposes the testTag values below as resource ids, so UI automation
    // tools outside the Compose test APIs can find them.
    Scaffold(
        modifier = Modifier.semantics { testTagsAsResourceId = true },
        scaffoldState = scaffoldState,
        snackbarHost = { SnackbarHost(it) }
    ) { paddingValues ->
        val topPadding = paddingValues.calculateTopPadding()
        // The full-screen error takes precedence: when it is set, neither the form nor the
        // too-many-attempts dialog is drawn. Its retry sends RestartAuthTree.
        if (state.showFullscreenGenericError) {
            ErrorScreen(
                onTryAgain = onRetry,
                onVisitWebsite = onOurBrandsClick
            )
        } else {
            Column(
                modifier = modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Only this button sends OnBackClicked. The system back press is intercepted
                // separately in the class below.
                IconButton(
                    onClick = onBack,
                    modifier = Modifier
                        .align(Alignment.Start)
                        .padding(start = AppSpacing.spacingXs, top = AppSpacing.spacingXs)
                        .testTag("backButton")
                ) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = "Back",
                        tint = Color.Black
                    )
                }
                Spacer(Modifier.height(AppSpacing.spacingXs))
                Text(
                    text = stringResource(StringResources.forgotPinTitle),
                    modifier = Modifier.testTag("forgotPinTitle"),
                    style = AppTheme.titleTextStyle
                )
                Spacer(Modifier.height(AppSpacing.spacingMdLarge))
                Text(
                    text = stringResource(StringResources.forgotPinDescription),
                    modifier = Modifier
                        .testTag("forgotPinDescription")
                        .padding(start = AppSpacing.spacingXxl, end = AppSpacing.spacingXxl),
                    style = AppTheme.bodyTextStyle.copy(color = AppColors.dividerColor),
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(AppSpacing.spacingXlWide))
                PasswordTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = AppSpacing.spacingXxl, end = AppSpacing.spacingXxl)
                        .testTag("passwordTextField"),
                    inputState = inputState,
                    onValueChange = {
                        // Input longer than 74 characters is ignored
                        if (it.length <= 74) {
                            // For example, a paste that would make the text 80 characters long
                            // produces no call at all, so the view model keeps its previous input
                            // rather than a cut-down one.
                            onPasswordChanged(it)
                        }
                    },
                    spacing = AppSpacing.spacingXxl,
                )
                Spacer(Modifier.height(AppSpacing.spacingLg))
                ButtonPrimary(
                    onClick = { onNext() },
                    text = stringResource(StringResources.nextButton),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = AppSpacing.spacingXxl, end = AppSpacing.spacingXxl)
                        .testTag("forgotPinNext"),
                )
                Spacer(Modifier.height(AppSpacing.spacingSm))
                // uppercase uses the device's default locale, so locale-specific case rules apply
                // to the label, such as Turkish dotted and dotless i.
                ButtonTransparentSecondary(
                    onClick = onForgotPassword,
                    text = stringResource(StringResources.forgotPasswordButton).uppercase(Locale.getDefault()),
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("forgotPasswordButton")
                        .padding(start = AppSpacing.spacingXxl, end = AppSpacing.spacingXxl),
                )
            }
            // Drawn after the Column, so the dialog sits over the form. state only changes on a
            // UiError, so the dialog stays until a later error state arrives with this flag false.
            if (state.showTooManyAttemptsError) {
                alertMessageDialogNoTitleSingleButton(
                    messageRes = StringResources.alertMessage,
                    buttonRes = StringResources.alertButton,
                    buttonOnClick = onDismissAlert
                )
            }
        }

        // Placed after the if/else so the overlay is drawn over whichever branch is showing, the
        // error screen included.
        LoadingProgressOverlay(show = isLoading)
    }
}

/**
 * Wraps the screen for a navigation destination. It holds the shared view model and nav controller
 * that the screen's navigation events are sent to.
 */
internal class ForgotPinScreen(
    private val sharedViewModel: SharedViewModel,
    private val navController: NavHostController
) {
    @Composable
    fun AnimatedVisibilityScope.Content(backStackEntry: NavBackStackEntry) {
        // BackHandler is enabled by default, so it consumes system back presses and runs
        // ForgotPinNoOpAction instead. The nav controller therefore does not pop this destination
        // on its own.
        BackHandler(
            onBack = ForgotPinNoOpAction
        )

        // hiltViewModel resolves from the current ViewModelStoreOwner, which in a NavHost is the
        // back stack entry, so the view model lives as long as this destination. Each Navigate
        // event becomes a navController.navigate call with its route string.
        ForgotPinScreen(
            forgotPinViewModel = hiltViewModel<ForgotPinViewModel>(),
            sharedViewModel = sharedViewModel,
            onNavigate = { navController.navigate(it.route) },
            flowVariant = AuthFlowType.LOGIN_FLOW
        )
    }
}
