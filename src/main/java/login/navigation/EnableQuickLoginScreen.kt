/*
 * Renders the step that offers quick login and connects it to two view models.
 * EnableQuickLoginViewModel drives screen state, loading, setup dialogs and login results, while
 * SharedViewModel holds the current auth Node and relays navigation. EnableQuickLoginScreen
 * collects their flows in one long-lived effect and turns results into haptics, node updates,
 * snackbars and navigation. It passes plain values and callbacks to the stateless
 * EnableQuickLoginContent, and each button handler sends a UiEvent with the node read from
 * SharedViewModel at click time. The EnableQuickLoginScreen class places the screen in a
 * navigation graph, supplying a Hilt-provided view model and a NavHostController for routes.
 */
package login.navigation

import android.R
import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import androidx.fragment.app.FragmentActivity
import app.auth.callback.AuthErrorCode
import res.StringResources
import app.theme.AppSpacing.spacingLg as BlockSpacing
import app.theme.AppTheme.bodyTextStyle as BodyTextStyle
import app.theme.AppColors.hintColor as HintTextColor
import app.theme.AppTheme.defaultTextStyle as HintTextStyle
import app.theme.AppSpacing.spacingMd as HorizontalSpacing
import app.theme.AppSpacing.spacingMd as ItemSpacing
import app.theme.ButtonPrimary as PrimaryButton
import app.theme.ButtonSecondary as SecondaryButton
import app.theme.AppSpacing.spacingXl as SectionSpacing
import app.theme.ButtonTransparentSecondary as TertiaryButton
import app.theme.AppTheme.titleTextStyle as TitleTextStyle
import app.theme.AppSpacing.spacingXl as TopSpacing
import app.ui.util.HapticUtils
import app.ui.util.authenticate
import app.links.AppUrl
import app.onboarding.state.DefaultErrorState
import app.onboarding.state.EnableQuickLoginUserState
import app.onboarding.state.LoginNavigationEvent
import app.onboarding.state.PinErrorAction
import commonui.ErrorScreen
import commonui.LoadingDialog
import commonui.LoadingProgressOverlay
import commonui.NoNetworkErrorScreen
import commonui.TimedDialog
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.EnableQuickLoginViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel
import org.forgerock.android.auth.Node
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Stateful entry point that owns the remembered UI state, collects the view model flows and hands
 * drawing to EnableQuickLoginContent. When isFromElvaVo is true and biometrics are supported, a
 * biometric prompt starts as soon as the screen enters composition.
 */
@Composable
internal fun EnableQuickLoginScreen(
    isFromElvaVo: Boolean = false,
    enableQuickLoginViewModel: au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.EnableQuickLoginViewModel,
    sharedViewModel: au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel,
    onNavigate: (SharedViewModel.NavigationEvent.Navigate) -> Unit
) {
    // Shared MutableState, so every handler below reads .value when it fires and sees node changes
    // made by the collectors in the meantime.
    val currentNode: MutableState<Node?> = sharedViewModel.getCurrentState()
    val featureSupportedState: State<Boolean> =
        enableQuickLoginViewModel.isBiometricSupportedState
    val userState by enableQuickLoginViewModel.screenState.collectAsState()
    // The State object is remembered once, but reading loading.value during composition still
    // subscribes to its changes.
    val loading: State<Boolean> = remember { enableQuickLoginViewModel.loading }
    // A StopLoading event sets this to hide the overlay early. Example: loading goes true,
    // StopLoading arrives and the overlay hides; when loading turns false the effect below resets
    // the flag, so the next loading spell shows the overlay again.
    val loadingStopped = remember { mutableStateOf(false) }
    LaunchedEffect(loading.value) {
        if (!loading.value) loadingStopped.value = false
    }
    // Holds the last setup dialog action from setupNodesFlow and starts as Dismiss, so no dialog
    // shows before the first emission.
    val loadingBiometric = remember { mutableStateOf<PinErrorAction>(PinErrorAction.Dismiss) }
    // Keeps the last DefaultErrorState received, which drives both the snackbar choice and the
    // fullscreen error flags.
    val errorState = remember { mutableStateOf(DefaultErrorState()) }
    val snackBarHost = remember { SnackbarHostState() }
    val context = LocalContext.current
    val view = LocalView.current
    val haptic = LocalHapticFeedback.current
    // Requires the hosting context to be a FragmentActivity, which authenticate receives below;
    // any other context makes this cast throw.
    val fragmentActivity = context as FragmentActivity

    val okButtonText = stringResource(R.string.ok)

    // Strings are resolved here during composition because stringResource is composable and cannot
    // be called inside the coroutines below.
    val biometricTitle = stringResource(StringResources.quick_login_network_error)
    val biometricSubtitle = stringResource(StringResources.quick_login_generic_error)
    val biometricNegativeButtonTitle = stringResource(StringResources.quick_login_too_many_attempts)
    val networkError = stringResource(StringResources.biometric_prompt_title)
    val genericError = stringResource(StringResources.biometric_prompt_subtitle)
    val tooManyAttemptsError = stringResource(StringResources.biometric_prompt_description)
    val cancelTexts = stringResource(R.string.cancel)

    // Read on every recomposition and passed down, so the buttons follow the current support
    // value.
    val isUserBioCapable = featureSupportedState.value

    // Keyed on a constant, so the collectors start once when the screen enters composition and are
    // cancelled together when it leaves; recompositions do not restart them.
    LaunchedEffect(true) {
        // coroutineScope lets the four launches run concurrently as children of the effect.
        coroutineScope {
            launch {
                sharedViewModel.getNavigationState().collect { event ->
                    when (event) {
                        is SharedViewModel.NavigationEvent.Navigate -> {
                            // Forwards a new Navigate built from the event's route alone.
                            val navEvent = SharedViewModel.NavigationEvent.Navigate(event.route)
                            onNavigate(navEvent)
                        }

                        SharedViewModel.NavigationEvent.StopLoading -> {
                            // Hides the overlay until the view model's loading state next clears
                            loadingStopped.value = true
                        }
                    }
                }
            }
            launch {
                // collectLatest only assigns here, so each new dialog action immediately replaces
                // the previous one.
                enableQuickLoginViewModel.setupNodesFlow.collectLatest {
                    loadingBiometric.value = it
                }
            }

            launch {
                // Sequential collect: showSnackbar suspends until the snackbar is dismissed, so
                // later navigation results wait until then.
                enableQuickLoginViewModel.navigationResultsFlow.collect {
                    when (it) {
                        LoginNavigationEvent.Login -> {
                            HapticUtils.performConfirmHaptic(view)
                            sharedViewModel.processUiEvent(SharedViewModel.UiEvent.NavigateHome)
                        }

                        is LoginNavigationEvent.NodeSuccess -> {
                            HapticUtils.performConfirmHaptic(view)
                            sharedViewModel.onStateUpdate(SharedViewModel.NodeEvent.SetCurrentNode(it.node))
                        }

                        is LoginNavigationEvent.UiError -> {
                            // A node attached to an error replaces the shared node, so later
                            // handlers send it with their events.
                            it.node?.let { node ->
                                sharedViewModel.onStateUpdate(SharedViewModel.NodeEvent.UpdateCurrentNode(node))
                            }
                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                            // Only a DefaultErrorState replaces the stored one; otherwise the
                            // snackbar type of the previous error is reused below.
                            if (it.errorState is DefaultErrorState) {
                                errorState.value = it.errorState
                            }
                            // Maps the error code to a snackbar with an OK action. Other codes
                            // show none, which leaves any fullscreen flags in errorState to
                            // EnableQuickLoginContent.
                            when (errorState.value.snackbarType) {
                                AuthErrorCode.NETWORK -> {
                                    snackBarHost.showSnackbar(
                                        biometricTitle,
                                        okButtonText
                                    )
                                }

                                AuthErrorCode.GENERIC -> {
                                    snackBarHost.showSnackbar(
                                        biometricSubtitle,
                                        okButtonText
                                    )
                                }

                                AuthErrorCode.TOO_MANY_BIOMETRIC_ATTEMPTS -> {
                                    snackBarHost.showSnackbar(
                                        biometricNegativeButtonTitle,
                                        okButtonText
                                    )
                                }

                                else -> {

                                }
                            }
                        }

                        LoginNavigationEvent.NavigateToElvaVo -> {
                            HapticUtils.performConfirmHaptic(view)
                            sharedViewModel.processUiEvent(
                                SharedViewModel.UiEvent.NavigateToElvaVo
                            )
                        }

                        else -> {}
                    }

                }
            }
            launch {
                // Checked once when the effect starts. isFromElvaVo stays false when the screen is
                // entered through the EnableQuickLoginScreen class, so no prompt is launched from
                // there.
                if (isFromElvaVo && featureSupportedState.value) {
                    // The cast below requires getCryptoObject to return a
                    // BiometricPrompt.CryptoObject for the current node.
                    val cryptoObject = enableQuickLoginViewModel.getCryptoObject(currentNode = currentNode.value)
                    // Each of the four result callbacks reports an outcome to the view model as a
                    // UiEvent, tagged with the node current at that moment.
                    authenticate(
                        fragmentActivity,
                        cryptoObject as BiometricPrompt.CryptoObject,
                        {
                            enableQuickLoginViewModel.onUiEvent(
                                EnableQuickLoginViewModel.UiEvent.OnBioSuccess,
                                currentNode = currentNode.value
                            )
                        },
                        {
                            enableQuickLoginViewModel.onUiEvent(
                                EnableQuickLoginViewModel.UiEvent.OnTooManyBioAttempts,
                                currentNode = currentNode.value
                            )
                        },
                        {
                            enableQuickLoginViewModel.onUiEvent(
                                EnableQuickLoginViewModel.UiEvent.OnBioSetupCancelled,
                                currentNode = currentNode.value
                            )
                        },
                        {
                            enableQuickLoginViewModel.onUiEvent(
                                EnableQuickLoginViewModel.UiEvent.OnTooManyBioAttempts,
                                currentNode = currentNode.value
                            )
                        },
                        networkError,
                        genericError,
                        tooManyAttemptsError,
                        cancelTexts,
                    )
                }
            }
        }
    }

    // Arguments go in by position, so their order must match EnableQuickLoginContent's parameter
    // list.
    EnableQuickLoginContent(
        // Data
        errorState.value,
        // UI Events
        {
            // fullscreenErrorTryAgainHandler
            val restartAuthTree = EnableQuickLoginViewModel.UiEvent.RestartAuthTree
            // Restarting the auth tree is the try-again action on both fullscreen error screens.
            enableQuickLoginViewModel.onUiEvent(restartAuthTree, currentNode = currentNode.value)

        },
        {
            // fullscreenErrorVisitWebsiteHandler
            sharedViewModel.processUiEvent(
                SharedViewModel.UiEvent.NavigateToUrl(AppUrl.OUR_BRANDS.toUri())
            )

        },
        snackBarHost,
        {
            // onEnableBiometricsAccess
            enableQuickLoginViewModel.onUiEvent(
                EnableQuickLoginViewModel.UiEvent.OnEnableBiometricsAccess,
                currentNode = currentNode.value
            )

        },
        {
            // onEnablePinAccess
            enableQuickLoginViewModel.onUiEvent(
                EnableQuickLoginViewModel.UiEvent.OnEnablePinAccess,
                currentNode = currentNode.value
            )

        },
        {
            // onMaybeLater
            enableQuickLoginViewModel.onUiEvent(
                EnableQuickLoginViewModel.UiEvent.OnMaybeLater,
                currentNode = currentNode.value
            )

        },
        isUserBioCapable,
        loading.value && !loadingStopped.value,
        userState,
        loadingBiometric.value,

        )
}


/**
 * Stateless layout. It shows a fullscreen error screen when a flag in errorState is set, and
 * otherwise the image, texts and action buttons. The loading overlay and any setup dialog are
 * always layered over either one.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun EnableQuickLoginContent(
    errorState: DefaultErrorState,
    fullscreenErrorTryAgainHandler: () -> Unit,
    fullscreenErrorVisitWebsiteHandler: () -> Unit,
    snackBarHostState: SnackbarHostState,
    onEnableBiometricsAccess: () -> Unit,
    onEnablePinAccess: () -> Unit,
    onMaybeLater: () -> Unit,
    featureSupportedState: Boolean,
    isLoading:Boolean,
    userState: EnableQuickLoginUserState,
    biometricLoadingState: PinErrorAction
) {
    // Wraps the caller's SnackbarHostState, so snackbars shown by the screen's collectors appear
    // in this Scaffold.
    val scaffoldState = rememberScaffoldState(snackbarHostState = snackBarHostState)



    Scaffold(
        modifier = Modifier.semantics {
            // Exposes the testTag values as resource IDs for UI Automator tests.
            testTagsAsResourceId = true
        },
        scaffoldState = scaffoldState,
        snackbarHost = { SnackbarHost(it) }
    ) { paddingValues ->
        val topPadding = paddingValues.calculateTopPadding()
        // If both fullscreen flags are set, the generic error screen shows, because when takes the
        // first true branch.
        when {
            errorState.showFullscreenGenericError -> {
                ErrorScreen(
                    fullscreenErrorTryAgainHandler,
                    fullscreenErrorVisitWebsiteHandler
                )
            }

            errorState.showFullscreenNetworkError -> {
                NoNetworkErrorScreen(
                    fullscreenErrorTryAgainHandler,
                    fullscreenErrorVisitWebsiteHandler
                )

            }

            else -> {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The image and the description both come from resource IDs in userState.
                    Image(
                        painter = painterResource(userState.image),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = TopSpacing)
                            .testTag("enableQuickLoginImage"),
                        contentScale = ContentScale.Fit
                    )
                    Spacer(modifier = Modifier.height(BlockSpacing))
                    Text(
                        text = stringResource(StringResources.enable_quick_login_title),
                        modifier = Modifier.testTag("enableQuickLoginTitle"),
                        style = TitleTextStyle
                    )
                    Spacer(modifier = Modifier.height(ItemSpacing))
                    Text(
                        text = stringResource(userState.description),
                        modifier = Modifier
                            .testTag("enableQuickLoginDescription")
                            .padding(start = HorizontalSpacing, end = HorizontalSpacing),
                        style = BodyTextStyle.copy(textAlign = TextAlign.Center)
                    )
                    Spacer(modifier = Modifier.height(SectionSpacing))
                    // The primary action enables biometrics when supported, otherwise the PIN
                    PrimaryButton(
                        {
                            // With support the tag reads enableBiometricsAccessButton; without it,
                            // this button takes over the enablePinAccessButton tag.
                            if (featureSupportedState) {
                                onEnableBiometricsAccess()
                            } else {
                                onEnablePinAccess()
                            }
                        },
                        stringResource(userState.primaryButton),
                        Modifier
                            .fillMaxWidth()
                            .padding(start = HorizontalSpacing, end = HorizontalSpacing)
                            .testTag(
                                if (featureSupportedState) "enableBiometricsAccessButton" else "enablePinAccessButton"
                            )
                    )
                    Spacer(modifier = Modifier.height(ItemSpacing))
                    // The separate PIN button appears only when biometrics hold the primary slot,
                    // so PIN is offered exactly once either way.
                    if (featureSupportedState) {
                        SecondaryButton(
                            { onEnablePinAccess() },
                            stringResource(StringResources.enable_pin_access),
                            Modifier
                                .fillMaxWidth()
                                .padding(start = HorizontalSpacing, end = HorizontalSpacing)
                                .testTag("enablePinAccessButton")
                        )
                        Spacer(modifier = Modifier.height(ItemSpacing))
                    }
                    // Maybe later is always offered, whatever the biometric support.
                    TertiaryButton(
                        { onMaybeLater() },
                        stringResource(StringResources.maybe_later),
                        Modifier
                            .fillMaxWidth()
                            .padding(start = HorizontalSpacing, end = HorizontalSpacing)
                            .testTag("maybeLaterButton")
                    )
                    // The weighted spacer takes the height left in the Column and pushes the hint
                    // text to the bottom.
                    Spacer(modifier = Modifier.weight(1f))
                    Text(
                        text = stringResource(StringResources.prompt_hint),
                        modifier = Modifier
                            .padding(bottom = BlockSpacing)
                            .testTag("promptHintText"),
                        color = HintTextColor,
                        style = HintTextStyle
                    )
                }
            }
        }
        // Emitted after the main content, so it is drawn over it.
        LoadingProgressOverlay(isLoading)
        // Retry shows a loading dialog and Confirm a timed dialog; Dismiss and any other action
        // show nothing.
        when (biometricLoadingState) {
            PinErrorAction.Dismiss -> {}

            PinErrorAction.Retry -> {
                LoadingDialog(
                    true,
                    loadingLabel = stringResource(StringResources.quick_login_loading)
                )
            }

            PinErrorAction.Confirm -> {
                TimedDialog(loadingLabel = stringResource(StringResources.quick_login_dialog_message))
            }

            else -> {}

        }

    }
}

/**
 * Navigation wrapper for a graph destination. The shared view model and NavHostController are
 * supplied at construction, and the quick login view model comes from Hilt, scoped to the current
 * view model store owner.
 */
internal class EnableQuickLoginScreen(
    private val sharedViewModel: SharedViewModel,
    private val navController: NavHostController
) {
    /**
     * Extension on AnimatedVisibilityScope so it can be called from an animated destination; each
     * Navigate is sent to navController by its route string.
     */
    @Composable
    fun AnimatedVisibilityScope.Content(backStackEntry: NavBackStackEntry) {
        // An enabled BackHandler consumes system back, so back presses run
        // EnableQuickLoginNoOpAction instead of popping this destination.
        BackHandler(onBack = EnableQuickLoginNoOpAction)

        EnableQuickLoginScreen(
            enableQuickLoginViewModel = hiltViewModel<EnableQuickLoginViewModel>(),
            sharedViewModel = sharedViewModel,
            onNavigate = { navController.navigate(it.route) }
        )
    }
}
