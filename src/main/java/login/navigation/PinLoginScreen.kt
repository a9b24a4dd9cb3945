/*
 * Shows the PIN login screen in Compose and connects it to two view models. PinLoginViewModel
 * supplies the title, the entered digits, the loading flag and the pin-setup flag. SharedViewModel
 * supplies the auth state and a stream of navigation events. PinLoginScreen collects the
 * navigation stream and PinLoginViewModel's events in one LaunchedEffect, turning them into
 * haptics, shared-state updates, snackbars and a local PinErrorState. It then passes plain values
 * and callbacks to the stateless PinLoginScreenContent, which uses that error state to choose
 * between a full-screen error and the keypad layout, plus any dialog. The PinLoginScreen class
 * wraps all of this as a navigation destination, fixing the mode to LOGIN_PIN and routing
 * navigation through a NavHostController.
 */
package login.navigation

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import au.com.mivozo.marketplace.base.presentation.commonui.viewmodel.ViewModelDisposableEffect
import au.com.mivozo.marketplace.base.presentation.home.ui.IprRoute
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.AuthEvent
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.PinLoginViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.PinPadAction
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel
import app.auth.callback.AuthErrorCode
import app.auth4.PinMode
import app.onboarding.state.LoginNavigationEvent
import app.onboarding.state.PinErrorState
import app.links.AppUrl
import app.res.DimenRes2
import app.res.StringResources
import app.theme.AppColors
import app.theme.AppSpacing
import app.theme.AppTheme
import app.ui.util.HapticUtils
import pinpad.PinEntryKeypad
import pinpad.PinEntryPreview
import pinpad.shakeAnimation
import commonui.alertMessageDialog
import commonui.ErrorScreen
import commonui.LoadingProgressOverlay
import commonui.NoNetworkErrorScreen
import commonui.TimedDialog
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Semantics block applied to the Scaffold. Setting testTagsAsResourceId exposes the testTag values
 * below, such as "titleText" and "pinError", as resource ids to UI automation tools like
 * UiAutomator. The opt-in is needed because that property is experimental Compose UI API.
 */
private object TestTagsSemanticsSetter : Function1<SemanticsPropertyReceiver, Unit> {
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTagsAsResourceId = true
    }
}

/**
 * Stateful entry point. pinLoginVariant decides what back does, which top spacer is used, and
 * whether closing an error snackbar navigates to the profile route.
 */
@Composable
internal fun PinLoginScreen(
    pinLoginViewModel: PinLoginViewModel,
    sharedViewModel: SharedViewModel,
    onBack: () -> Unit,
    onNavigate: (SharedViewModel.NavigationEvent.Navigate) -> Unit,
    pinLoginVariant: PinMode
) {
    val pinErrorText by pinLoginViewModel.title
    val pinHintText by pinLoginViewModel.pinDigits
    val showDisplayPinSetupDialog by pinLoginViewModel.existingPinOptions
    // Holds a State reference rather than a Boolean, so it can point either at the view model's
    // flag or at a local false state. Reading .value further down subscribes to whichever one is
    // current.
    var isLoading: State<Boolean> by remember { mutableStateOf<State<Boolean>>(pinLoginViewModel.isLoading) }
    // StopLoading swaps in a false state; the view model's next loading change puts its state back.
    LaunchedEffect(pinLoginViewModel.isLoading.value) { isLoading = pinLoginViewModel.isLoading }
    // Read through the delegate, so a change in the shared auth state recomposes this screen and
    // the handlers built below pass the newer value.
    val authState by sharedViewModel.getCurrentState()
    // Kept across recompositions by remember, but not across configuration changes. A default
    // PinErrorState() means no error is showing, and dialogDismissHandler resets to it.
    val pinErrorState = remember { mutableStateOf(PinErrorState()) }
    val snackbarHostState = remember { androidx.compose.material.SnackbarHostState() }
    val view = LocalView.current
    val haptic = androidx.compose.ui.platform.LocalHapticFeedback.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // These strings are resolved during composition because stringResource is composable and
    // cannot be called from inside the suspend collector below.
    val snackBarOkText = stringResource(id = android.R.string.ok)
    val somethingWentWrongText = stringResource(id = StringResources.networkErrorMessage)
    val pleaseTryAgainLaterText = stringResource(id = StringResources.genericErrorMessage)

    // showSnackbar suspends until the snackbar is dismissed or its OK action is tapped. Because
    // this is awaited inside the pages collector, later page events wait until the snackbar
    // closes. In EXISTING_PIN_OPTS mode it then navigates to the profile route, however the
    // snackbar was closed.
    suspend fun displaySnackbarWith(message: String) {
        val result = snackbarHostState.showSnackbar(
            message = message,
            actionLabel = snackBarOkText
        )
        if (pinLoginVariant == PinMode.EXISTING_PIN_OPTS) {
            val instance = IprRoute.ProfileRoute.route
            onNavigate(SharedViewModel.NavigationEvent.Navigate(instance))
        }
    }

    // Passes the view model's setup call, with the current auth state, the variant and false, to
    // ViewModelDisposableEffect together with the lifecycle owner.
    ViewModelDisposableEffect(lifecycleOwner, pinLoginViewModel, {
        pinLoginViewModel.setup(authState, pinLoginVariant, false)
    })

    // The constant key starts this effect once and cancels it when the screen leaves composition.
    // The two launches inside coroutineScope let both collectors run side by side, so a snackbar
    // awaited in one does not stall navigation events in the other.
    LaunchedEffect(true) {
        coroutineScope {
            launch {
                sharedViewModel.getNavigationState().collect { event ->
                    when (event) {
                        is SharedViewModel.NavigationEvent.Navigate -> {
                            // Rewraps the incoming route in a new Navigate event before handing it
                            // to the caller.
                            onNavigate(SharedViewModel.NavigationEvent.Navigate(event.route))
                        }

                        SharedViewModel.NavigationEvent.StopLoading -> {
                            // Hides the overlay even while the view model's own flag is still
                            // true.
                            isLoading = mutableStateOf(false)
                        }
                    }
                }
            }
            launch {
                pinLoginViewModel.pages.collect { event ->
                    when (event) {
                        is LoginNavigationEvent.NodeSuccess -> {
                            // Success events play the confirm haptic, then store the returned node
                            // as the shared current node.
                            HapticUtils.performConfirmHaptic(view)
                            val node = event.node
                            sharedViewModel.onStateUpdate(SharedViewModel.NodeEvent.SetCurrentNode(node))
                        }

                        is LoginNavigationEvent.Login -> {
                            // A completed login plays the confirm haptic and asks the shared view
                            // model to go home.
                            HapticUtils.performConfirmHaptic(view)
                            sharedViewModel.processUiEvent(SharedViewModel.UiEvent.NavigateHome)
                        }

                        is LoginNavigationEvent.NavigateToProfile -> {
                            onNavigate(
                                SharedViewModel.NavigationEvent.Navigate(
                                    route = IprRoute.ProfileRoute.route
                                )
                            )
                        }

                        is LoginNavigationEvent.NavigateToNode -> {
                            // Unlike the success paths, moving to another node plays the reject
                            // haptic before the shared view model handles NavToNode.
                            HapticUtils.performRejectHaptic(view)
                            sharedViewModel.processUiEvent(
                                SharedViewModel.UiEvent.NavToNode(event.node)
                            )
                        }

                        is LoginNavigationEvent.UiError -> {
                            // When the error carries a node, it becomes the shared current node,
                            // and the view model is set up again from that node in place of the
                            // original auth state.
                            event.node?.let { node ->
                                sharedViewModel.onStateUpdate(
                                    SharedViewModel.NodeEvent.UpdateCurrentNode(node)
                                )
                                pinLoginViewModel.setup(node, pinLoginVariant, false)
                            }
                            haptic.performHapticFeedback(HapticFeedbackType.LongPress);

                            val rawErrorState = event.errorState

                            // Only a PinErrorState payload replaces the local error state.
                            // Otherwise the previous state is kept, and its snackbarType drives
                            // the check below.
                            if (rawErrorState is PinErrorState) {
                                pinErrorState.value = rawErrorState
                            }

                            // Picks the snackbar text from the error code. NETWORK shows the
                            // networkErrorMessage text and GENERIC shows the genericErrorMessage
                            // text. Any other code, including the default state's, shows no
                            // snackbar.
                            when (pinErrorState.value.snackbarType) {
                                AuthErrorCode.NETWORK -> {
                                    displaySnackbarWith(somethingWentWrongText)
                                }

                                AuthErrorCode.GENERIC -> {
                                    displaySnackbarWith(pleaseTryAgainLaterText)
                                }

                                else -> {
                                    // ignore
                                }
                            }
                        }

                        else -> Unit
                    }
                }
            }
        }
    }

    // Reading every state value here, in composition, makes a change to any of them recompose the
    // content with fresh arguments.
    val gatherSavedPin = pinHintText
    val willShowLoadingOverlay: Boolean = isLoading.value
    val currentPinErrorState = pinErrorState.value
    val gatherPinErrorText = pinErrorText
    val gatherBooleanState = showDisplayPinSetupDialog

    // Every callback forwards to a view model or resets local state, so the content itself holds
    // no logic beyond choosing what to draw.
    PinLoginScreenContent(
        onKeyPress = { pinLoginViewModel.onPinPadAction(it) },
        savedPin = gatherSavedPin,
        snackbarHostState = snackbarHostState,
        isLoading = willShowLoadingOverlay,
        pinErrorState = currentPinErrorState,
        fullscreenErrorTryAgainHandler = { pinLoginViewModel.handleEvent(AuthEvent.RestartAuthTree) },
        fullscreenErrorVisitWebsiteHandler = {
            sharedViewModel.processUiEvent(
                SharedViewModel.UiEvent.NavigateToUrl(
                    AppUrl.OUR_BRANDS.toUri()
                )
            )
        },
        lockedDialogDismissHandler = { pinLoginViewModel.handleEvent(AuthEvent.OnUserDeactivatedDialogDismiss) },
        pinAttemptsExceededDialogHandler = { pinLoginViewModel.handleEvent(AuthEvent.OnPinAttemptsExceeded(authState)) },
        deactivatedDialogConfirmHandler = { sharedViewModel.processUiEvent(SharedViewModel.UiEvent.LaunchDialler) },
        dialogDismissHandler = { pinErrorState.value = PinErrorState() },
        onBack = { when (pinLoginVariant) {
            // LOGIN_PIN and EXISTING_PIN_OPTS defer to the caller's onBack. EXISTING_PIN sends
            // OnBack with the auth state to the view model, and any other mode ignores the press.
            PinMode.LOGIN_PIN -> onBack()
            PinMode.EXISTING_PIN -> pinLoginViewModel.handleEvent(AuthEvent.OnBack(authState))
            PinMode.EXISTING_PIN_OPTS -> onBack()
            else -> Unit
        } },
        titleText = gatherPinErrorText,
        pinLoginVariant = pinLoginVariant,
        showDisplayPinSetupDialog = gatherBooleanState,
        displayPinSetupExecuteAfter = { pinLoginViewModel.saveConfigAndNavigate() }
    )
}

/**
 * Stateless layout driven entirely by its parameters. The full-screen generic error wins over the
 * network error, and either one replaces the keypad column. Inside the column, only the first
 * matching error or dialog branch is drawn. The pin-setup dialog and the loading overlay are drawn
 * last, so they sit on top of whichever branch was chosen.
 */
@Composable
fun PinLoginScreenContent(
    onKeyPress: (PinPadAction) -> Unit,
    savedPin: String,
    snackbarHostState: androidx.compose.material.SnackbarHostState,
    isLoading: Boolean,
    pinErrorState: PinErrorState,
    fullscreenErrorTryAgainHandler: () -> Unit,
    fullscreenErrorVisitWebsiteHandler: () -> Unit,
    lockedDialogDismissHandler: () -> Unit,
    pinAttemptsExceededDialogHandler: () -> Unit,
    deactivatedDialogConfirmHandler: () -> Unit,
    dialogDismissHandler: () -> Unit,
    onBack: () -> Unit,
    titleText: String,
    pinLoginVariant: PinMode,
    showDisplayPinSetupDialog: Boolean,
    displayPinSetupExecuteAfter: () -> Unit
) {
    // Built around the caller's SnackbarHostState, so snackbars shown by displaySnackbarWith
    // appear in this Scaffold's host.
    val scaffoldState = rememberScaffoldState(
        snackbarHostState = snackbarHostState
    )

    val testTagsSemantics = androidx.compose.ui.Modifier.semantics(properties = TestTagsSemanticsSetter)

    androidx.compose.material.Scaffold(
        modifier = testTagsSemantics,
        scaffoldState = scaffoldState,
        snackbarHost = { androidx.compose.material.SnackbarHost(hostState = it) },
        content = { paddingValues ->
            paddingValues.calculateTopPadding()
            if (pinErrorState.showFullscreenGenericError) {
                // Checked first, so if both full-screen flags are set the generic error screen is
                // the one shown.
                ErrorScreen(
                    onTryAgain = fullscreenErrorTryAgainHandler,
                    onVisitWebsite = fullscreenErrorVisitWebsiteHandler
                )
            } else if (pinErrorState.showFullscreenNetworkError) {
                // Both full-screen errors share the same handlers: Try again restarts the auth
                // tree, and visiting the website opens the brands URL through the shared view
                // model.
                NoNetworkErrorScreen(
                    onTryAgain = fullscreenErrorTryAgainHandler,
                    onVisitWebsite = fullscreenErrorVisitWebsiteHandler
                )
            } else {
                androidx.compose.foundation.layout.Column(
                    modifier = androidx.compose.ui.Modifier.fillMaxSize(),
                    horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally
                ) {
                    // Align.Start overrides the column's centred alignment, so the back button
                    // sits at the leading edge.
                    val modifier = androidx.compose.ui.Modifier.align(androidx.compose.ui.Alignment.Start)
                    androidx.compose.material.IconButton(
                        onClick = { onBack() },
                        modifier = modifier.padding(start = AppSpacing.spacingXs, top = AppSpacing.spacingXs)
                    ) {
                        androidx.compose.material.Text(text = "")
                    }

                    // LOGIN_PIN uses the spacingGiant gap. Both EXISTING modes use the
                    // pinTopSpacing dimension resource, and any other mode adds no spacer.
                    when (pinLoginVariant) {
                        PinMode.LOGIN_PIN -> androidx.compose.foundation.layout.Spacer(
                            modifier = androidx.compose.ui.Modifier.height(AppSpacing.spacingGiant)
                        )
                        PinMode.EXISTING_PIN, PinMode.EXISTING_PIN_OPTS -> { androidx.compose.foundation.layout.Spacer(
                            modifier = androidx.compose.ui.Modifier.height(
                                androidx.compose.ui.res.dimensionResource(id = DimenRes2.pinTopSpacing)
                            )
                        ) }
                        else -> Unit
                    }

                    androidx.compose.material.Text(
                        text = titleText,
                        modifier = androidx.compose.ui.Modifier.testTag("titleText"),
                        style = AppTheme.titleTextStyle
                    )

                    androidx.compose.foundation.layout.Spacer(
                        modifier = androidx.compose.ui.Modifier.height(AppSpacing.spacingHuge)
                    )
                    PinEntryPreview(savedPin)

                    androidx.compose.foundation.layout.Spacer(
                        modifier = androidx.compose.ui.Modifier.height(AppSpacing.spacingHuge)
                    )

                    // Branch order sets precedence: if showInvalidPinError and
                    // pinAttemptsExceededDialog are both true, only the inline error shows until
                    // the error state changes.
                    if (pinErrorState.showInvalidPinError) {
                        // This scope and the Animatable exist only while this branch is composed.
                        // Each time the invalid-PIN error appears, the text starts at offset 0 and
                        // shakes once. A new PinErrorState that keeps the flag true leaves the
                        // branch in place and does not shake again.
                        val coroutineScope = androidx.compose.runtime.rememberCoroutineScope()
                        val animationFloat = remember { androidx.compose.animation.core.Animatable(0f) }
                        androidx.compose.material.Text(
                            text = androidx.compose.ui.res.stringResource(id = StringResources.invalidPinMessage),
                            modifier = androidx.compose.ui.Modifier
                                .testTag("pinError")
                                .offset(x = animationFloat.value.dp, 0.dp),
                            color = AppColors.backgroundColor,
                            style = AppTheme.bodyTextStyle
                        )

                        androidx.compose.runtime.LaunchedEffect(true) {
                            shakeAnimation(
                                animationFloat,
                                coroutineScope
                            )
                        }
                    } else if (pinErrorState.pinAttemptsExceededDialog) {
                        // OK sends OnPinAttemptsExceeded, carrying the auth state, to the view
                        // model.
                        alertMessageDialog(
                            titleRes = StringResources.pinAttemptsExceededTitle,
                            messageRes = StringResources.alertMessage,
                            negativeRes = android.R.string.ok,
                            dismissButtonOnClick = pinAttemptsExceededDialogHandler
                        )
                    } else if (pinErrorState.showUserLockedDialog) {
                        // OK tells the view model the deactivated-user dialog was dismissed, even
                        // though this dialog uses the user-locked title.
                        alertMessageDialog(
                            titleRes = StringResources.userLockedTitle,
                            messageRes = StringResources.alertMessage,
                            negativeRes = android.R.string.ok,
                            dismissButtonOnClick = lockedDialogDismissHandler
                        )
                    } else if (pinErrorState.showUserDeactivatedDialog) {
                        // The only dialog with two buttons. Confirm asks the shared view model to
                        // launch the dialler, and dismiss clears the local error state.
                        alertMessageDialog(
                            titleRes = StringResources.userDeactivatedTitle,
                            messageRes = StringResources.userDeactivatedMessage,
                            positiveRes = StringResources.userDeactivatedConfirm,
                            negativeRes = StringResources.userDeactivatedDismiss,
                            positiveClick = deactivatedDialogConfirmHandler,
                            dismissButtonOnClick = dialogDismissHandler
                        )
                    } else if (pinErrorState.showNewBiometricsEnrolledDialog) {
                        // Cancel only clears the local error state and sends nothing to either
                        // view model.
                        alertMessageDialog(
                            titleRes = StringResources.newBiometricsTitle,
                            messageRes = StringResources.newBiometricsMessage,
                            negativeRes = android.R.string.cancel,
                            dismissButtonOnClick = dialogDismissHandler
                        )
                    } else if (pinErrorState.showTooManyAttemptsError) {
                        // OK restarts the auth tree through the same handler as the full-screen
                        // Try again button.
                        alertMessageDialog(
                            titleRes = StringResources.tooManyAttemptsTitle,
                            messageRes = StringResources.alertMessage,
                            negativeRes = android.R.string.ok,
                            dismissButtonOnClick = fullscreenErrorTryAgainHandler
                        )
                    }

                    androidx.compose.foundation.layout.Spacer(
                        modifier = androidx.compose.ui.Modifier.height(AppSpacing.spacingXs)
                    )
                    // Each keypad action goes straight to the view model, which owns the entered
                    // digits shown by PinEntryPreview above.
                    PinEntryKeypad(onAction = onKeyPress)
                    androidx.compose.foundation.layout.Spacer(
                        modifier = androidx.compose.ui.Modifier.height(AppSpacing.spacingMd)
                    )
                }

            }
            if (showDisplayPinSetupDialog) {
                // Sits outside the error branches, so the timed dialog can show over any of them.
                // It is given saveConfigAndNavigate as its callback.
                val dialogMessage = androidx.compose.ui.res.stringResource(id = StringResources.pinSetupDialogMessage)
                val dialogOnDismiss: () -> Unit = displayPinSetupExecuteAfter
                TimedDialog(
                    loadingLabel = dialogMessage,
                    callback = dialogOnDismiss
                )
            }
            LoadingProgressOverlay(show = isLoading)
        }
    )
}

/**
 * Implements the composable function type that navigation destinations take, so an instance can be
 * passed as a route's content. Calls to PinLoginScreen with these arguments resolve to the
 * top-level function above, not to this class.
 */
internal class PinLoginScreen(
    private val sharedViewModel: SharedViewModel,
    private val navHostController: NavHostController,
) : @Composable (AnimatedVisibilityScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(animVisScope: AnimatedVisibilityScope, navBackStackEntry: NavBackStackEntry) {
        // The empty handler consumes system back presses on this destination. Together with onBack
        // = {}, this means that in LOGIN_PIN mode neither system back nor the on-screen button
        // leaves the screen.
        BackHandler {}
        // hiltViewModel is scoped to this owner, and the screen fails fast with an error if
        // composition provides none.
        val viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        PinLoginScreen(
            pinLoginViewModel = hiltViewModel<PinLoginViewModel>(viewModelStoreOwner),
            sharedViewModel = sharedViewModel,
            onBack = {},
            onNavigate = { navigateEvent: SharedViewModel.NavigationEvent.Navigate ->
                navHostController.navigate(navigateEvent.route)
            },
            pinLoginVariant = PinMode.LOGIN_PIN,
        )
    }
}
