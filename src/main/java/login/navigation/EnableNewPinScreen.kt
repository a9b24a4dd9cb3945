/*
 * Drives the screen on which a user creates a new PIN and then enters it again, for the variants
 * given by AuthFlow. EnableNewPinScreen reads the PIN text, screen state and processing flag from
 * EnableNewPinViewModel and the current auth node from SharedViewModel. It hands plain values and
 * callbacks to EnableNewPinScreenContent, which draws either a full-screen error or the PIN
 * layout. EnableNewPinEffect runs alongside it: it collects navigation events from the shared view
 * model and result events from the PIN view model, and writes back into two states the root owns,
 * the loading flag and the error form. ShowError draws an error line that shakes when it appears.
 */
package login.navigation

import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import au.com.mivozo.marketplace.base.presentation.commonui.viewmodel.ViewModelDisposableEffect
import au.com.mivozo.marketplace.base.presentation.home.ui.IprRoute
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.EnableNewPinViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.PinPadAction
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel
import app.auth4.AuthFlow
import app.onboarding.state.EnableNewPinErrorState
import app.onboarding.state.LoginNavigationEvent
import app.res.ResourceIds
import app.res.StringResources
import app.res.DimenRes2
import app.theme.AppColors
import app.theme.AppSpacing
import app.theme.AppTheme
import app.links.AppUrl
import app.auth.callback.AuthErrorCode
import commonui.alertMessageDialog
import commonui.ErrorScreen
import commonui.LoadingDialog
import commonui.LoadingProgressOverlay
import commonui.NoNetworkErrorScreen
import commonui.TimedDialog
import pinpad.PinEntryKeypad
import pinpad.PinEntryPreview
import pinpad.shakeAnimation
import app.ui.util.HapticUtils
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Root of the screen. State that both the effect and the content need is created here, so both
 * work on the same instances. enableNewPinVariant picks the back or close icon, decides what the
 * back button does, and decides whether a snackbar is followed by navigation to the profile route.
 */
@Composable
internal fun EnableNewPinScreen(
    enableNewPinViewModel: EnableNewPinViewModel,
    sharedViewModel: SharedViewModel,
    onNavigate: (SharedViewModel.NavigationEvent.Navigate) -> Unit,
    onBack: () -> Unit = {},
    enableNewPinVariant: AuthFlow
) {
    // These are delegated reads, so any change to these view model states recomposes this
    // function.
    val pinInput by enableNewPinViewModel.pinInput
    val screenState by enableNewPinViewModel.screenState
    val isProcessing by enableNewPinViewModel.isProcessing
    // The current auth node is sent to the view model through ViewModelDisposableEffect and is
    // passed in the OnClose event of the close button.
    val currentAuthNode by sharedViewModel.getCurrentState()
    // This holds a State rather than a Boolean. The first composition wraps the view model's
    // isLoading state, and the StopLoading branch below swaps in a new state holding false. The
    // content reads isLoading.value.value, so both a change in the view model's state and that
    // swap reach the overlay.
    val isLoading = remember { mutableStateOf(enableNewPinViewModel.isLoading) }
    // The error form starts as a default EnableNewPinErrorState and is replaced only by UiError
    // events. It survives recomposition but is lost when the screen leaves composition.
    val form = remember { mutableStateOf(EnableNewPinErrorState()) }
    val snackbarHostState = remember { SnackbarHostState() }


    val view = LocalView.current
    val hapticFeedbackManager = LocalHapticFeedback.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // These strings are resolved here because stringResource can only be called in composition.
    // The snackbar lambda and the effect run outside it.
    val ok = stringResource(android.R.string.ok)
    // openSettings and retry are used as snackbar message texts, chosen by error code. The action
    // label is always the ok string.
    val openSettings = stringResource(StringResources.networkErrorSnackbar)
    val retry = stringResource(StringResources.genericErrorSnackbar)


    // Shows a snackbar and suspends until it is dismissed or its action is pressed. Only after
    // that, and only in PROFILE_FLOW, it navigates to the profile route. Every captured value is a
    // remember key, so a new lambda is built whenever one of them changes.
    val showSnackBarWithOkText: suspend (String) -> Unit =
        remember(snackbarHostState, ok, enableNewPinVariant, onNavigate) {
            { msg: String ->
                snackbarHostState.showSnackbar(
                    message = msg,
                    actionLabel = ok
                )
                if (enableNewPinVariant == AuthFlow.PROFILE_FLOW) {
                    onNavigate(SharedViewModel.NavigationEvent.Navigate(IprRoute.ProfileRoute.route))
                }
            }
        }

    // The lambda pushes the current node and variant into the view model. When it runs is decided
    // by ViewModelDisposableEffect together with lifecycleOwner.
    ViewModelDisposableEffect(lifecycleOwner, enableNewPinViewModel, {
        enableNewPinViewModel.setAuthNodeAndVariant(currentAuthNode, enableNewPinVariant)
    })


    // Draws nothing visible. It only starts the event collectors, which feed isLoading and form
    // back into the content below.
    EnableNewPinEffect(
        sharedViewModel = sharedViewModel,
        onNavigate = onNavigate,
        isLoading = isLoading,
        enableNewPinViewModel = enableNewPinViewModel,
        view = view,
        hapticFeedbackManager = hapticFeedbackManager,
        showSnackBarWithOkText = showSnackBarWithOkText,
        openSettings = openSettings,
        retry = retry,
        enableNewPinVariant = enableNewPinVariant,
        form = form
    )


    EnableNewPinScreenContent(
        pinText = pinInput,
        isLoading = isLoading.value.value,
        snackbarHostState = snackbarHostState,
        isProcessing = isProcessing,
        onKeyPadAction = { action -> enableNewPinViewModel.onKeyPadAction(action) },
        pinState = screenState,
        errorState = form.value,
        onRestartAuth = { enableNewPinViewModel.onEvent(EnableNewPinViewModel.ScreenEvent.RestartAuthTree) },
        onOpenBrands = { sharedViewModel.processUiEvent(SharedViewModel.UiEvent.NavigateToUrl(AppUrl.OUR_BRANDS.toUri())) },
        onBackClick = {
            when (enableNewPinVariant) {
                // In the mobile auth options flow, close is handled by the view model and carries
                // the current node, rather than being handled locally.
                AuthFlow.MOB_AUTH_OPTS_FLOW -> enableNewPinViewModel.onEvent(
                    EnableNewPinViewModel.ScreenEvent.OnClose(
                        currentNode = currentAuthNode
                    )
                )

                // PROFILE_FLOW defers to the caller's onBack. For any other variant the button
                // does nothing, and the content draws no icon for it.
                AuthFlow.PROFILE_FLOW -> onBack()
                else -> {}
            }
        },
        onResetToEnterPin = { enableNewPinViewModel.resetToEnterPin() },
        onSaveConfig = { enableNewPinViewModel.saveConfigAndNavigate() },
        variant = enableNewPinVariant
    )
}

/**
 * Turns the two event streams into navigation, haptics, snackbars and updates to the root's
 * loading and error state.
 */
@Composable
private fun EnableNewPinEffect(
    sharedViewModel: SharedViewModel,
    onNavigate: (SharedViewModel.NavigationEvent.Navigate) -> Unit,
    isLoading: MutableState<State<Boolean>>,
    enableNewPinViewModel: EnableNewPinViewModel,
    view: View,
    hapticFeedbackManager: HapticFeedback,
    showSnackBarWithOkText: suspend (String) -> Unit,
    openSettings: String,
    retry: String,
    enableNewPinVariant: AuthFlow,
    form: MutableState<EnableNewPinErrorState>
) {
    // The key true never changes. The block therefore starts once when this composable enters
    // composition and is cancelled when it leaves. It keeps the parameter values from that first
    // composition instead of restarting when they change.
    LaunchedEffect(true) {
        // coroutineScope runs the two collectors as concurrent children. It returns only once both
        // finish, and cancelling the effect cancels both.
        coroutineScope {
            launch {
                // collect suspends for as long as the stream is open. Each stream therefore needs
                // its own launch, or the second collector would never start while the first stream
                // stays open.
                sharedViewModel.getNavigationState().collect { event ->
                    when (event) {
                        is SharedViewModel.NavigationEvent.Navigate -> {
                            onNavigate(event)
                        }

                        SharedViewModel.NavigationEvent.StopLoading -> {
                            // Replaces the wrapped state instead of writing to it. The overlay
                            // turns off even though the view model's own isLoading state is not
                            // changed.
                            isLoading.value = mutableStateOf(false)
                        }
                    }
                }
            }
            launch {
                // Events are handled one at a time. A UiError that shows a snackbar suspends this
                // collector until the snackbar is gone, so later events wait.
                enableNewPinViewModel.events.collect { event ->
                    when (event) {
                        is LoginNavigationEvent.NavigateToProfile -> {
                            onNavigate(SharedViewModel.NavigationEvent.Navigate(IprRoute.ProfileRoute.route))
                        }

                        LoginNavigationEvent.Login -> {
                            // A confirm haptic plays before the shared view model is asked to
                            // navigate home. The same pattern applies to the NavigateToElvaVo
                            // branch below.
                            HapticUtils.performConfirmHaptic(view)
                            sharedViewModel.processUiEvent(SharedViewModel.UiEvent.NavigateHome)
                        }

                        LoginNavigationEvent.NavigateToElvaVo -> {
                            HapticUtils.performConfirmHaptic(view)
                            sharedViewModel.processUiEvent(SharedViewModel.UiEvent.NavigateToElvaVo)
                        }

                        is LoginNavigationEvent.UiError -> {
                            // When the error carries a new node, both view models are moved to it
                            // so that the next attempt works against that node. A null node leaves
                            // them unchanged.
                            event.node?.let { newNode ->
                                sharedViewModel.onStateUpdate(SharedViewModel.NodeEvent.UpdateCurrentNode(newNode))
                                enableNewPinViewModel.setAuthNodeAndVariant(
                                    newNode, enableNewPinVariant
                                )
                            }
                            // The long-press haptic plays for every UiError, whether or not a
                            // snackbar follows.
                            hapticFeedbackManager.performHapticFeedback(HapticFeedbackType.LongPress)
                            event.errorState.let {
                                // Error states of any other type are ignored, and the switch below
                                // then reads the previous form's snackbarType. For example, a
                                // NETWORK error followed by an error of another type shows the
                                // network text again.
                                if (it is EnableNewPinErrorState) {
                                    form.value = it
                                }
                            }

                            // Only NETWORK and GENERIC show a snackbar. Full-screen and inline
                            // flags in the form are picked up by the content through errorState.
                            when (form.value.snackbarType) {
                                AuthErrorCode.NETWORK -> {
                                    showSnackBarWithOkText(openSettings)
                                }

                                AuthErrorCode.GENERIC -> {
                                    showSnackBarWithOkText(retry)
                                }

                                else -> {}
                            }
                        }

                        is LoginNavigationEvent.NodeSuccess -> {
                            // A successful node result plays a confirm haptic and stores the
                            // event's node as the shared view model's current node.
                            HapticUtils.performConfirmHaptic(view)
                            sharedViewModel.onStateUpdate(
                                SharedViewModel.NodeEvent.SetCurrentNode(event.node)
                            )
                        }

                        else -> {}
                    }
                }
            }
        }
    }
}

/**
 * Holds no state of its own beyond the scaffold. Every input arrives as a parameter and every user
 * action leaves through a callback.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun EnableNewPinScreenContent(
    pinText: String,
    isLoading: Boolean,
    snackbarHostState: SnackbarHostState,
    isProcessing: Boolean,
    onKeyPadAction: (PinPadAction) -> Unit,
    pinState: EnableNewPinViewModel.EnableNewPinScreenState,
    errorState: EnableNewPinErrorState,
    onRestartAuth: () -> Unit,
    onOpenBrands: () -> Unit,
    onBackClick: () -> Unit,
    onResetToEnterPin: () -> Unit,
    onSaveConfig: () -> Unit,
    variant: AuthFlow
) {
    // The scaffold state is built around the root's SnackbarHostState, so snackbars shown by the
    // effect appear in this scaffold.
    val scaffoldState = rememberScaffoldState(snackbarHostState = snackbarHostState)
    // testTagsAsResourceId exposes tags such as "titleText" and "pinError" as resource ids for UI
    // Automator tests.
    Scaffold(
        modifier = Modifier.semantics { testTagsAsResourceId = true },
        scaffoldState = scaffoldState,
        snackbarHost = { SnackbarHost(hostState = it) }
    ) { innerPadding ->
        val topPadding = innerPadding.calculateTopPadding()
        // The order sets precedence: the generic full-screen error beats the network one. Either
        // one replaces the whole PIN layout, including the loading dialog and overlay.
        when {
            errorState.showFullscreenGenericError -> {
                ErrorScreen(
                    onTryAgain = onRestartAuth,
                    onVisitWebsite = onOpenBrands
                )
            }

            errorState.showFullscreenNetworkError -> {
                NoNetworkErrorScreen(
                    onTryAgain = onRestartAuth,
                    onVisitWebsite = onOpenBrands
                )
            }

            else -> {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The button is always placed at the start edge. When the variant matches
                    // neither branch its icon slot is empty, but it still takes space and still
                    // calls onBackClick.
                    IconButton(
                        onClick = onBackClick,
                        modifier = Modifier
                            .align(Alignment.Start)
                            .padding(
                                start = AppSpacing.spacingXs,
                                top = AppSpacing.spacingXs
                            )
                    ) {
                        if (variant == AuthFlow.PROFILE_FLOW) {
                            Icon(
                                imageVector = ImageVector.vectorResource(ResourceIds.backIcon),
                                contentDescription = stringResource(StringResources.backContentDescription),
                                tint = AppColors.highlightColor
                            )
                        } else if (variant == AuthFlow.MOB_AUTH_OPTS_FLOW) {
                            Icon(
                                imageVector = ImageVector.vectorResource(ResourceIds.closeIcon),
                                contentDescription = stringResource(StringResources.closeContentDescription),
                                tint = AppColors.highlightColor
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(dimensionResource(DimenRes2.titleTopSpacing)))
                    // Only VerifyPin shows the verify title. Every other state, including Init and
                    // PinSetupComplete, shows the create title.
                    val pinIsVerify =
                        pinState is EnableNewPinViewModel.EnableNewPinScreenState.VerifyPin

                    val title = if (pinIsVerify) stringResource(StringResources.verifyPinTitle) else stringResource(StringResources.createPinTitle)
                    Text(
                        text = title,
                        style = AppTheme.titleTextStyle,
                        modifier = Modifier.testTag("titleText")
                    )

                    Spacer(modifier = Modifier.height(AppSpacing.spacingHuge))
                    // PinEntryPreview receives the pin text exactly as the view model holds it.
                    PinEntryPreview(pinText)

                    Spacer(modifier = Modifier.height(AppSpacing.spacingHuge))
                    // The biometrics message wins when several flags are set. The not-same-PIN and
                    // low-complexity flags share a single message.
                    if (errorState.showNewBiometricsEnrolledDialog) {
                        val msgResId = StringResources.newBiometricsEnrolledError
                        ShowError(stringResource(msgResId))
                    } else if ((errorState.showNotSamePinError || errorState.showLowComplexityError)) {
                        ShowError(stringResource(StringResources.pinErrorMessage))
                    }

                    // Init opens an alert whose dismiss button calls onResetToEnterPin.
                    // PinSetupComplete shows a TimedDialog with onSaveConfig as its callback. In
                    // both cases the keypad below stays composed.
                    if (pinState is EnableNewPinViewModel.EnableNewPinScreenState.Init) {
                        alertMessageDialog(
                            titleRes = StringResources.pinAlertTitle,
                            messageRes = StringResources.pinAlertMessage,
                            negativeRes = StringResources.pinAlertButton,
                            dismissButtonOnClick = onResetToEnterPin
                        )
                    } else if (pinState is EnableNewPinViewModel.EnableNewPinScreenState.PinSetupComplete) {
                        TimedDialog(
                            loadingLabel = stringResource(StringResources.pinSetupCompleteMessage),
                            callback = onSaveConfig,
                        )
                    }
                    Spacer(modifier = Modifier.height(AppSpacing.spacingXs))
                    // Keypad actions are forwarded unchanged to the view model's onKeyPadAction.
                    PinEntryKeypad(
                        onAction = onKeyPadAction
                    )

                    Spacer(modifier = Modifier.height(AppSpacing.spacingXxl))
                }

                // Both indicators sit after the Column, not inside it. isProcessing drives the
                // dialog and the root's loading flag drives the overlay, so each can be shown
                // without the other.
                LoadingDialog(isProcessing, stringResource(StringResources.loadingMessage))
                LoadingProgressOverlay(isLoading)
            }
        }
    }
}

/**
 * Draws the message in the error colour, shifted sideways by an animated offset.
 */
@Composable
private fun ShowError(message: String) {
    val coroutineScope = rememberCoroutineScope()
    // The offset starts at 0f and is read below as dp. A value of 6f, for example, moves the text
    // 6.dp to the right.
    val offsetX = remember { Animatable(0f) }
    Text(
        text = message,
        color = AppColors.errorColor,
        textAlign = TextAlign.Center,
        style = AppTheme.bodyTextStyle,
        modifier = Modifier
            .testTag("pinError")
            .offset(x = offsetX.value.dp, y = 0.dp)
            .padding(start = 40.dp, end = 40.dp)
    )
    // The shake starts once each time ShowError enters composition. The two error branches above
    // are separate call sites, so switching between their messages creates a fresh ShowError and
    // replays the shake. A message that stays on screen does not shake again.
    LaunchedEffect(true) {
        // shakeAnimation receives both the Animatable and the scope remembered for this
        // composable.
        shakeAnimation(offsetX, coroutineScope)
    }
}
