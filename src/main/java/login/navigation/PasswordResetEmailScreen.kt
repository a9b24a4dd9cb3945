/*
 * Shows the screen confirming that a password reset email was sent, with a button that opens a
 * feedback email. It swaps that view for a full-screen network or generic error page when the
 * error state asks for one. The public composable wires two view models to the private content
 * composable. It reads loading and error state, collects the shared navigation flow and the reset
 * view model's event flow in one long-lived effect, and turns taps into view model events. Errors
 * arrive as UiError events and replace the remembered error state, while node successes are handed
 * on to the shared view model. The content composable keeps no state of its own apart from its
 * scroll state and only renders what it is given.
 */
package login.navigation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import app.links.AppUrl
import app.onboarding.state.DefaultErrorState
import app.onboarding.state.LoginNavigationEvent
import app.res.R
import app.theme.AppColors
import app.theme.AppSpacing
import app.theme.AppTheme
import app.theme.ButtonPrimary
import app.ui.util.sendFeedbackEmail
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.PasswordResetViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.PasswordResetViewModel.PasswordResetEvent
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel
import commonui.ErrorScreen
import commonui.LoadingProgressOverlay
import commonui.NoNetworkErrorScreen
import commonui.Toolbar
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Composable function for the Password Reset Email screen. Displays a message that the password
 * reset email was sent and provides an action to send a feedback email.
 *
 * This composable collects the necessary states from the provided ViewModels and renders the main
 * UI content.
 *
 * @param sharedViewModel The shared ViewModel managing global app state and navigation events.
 * @param passwordResetViewModel The ViewModel managing the password reset flow state and events.
 * @param onNavigate Callback function to handle navigation events triggered by the ViewModel.
 */
@Composable
internal fun PasswordResetEmailScreen(
    sharedViewModel: SharedViewModel,
    passwordResetViewModel: PasswordResetViewModel,
    onNavigate:
        (SharedViewModel.NavigationEvent.Navigate) -> Unit,
) {
    // The delegated read subscribes this composable to the shared state, but the value is used
    // only once, as the seed for the remembered error state below.
    val sharedState by sharedViewModel.getCurrentState()
    // loadingState holds a State object rather than a Boolean, so the screen can point it either
    // at the view model's own loading state or at a detached false state. The Boolean itself is
    // read only when it is passed to the content as isLoading.
    var loadingState by remember { mutableStateOf(passwordResetViewModel.isLoading) }
    // StopLoading swaps in a false state; the view model's next loading change puts its state back.
    LaunchedEffect(passwordResetViewModel.isLoading.value) { loadingState = passwordResetViewModel.isLoading }
    // remember has no key, so errorStateFor runs only on the first composition. Later changes to
    // the shared state do not rebuild it; after that, only UiError events carrying a
    // DefaultErrorState replace it.
    var uiState by remember {
        passwordResetViewModel.errorStateFor(sharedState)
    }
    // Collect navigation and error events
    LaunchedEffect(Unit) {
        // Keyed on Unit, the effect starts once when the screen enters composition and is
        // cancelled when it leaves. The two launch calls inside coroutineScope collect both flows
        // at the same time. collect does not return while a flow keeps running, so collecting the
        // two flows one after the other would mean the second is never read.
        coroutineScope {
            launch {
                sharedViewModel.getNavigationState().collect { event ->
                    when (event) {
                        is SharedViewModel.NavigationEvent.Navigate -> {
                            // Only the route is carried over: a fresh Navigate is built from
                            // event.route and handed to the caller, which performs the actual
                            // navigation.
                            onNavigate(
                                SharedViewModel
                                    .NavigationEvent
                                    .Navigate(event.route),
                            )
                        }

                        SharedViewModel.NavigationEvent
                            .StopLoading,
                        -> {
                            loadingState =
                                mutableStateOf(false)
                        }
                    }
                }
            }
            launch {
                // For events from the reset view model, a NodeSuccess is forwarded with its node
                // to the shared view model as SetCurrentNode. Any event type not matched below
                // falls into the else branch and is ignored.
                passwordResetViewModel.navigationEvents.collect { event ->
                    when (event) {
                        is LoginNavigationEvent
                            .NodeSuccess,
                        -> {
                            sharedViewModel.onStateUpdate(
                                SharedViewModel
                                    .NodeEvent
                                    .SetCurrentNode(
                                        event.node,
                                    ),
                            )
                        }

                        is LoginNavigationEvent.UiError -> {
                            // Only a DefaultErrorState is applied. An error state of any other
                            // type leaves uiState, and so the visible screen, unchanged. Assigning
                            // it recomposes the content with the new error flags.
                            when (event.errorState) {
                                is DefaultErrorState -> {
                                    uiState = event.errorState
                                }
                            }
                        }

                        else -> Unit
                    }
                }
            }
        }
    }
    // Back and retry both send RestartAuthTreeFullscreenError, so closing the screen and retrying
    // after a full-screen error take the same path in the view model. The footer link instead asks
    // the shared view model to open AppUrl.OUR_BRANDS.
    PasswordResetEmailContents(
        onBackClick = {
            passwordResetViewModel.onEvent(
                PasswordResetEvent
                    .RestartAuthTreeFullscreenError,
            )
        },
        errorState = uiState,
        isLoading = loadingState.value,
        onRetryClick = {
            passwordResetViewModel.onEvent(
                PasswordResetEvent
                    .RestartAuthTreeFullscreenError,
            )
        },
        onFooterLinkClick = {
            sharedViewModel.processUiEvent(
                SharedViewModel
                    .UiEvent
                    .NavigateToUrl(
                        AppUrl.OUR_BRANDS.toUri(),
                    ),
            )
        },
    )
}

/**
 * Renders the main UI content for the Password Reset Email screen. Includes a top bar, the email
 * sent message, and an action button. Handles error and loading overlays.
 *
 * @param onBackClick Callback to handle back navigation from the top bar.
 * @param errorState The error state to display (network, generic, or none).
 * @param isLoading Whether the screen is in a loading state.
 * @param onRetryClick Callback to retry the last action on error.
 * @param onFooterLinkClick Callback to handle footer link click.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun PasswordResetEmailContents(
    onBackClick: () -> Unit,
    errorState: DefaultErrorState,
    isLoading: Boolean,
    onRetryClick: () -> Unit,
    onFooterLinkClick: () -> Unit,
) {
    // The context is read during composition so the button's click lambda can call
    // sendFeedbackEmail on it later. The lambda is not composable, so it cannot read LocalContext
    // itself.
    val context = LocalContext.current
    // The overlay is composed before the branch below and does not depend on it, so the loading
    // indicator appears with whichever of the three views is chosen.
    LoadingProgressOverlay(isLoading)
    // Branches are checked in order, so the network error wins when both flags are set. For
    // example, showFullscreenNetworkError = true with showFullscreenGenericError = true renders
    // NoNetworkErrorScreen; with both false the normal content is shown.
    when {
        errorState.showFullscreenNetworkError ->
            NoNetworkErrorScreen(
                onTryAgain = onRetryClick,
                onVisitWebsite = {},
            )
        errorState.showFullscreenGenericError ->
            ErrorScreen(
                onTryAgain = onRetryClick,
                onVisitWebsite = onFooterLinkClick,
            )
        else ->
            Scaffold(
                modifier =
                    Modifier.semantics {
                        // This exposes the testTag strings used below as resource ids, so UI
                        // automation that finds elements by resource id can locate them. This API
                        // is why the function opts in to ExperimentalComposeUiApi.
                        testTagsAsResourceId = true
                    },
                topBar = {
                    Toolbar(
                        onBack = { onBackClick.invoke() },
                        backgroundColor = AppColors.scrimColor,
                        iconRes = R.drawable.ic_close,
                        titleRes = R.string.password_reset_title,
                        elevation = AppSpacing.spacingNone,
                    )
                },
                content = { contentPadding ->
                    contentPadding.calculateTopPadding()
                    Column(
                        modifier =
                            Modifier
                                .semantics {
                                    // Scroll is applied before padding, so the padding sits inside
                                    // the scrolling content and moves with it. The column can
                                    // scroll when the image, texts and button are taller than the
                                    // screen, for example on small displays or with large font
                                    // scaling.
                                    testTagsAsResourceId = true
                                }.verticalScroll(rememberScrollState())
                                .padding(
                                    AppSpacing.spacingXxl,
                                ),
                        verticalArrangement =
                            Arrangement.Top,
                        horizontalAlignment =
                            Alignment.CenterHorizontally,
                    ) {
                        Spacer(
                            Modifier.height(
                                AppSpacing.spacingColossal,
                            ),
                        )

                        // A null contentDescription marks the illustration as decorative, so
                        // accessibility services skip it. The test tag still lets UI tests find
                        // it.
                        Image(
                            painter =
                                painterResource(
                                    id = R.drawable.email_sent,
                                ),
                            contentDescription = null,
                            modifier =
                                Modifier
                                    .testTag(
                                        "emailSentImage",
                                    ).wrapContentSize(),
                        )
                        Spacer(
                            modifier =
                                Modifier.height(
                                    AppSpacing.spacingXl,
                                ),
                        )
                        // The title is centred under the image. Its test tag is the string UI
                        // tests match on, so renaming the tag changes what those tests find.
                        Text(
                            text =
                                stringResource(R.string.email_sent_title),
                            modifier =
                                Modifier.testTag(
                                    "emailSentTitleText",
                                ),
                            textAlign =
                                TextAlign.Center,
                            style =
                                AppTheme.titleTextStyle,
                        )
                        Spacer(
                            modifier =
                                Modifier.height(
                                    AppSpacing.spacingMd,
                                ),
                        )
                        // The description keeps the theme's body style and replaces only the
                        // colour with AppColors.iconColor; copy keeps every other property of that
                        // style.
                        Text(
                            text =
                                stringResource(R.string.email_sent_description),
                            modifier =
                                Modifier.testTag(
                                    "emailSentDescriptionText",
                                ),
                            textAlign =
                                TextAlign.Center,
                            style =
                                AppTheme.bodyTextStyle.copy(
                                    color =
                                        AppColors.iconColor,
                                ),
                        )
                        Spacer(
                            modifier =
                                Modifier.height(
                                    AppSpacing.spacingXl,
                                ),
                        )
                        // The click only calls sendFeedbackEmail on the context captured above and
                        // sends no event to either view model, so it works the same whether or not
                        // loading is in progress.
                        ButtonPrimary(
                            onClick =
                                {
                                    context.sendFeedbackEmail()
                                },
                            text =
                                stringResource(
                                    R.string.email_sent_error_button,
                                ),
                            modifier =
                                Modifier
                                    .testTag(
                                        "emailSentErrorButton",
                                    ).fillMaxWidth(),
                        )
                        Spacer(
                            modifier =
                                Modifier.height(
                                    AppSpacing.spacingXl,
                                ),
                        )
                        // The footer note uses the theme's caption style, recoloured like the
                        // description, and closes the scrollable column.
                        Text(
                            text =
                                stringResource(R.string.email_sent_description_footer),
                            modifier =
                                Modifier.testTag(
                                    "emailSentDescriptionTextFooter",
                                ),
                            style =
                                AppTheme.typography.caption.copy(
                                    color =
                                        AppColors.iconColor,
                                ),
                            textAlign = TextAlign.Center,
                        )
                    }
                },
            )
    }
}
