/*
 * Shows the screen a user sees after a verification email has been sent, and connects its buttons
 * and error handling to two view models. When the screen enters composition,
 * EmailVerificationSentScreen starts two collectors that run side by side. One passes shared
 * navigation events on to onNavigate. The other turns the email view model's events into node
 * updates on the shared view model, a stored error state and snackbars. User clicks go back to the
 * email view model as AuthEvents carrying the shared current node, and the brands link goes to the
 * shared view model. EmailVerificationSentContent holds no logic of its own: from the values it is
 * given, it draws either a full-screen error or the verification page with its loading overlay or
 * alert dialog.
 */
package login.navigation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.auth.callback.AuthErrorCode
import app.links.AppUrl
import app.onboarding.state.DefaultErrorState
import app.onboarding.state.LoginNavigationEvent
import app.res.ResourceIds
import res.StringResources
import app.theme.AppColors
import app.theme.AppSpacing
import app.theme.AppTheme
import app.theme.ButtonPrimary
import app.theme.ButtonTransparentSmall
import app.ui.util.HapticUtils
import commonui.alertMessageDialog
import commonui.ErrorScreen
import commonui.LoadingProgressOverlay
import commonui.NoNetworkErrorScreen
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.EmailVerificationSentViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Entry composable for the screen. It holds the error state and the snackbar host, runs the event
 * collectors for as long as it is composed, and hands only plain values and callbacks to
 * EmailVerificationSentContent.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun EmailVerificationSentScreen(
    sharedViewModel: SharedViewModel,
    emailVerificationSentViewModel: EmailVerificationSentViewModel,
    onNavigate: (SharedViewModel.NavigationEvent.Navigate) -> Unit
) {
    // The host view is captured here because the haptic helpers take a View, and the collector
    // coroutine cannot read composition locals.
    val view = LocalView.current
    // The holder is kept rather than its value. The click lambdas read .value when tapped, so they
    // send the node current at that moment, not the one present at first composition.
    val currentNodeState = sharedViewModel.getCurrentState()
    // This is a delegated read, so a change in the view model's loading state recomposes the
    // screen and shows or hides the overlay.
    val isLoading by emailVerificationSentViewModel.loading
    val snackbarHostState = remember { SnackbarHostState() }
    // This state survives recomposition and starts as a default DefaultErrorState. It is only
    // replaced when a UiError event carries a DefaultErrorState. It drives both the snackbar
    // choice and the full-screen and dialog flags below.
    val uiState = remember {
        mutableStateOf(
            DefaultErrorState()
        )
    }

    // All snackbar texts are resolved here because stringResource is composable and cannot be
    // called from inside the LaunchedEffect coroutine.
    val snackbarActionLabel = stringResource(android.R.string.ok)
    val notConnectedMessage = stringResource(StringResources.notConnectedMessage)
    val genericErrorMessage = stringResource(StringResources.genericErrorMessage)
    val emailResent = stringResource(StringResources.emailResentMessage)

    // With a constant key, the effect starts once when the screen enters composition and is
    // cancelled, together with both collectors, when it leaves. Recomposition does not restart it.
    LaunchedEffect(null) {
        // Pass the current node to the view model
        currentNodeState.value?.let { node ->
            emailVerificationSentViewModel.setCurrentNode(node)
        }

        // coroutineScope runs the two collectors below side by side, and the effect stays active
        // while either of them is still collecting.
        coroutineScope {
            // Handle shared navigation events
            launch {
                // Only Navigate events are acted on here; every other navigation event is ignored.
                sharedViewModel.getNavigationState().collect { event ->
                    when (event) {
                        is SharedViewModel.NavigationEvent.Navigate -> {
                            // A new Navigate is built from the event's route before it is handed
                            // to the caller.
                            onNavigate(SharedViewModel.NavigationEvent.Navigate(event.route))
                        }

                        else -> Unit
                    }
                }
            }

            // Handle email events
            launch {
                // Events are handled one at a time. showSnackbar suspends until the snackbar is
                // dismissed or its action is tapped, so a later event is not processed until the
                // current snackbar is gone.
                emailVerificationSentViewModel.events.collect { route ->
                    when (route) {
                        is LoginNavigationEvent.NodeSuccess -> {
                            HapticUtils.performRejectHaptic(view)
                            // Update SharedViewModel
                            sharedViewModel.onStateUpdate(
                                SharedViewModel.NodeEvent.SetCurrentNode(route.node)
                            )
                        }

                        is LoginNavigationEvent.UiError -> {
                            HapticUtils.performConfirmHaptic(view)
                            // A UiError may arrive without a node. The shared node is only updated
                            // when one is present, and it uses UpdateCurrentNode rather than the
                            // SetCurrentNode sent on success.
                            val currentNode = route.node
                            if (currentNode != null) {
                                // Update SharedViewModel for node changes
                                sharedViewModel.onStateUpdate(
                                    SharedViewModel.NodeEvent.UpdateCurrentNode(currentNode)
                                )
                            }
                            (route.errorState as? DefaultErrorState)?.let { uiState.value = it }
                            // The snackbar choice reads the stored state, not the event. If the
                            // event's error state is not a DefaultErrorState, the type from the
                            // previously stored state decides, and any type not listed shows no
                            // snackbar.
                            when (uiState.value.snackbarType) {
                                // Each handled type shows its own message with an OK action label;
                                // the result of the action is not read.
                                AuthErrorCode.NETWORK -> {
                                    snackbarHostState.showSnackbar(
                                        notConnectedMessage,
                                        actionLabel = snackbarActionLabel
                                    )
                                }

                                AuthErrorCode.GENERIC -> {
                                    snackbarHostState.showSnackbar(
                                        genericErrorMessage,
                                        actionLabel = snackbarActionLabel
                                    )
                                }

                                AuthErrorCode.EMAIL_RESENT -> {
                                    snackbarHostState.showSnackbar(
                                        emailResent,
                                        actionLabel = snackbarActionLabel
                                    )
                                }

                                else -> {}
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    // Emit all user actions as UiEvents to ViewModel
    Scaffold(
        modifier = Modifier.semantics { testTagsAsResourceId = true },
        scaffoldState = rememberScaffoldState(snackbarHostState = snackbarHostState),
        snackbarHost = { snackbarHostState ->
            SnackbarHost(
                hostState = snackbarHostState,
            )
        },
    ) { paddingValues ->
        paddingValues.calculateTopPadding()

        // Read while the scaffold content is composed, and filled into the description text as its
        // format argument.
        val email = emailVerificationSentViewModel.hiddenValue.value

        // Each callback wraps exactly one event. The two button clicks carry the shared current
        // node, the alert dismissal and the full-screen retries go to the email view model, and
        // the brands link goes to the shared view model as a URL.
        EmailVerificationSentContent(
            onAlreadyVerifiedClick = {
                emailVerificationSentViewModel.onEvent(
                    EmailVerificationSentViewModel.AuthEvent.OnAlreadyVerifiedClick(
                        currentNodeState.value
                    )
                )
            },
            onResendEmailClick = {
                emailVerificationSentViewModel.onEvent(
                    EmailVerificationSentViewModel.AuthEvent.OnResendEmailClick(
                        currentNodeState.value
                    )
                )

            },
            email = email,
            onDismissAlertDialog = {
                emailVerificationSentViewModel.onEvent(EmailVerificationSentViewModel.AuthEvent.DismissAlertDialog)
            },
            isLoading = isLoading,
            errorState = uiState.value,
            onClose = {
                emailVerificationSentViewModel.onEvent(
                    EmailVerificationSentViewModel.AuthEvent.RestartAuthTree
                )
            },
            onOpenBrands = {
                sharedViewModel.processUiEvent(
                    SharedViewModel.UiEvent.NavigateToUrl(
                        AppUrl.OUR_BRANDS.toUri()
                    )
                )
            }
        )
    }
}

/**
 * Chooses one of three layouts purely from its arguments; the only state it keeps is the scroll
 * position.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun EmailVerificationSentContent(
    onAlreadyVerifiedClick: () -> Unit,
    onResendEmailClick: () -> Unit,
    email: String,
    onDismissAlertDialog: () -> Unit,
    isLoading: Boolean,
    errorState: DefaultErrorState,
    onClose: () -> Unit,
    onOpenBrands: () -> Unit
) {
    when {
        // The network error is checked first, so if both full-screen flags are set the network
        // screen wins. In both full-screen cases, try again calls onClose, which restarts the auth
        // tree.
        errorState.showFullscreenNetworkError -> {
            NoNetworkErrorScreen(
                onTryAgain = onClose,
                onVisitWebsite = onOpenBrands
            )
            return
        }

        errorState.showFullscreenGenericError -> {
            ErrorScreen(
                onTryAgain = onClose,
                onVisitWebsite = onOpenBrands
            )
            return
        }

        else -> {
            Surface(
                modifier = Modifier.fillMaxSize(),
            ) {

                // The column scrolls vertically so the image, texts and buttons stay reachable
                // when they are taller than the screen. The padding sits after verticalScroll, so
                // it applies inside the scrolling content.
                Column(
                    modifier = Modifier
                        .semantics { testTagsAsResourceId = true }
                        .verticalScroll(rememberScrollState())
                        .padding(
                            all = AppSpacing.spacingXxl
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(AppSpacing.spacingColossal))

                    // The image is decorative: contentDescription is null, so accessibility
                    // services skip it.
                    Image(
                        modifier = Modifier
                            .testTag("emailVerificationImage")
                            .wrapContentSize(),
                        painter = painterResource(ResourceIds.emailVerificationImage),
                        contentDescription = null
                    )

                    Spacer(modifier = Modifier.height(AppSpacing.spacingXl))

                    // Test tags on these elements are exposed as resource ids because
                    // testTagsAsResourceId is set on the Column and the Scaffold.
                    Text(
                        modifier = Modifier
                            .testTag("emailVerificationTitleText"),
                        text = stringResource(StringResources.emailVerificationTitle),
                        textAlign = TextAlign.Center,
                        style = AppTheme.titleTextStyle
                    )

                    Spacer(modifier = Modifier.height(AppSpacing.spacingXl))

                    Text(
                        modifier = Modifier
                            .testTag("emailVerificationDescriptionText"),
                        text = stringResource(
                            StringResources.emailVerificationDescription,
                            email
                        ),
                        textAlign = TextAlign.Center,
                        style = AppTheme.bodyTextStyle.copy(
                            color = AppColors.iconColor,
                            fontWeight = FontWeight.Normal
                        )
                    )

                    Spacer(modifier = Modifier.height(AppSpacing.spacingXl))

                    ButtonPrimary(
                        modifier = Modifier
                            .testTag("alreadyVerifiedButton")
                            .fillMaxWidth(),
                        onClick = { onAlreadyVerifiedClick() },
                        text = stringResource(StringResources.alreadyVerifiedButton),
                    )

                    Spacer(modifier = Modifier.height(AppSpacing.spacingXl))

                    Text(
                        modifier = Modifier
                            .testTag("emailVerificationDescriptionText"),
                        text = stringResource(StringResources.emailVerificationHint),
                        textAlign = TextAlign.Center,
                        style = AppTheme.bodyTextStyle.copy(
                            color = AppColors.iconColor
                        )
                    )

                    // Resend and already-verified only forward the click. Any outcome returns
                    // through the view model's events collected above, as a node change or a
                    // UiError.
                    ButtonTransparentSmall(modifier = Modifier
                        .fillMaxWidth()
                        .testTag("resendEmail"),
                        onClick = { onResendEmailClick() },
                        text = stringResource(StringResources.resendEmailButton)
                    )

                    // Loading takes priority. While isLoading is true, the alert dialog is not
                    // composed even if showAlertDialog is set, and it appears once loading ends if
                    // the flag is still set.
                    when {
                        isLoading -> {
                            LoadingProgressOverlay(true)
                        }
                        errorState.showAlertDialog -> {
                            // Dismissing only sends DismissAlertDialog, because this function
                            // cannot change the flag itself. The dialog stays until a later
                            // UiError event stores a state with showAlertDialog cleared.
                            alertMessageDialog(
                                titleRes = StringResources.alertTitle,
                                messageRes = StringResources.alertMessage,
                                negativeRes = StringResources.alertConfirmLabel,
                                dismissButtonOnClick = onDismissAlertDialog
                            )
                        }
                    }
                }
            }
        }
    }
}
