/*
 * Shows the terms-and-conditions step of a login flow and connects it to two view models.
 * TermsAndConditionsScreen reads UI state and a loading flag from TermsAndConditionsViewModel and
 * listens to that view model's one-off events and the shared navigation stream in a single
 * launched effect. It turns accept, cancel, restart and brands actions into view-model calls.
 * TermsAndConditionsContent holds no state of its own: from the error state it picks a fullscreen
 * network error, a fullscreen generic error or the normal layout, then draws the title, linked
 * description, two buttons, an optional disclaimer and a loading overlay.
 */
package login.navigation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.TermsAndConditionsViewModel
import app.auth.callback.AuthErrorCode
import commonui.ErrorScreen
import commonui.HyperlinkText
import commonui.LayerImageView
import commonui.LoadingProgressOverlay
import commonui.NoNetworkErrorScreen
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import app.links.AppUrl
import res.DimenRes
import app.res.ResourceIds
import res.StringResources
import app.onboarding.state.DefaultErrorState
import app.onboarding.state.LoginNavigationEvent
import app.onboarding.state.TermsAndConditionsUserState
import app.theme.AppColors
import app.theme.AppSpacing
import app.theme.AppTheme
import app.theme.ButtonPrimary
import app.theme.ButtonTransparentSecondary
import app.ui.util.HapticUtils

/**
 * Stateful entry point. Event handling runs in the effect below; rendering goes to
 * TermsAndConditionsContent through plain values and callbacks.
 */
@Composable
internal fun TermsAndConditionsScreen(
    termsAndConditionsViewModel: TermsAndConditionsViewModel,
    sharedViewModel: SharedViewModel,
    onNavigate: (SharedViewModel.NavigationEvent.Navigate) -> Unit
) {
    // Only the holder is captured here. The callbacks read state.value when they run, so OnAccept
    // and OnCancel carry the node that is current at click time, not the one present when this
    // composition ran.
    val state = sharedViewModel.getCurrentState()
    // The host view is kept so the event handler can trigger haptic feedback from inside a
    // coroutine.
    val view = LocalView.current
    val termsState =
        termsAndConditionsViewModel.uiState.collectAsState()

    val isLoading = termsAndConditionsViewModel.isLoading
    // Remembered so it survives recomposition. It starts from DefaultErrorState() defaults and is
    // replaced only by UiError events; nothing in this file sets it back.
    val errorState = remember { mutableStateOf(DefaultErrorState()) }

    val snackbarHostState = remember { SnackbarHostState() }
    // The platform "OK" string is used as the action label on every snackbar shown here.
    val message = stringResource(id = android.R.string.ok)
    // Resolved during composition because stringResource is composable and can't be called inside
    // the coroutine that shows the snackbar.
    val errorNetworkMessage = stringResource(id = StringResources.networkErrorMessage)
    val errorGenericMessage = stringResource(id = StringResources.genericErrorMessage)

    // The key is constant, so the effect starts once when the screen enters composition and is
    // cancelled when it leaves. Each collect suspends for as long as its flow is active, so the
    // two collectors are launched separately and run side by side.
    LaunchedEffect(true) {
        coroutineScope {
            launch {
                // Only Navigate events are forwarded. Each one is rebuilt with the same route
                // before it goes to the caller.
                sharedViewModel.getNavigationState().collect {
                    if (it is SharedViewModel.NavigationEvent.Navigate) {
                        onNavigate(SharedViewModel.NavigationEvent.Navigate(it.route))
                    }
                }
            }
            launch {
                termsAndConditionsViewModel.events.collect {
                    when (it) {
                        is LoginNavigationEvent.UiError -> {
                            HapticUtils.performConfirmHaptic(view)
                            // An error state of any other type is ignored. The snackbar choice
                            // below then uses whatever error state was stored before.
                            if (it.errorState is DefaultErrorState) {
                                errorState.value = it.errorState
                            }
                            // showSnackbar suspends until the snackbar is dismissed or its action
                            // is tapped. Until then this collector handles no further view-model
                            // events.
                            when (errorState.value.snackbarType) {
                                AuthErrorCode.NETWORK -> snackbarHostState.showSnackbar(
                                    errorNetworkMessage,
                                    message
                                )

                                AuthErrorCode.GENERIC -> snackbarHostState.showSnackbar(
                                    errorGenericMessage,
                                    message
                                )

                                else -> {
                                    // no-op
                                }
                            }
                        }

                        is LoginNavigationEvent.NodeSuccess -> {
                            // The node returned by the view model becomes the shared current node,
                            // so the callbacks above send it with later accept or cancel events.
                            HapticUtils.performRejectHaptic(view)
                            sharedViewModel.onStateUpdate(
                                SharedViewModel.NodeEvent.SetCurrentNode(
                                    it.node
                                )
                            )
                        }

                        // A completed login is passed to the shared view model as a request to go
                        // home.
                        LoginNavigationEvent.Login -> {
                            HapticUtils.performRejectHaptic(view)
                            sharedViewModel.processUiEvent(SharedViewModel.UiEvent.NavigateHome)
                        }

                        else -> Unit
                    }
                }
            }
        }
    }

    // termsState, isLoading and errorState are read here during composition, so a change in any of
    // them recomposes the content with the new values.
    TermsAndConditionsContent(
        onAccept = {
            termsAndConditionsViewModel.onUiEvent(
                TermsAndConditionsViewModel.Event.OnAccept(
                    currentNode = state.value
                )
            )
        },
        onCancel = {
            termsAndConditionsViewModel.onUiEvent(
                TermsAndConditionsViewModel.Event.OnCancel(
                    currentNode = state.value
                )
            )
        },
        termsState = termsState.value,
        snackbarHostState = snackbarHostState,
        isLoading = isLoading.value,
        errorState = errorState.value,
        onRestart = {
            termsAndConditionsViewModel.onUiEvent(
                TermsAndConditionsViewModel.Event.RestartAuthTree
            )
        },
        onOpenBrands = {
            sharedViewModel.processUiEvent(
                SharedViewModel.UiEvent.NavigateToUrl(AppUrl.OUR_BRANDS.toUri())
            )
        }
    )
}

/**
 * Stateless renderer. The network check comes first, so if both fullscreen flags are set, the
 * network error screen is shown. Both error screens route "try again" to onRestart and "visit
 * website" to onOpenBrands.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun TermsAndConditionsContent(
    onAccept: () -> Unit,
    onCancel: () -> Unit,
    termsState: TermsAndConditionsUserState,
    snackbarHostState: SnackbarHostState,
    isLoading: Boolean,
    errorState: DefaultErrorState,
    onRestart: () -> Unit,
    onOpenBrands: () -> Unit
) {
    when {
        errorState.showFullscreenNetworkError -> NoNetworkErrorScreen(
            onTryAgain = onRestart,
            onVisitWebsite = onOpenBrands
        )

        errorState.showFullscreenGenericError -> ErrorScreen(
            onTryAgain = onRestart,
            onVisitWebsite = onOpenBrands
        )

        else -> {
            // The scaffold is given the caller's SnackbarHostState, so snackbars raised by the
            // screen's event handler appear in this scaffold.
            val scaffoldState = rememberScaffoldState(snackbarHostState = snackbarHostState)
            // testTagsAsResourceId exposes the testTag values below as resource ids to UI
            // automation tools.
            Scaffold(
                modifier = Modifier.semantics { testTagsAsResourceId = true },
                scaffoldState = scaffoldState,
                snackbarHost = { SnackbarHost(it) }
            ) { innerPadding ->
                innerPadding.calculateTopPadding()

                // Children are centred horizontally and laid out top to bottom. The weighted
                // spacer further down pushes the disclaimer and overlay to the bottom.
                Column(
                    modifier = Modifier
                        .fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(Modifier.height(AppSpacing.spacingColossal))

                    LayerImageView(
                        resId = ResourceIds.termsImage,
                        size = dimensionResource(id = DimenRes.termsImageSize),
                        backgroundColor = Color.Transparent
                    )

                    Spacer(Modifier.height(AppSpacing.spacingMdLarge))

                    // Resolved outside the semantics block because that lambda is not composable.
                    val titleDescription = stringResource(id = StringResources.termsTitleDescription)
                    Text(
                        text = stringResource(id = termsState.title),
                        modifier = Modifier
                            .semantics { contentDescription = titleDescription }
                            .testTag("termsAndConditions"),
                        style = AppTheme.titleTextStyle
                    )

                    Spacer(Modifier.height(AppSpacing.spacingXl))

                    val descriptionContentDescription =
                        stringResource(id = StringResources.termsDescriptionContentDescription)
                    // The full description is shown centred. The phrase given by termsLinkText is
                    // mapped to the terms URL, so that part of the text acts as a link.
                    HyperlinkText(
                        modifier = Modifier
                            .semantics {
                                contentDescription = descriptionContentDescription
                            }
                            .fillMaxWidth()
                            .padding(start = AppSpacing.spacingXxl, end = AppSpacing.spacingXxl)
                            .testTag("termsAndConditionsDescription"),
                        fullText = stringResource(id = StringResources.termsDescription),
                        hyperLinks = mapOf(
                            stringResource(id = StringResources.termsLinkText) to AppUrl.TERMS_AND_CONDITIONS.url
                        ),
                        style = AppTheme.bodyTextStyle.copy(
                            color = AppColors.iconColor,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Center
                        ),
                    )

                    Spacer(Modifier.height(AppSpacing.spacingXl))

                    // The click is wrapped in a new lambda, so onAccept is looked up each time the
                    // button is pressed.
                    ButtonPrimary(
                        onClick = { onAccept() },
                        text = stringResource(id = StringResources.acceptButton),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = AppSpacing.spacingXxl, end = AppSpacing.spacingXxl)
                            .testTag("termsAcceptButton")
                    )

                    Spacer(Modifier.height(AppSpacing.spacingXs))

                    ButtonTransparentSecondary(
                        onClick = { onCancel() },
                        text = AnnotatedString(stringResource(id = StringResources.cancelButton)).text.uppercase(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = AppSpacing.spacingXxl, end = AppSpacing.spacingXxl)
                            .testTag("termsCancelButton")
                    )

                    // Takes up the space left in the column, so what follows sits at the bottom of
                    // the screen.
                    Spacer(modifier = Modifier.weight(1f))

                    // disclaimer is a nullable resource id. When it is null, neither the
                    // disclaimer text nor its trailing spacer is drawn.
                    termsState.disclaimer?.let {
                        // The text is resolved once and used both as the visible text and as its
                        // content description.
                        val disclaimer = stringResource(id = it)
                        Text(
                            text = disclaimer,
                            modifier = Modifier
                                .semantics {
                                    contentDescription = disclaimer
                                }
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .padding(
                                    start = AppSpacing.spacingLg,
                                    end = AppSpacing.spacingLg,
                                    bottom = AppSpacing.spacingLg
                                )
                                .testTag("termsAndConditionsDisclaimer"),
                            style = AppTheme.typography.caption,
                            textAlign = TextAlign.Center
                        )

                        Spacer(Modifier.height(AppSpacing.spacingMd))
                    }

                    // The overlay is composed only while loading, so its show flag is always true
                    // when it is present.
                    if (isLoading) {
                        LoadingProgressOverlay(show = true)
                    }
                }
            }
        }
    }
}
