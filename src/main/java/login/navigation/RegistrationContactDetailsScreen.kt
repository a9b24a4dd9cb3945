/*
 * Renders a registration step that collects an email address and a mobile number, wired to two
 * view models. The stateful screen reads input and loading state from the contact-details view
 * model. One launched effect listens to navigation events from both view models. User actions go
 * back to the view model as events, with Next and Back carrying the shared view model's current
 * node. The stateless content function draws either a full-screen error or the form, based on an
 * error state that the screen keeps locally and replaces only when a UI error event brings a new
 * one.
 */
package login.navigation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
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
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.auth.callback.AuthErrorCode
import app.links.AppUrl
import app.model3.InputState
import app.onboarding.state.DefaultErrorState
import app.onboarding.state.LoginNavigationEvent
import app.res.ResourceIds
import app.res.StringResources
import app.theme.AppSpacing
import app.theme.AppTheme
import app.theme.ButtonPrimary
import app.ui.util.HapticUtils
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.RegistrationContactDetailsViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel
import commonui.ErrorScreen
import commonui.HyperlinkText
import commonui.LoadingProgressOverlay
import commonui.NoNetworkErrorScreen
import commonui.Toolbar
import commonui.ValidatableTextField
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Stateful entry point that connects the view models to the stateless content below; navigation
 * itself is delegated to the onNavigate callback supplied by the caller.
 */
@Composable
internal fun RegistrationContactDetailsScreen(
    model: RegistrationContactDetailsViewModel = hiltViewModel(),
    sharedViewModel: SharedViewModel,
    onNavigate: (SharedViewModel.NavigationEvent.Navigate) -> Unit
) {
    // Reading the state's value during composition subscribes this function, so any change to the
    // email input state recomposes the screen.
    val emailState = model.emailState.value
    val mobileNumberState = model.mobileNumberState.value
    // Delegated read of the shared node; the Next and Back lambdas read it when they run and pass
    // it along, so the view model acts on whichever node is current at click time.
    val currentNode by sharedViewModel.getCurrentState()

    val isLoading by model.loadingState
    val view = LocalView.current
    
    // Held with remember, so it survives recomposition but starts again as a fresh
    // DefaultErrorState whenever the screen re-enters composition.
    var errorState by remember { mutableStateOf(DefaultErrorState()) }
    val snackbarHostState = remember { SnackbarHostState() }
    // Strings are resolved here because stringResource is composable and cannot be called from
    // inside the coroutine below.
    val okText = stringResource(android.R.string.ok)
    val networkErrorMsg = stringResource(StringResources.networkErrorMessage)
    val genericErrorMsg = stringResource(StringResources.genericErrorMessage)
    
    // Keyed on Unit, so the collectors start once when the screen enters composition and are
    // cancelled when it leaves.
    LaunchedEffect(key1 = Unit) {
        // Each collect suspends indefinitely, so the two collectors are launched as siblings to
        // run concurrently; collecting both in sequence would never reach the second one.
        coroutineScope {
            launch {
                // Only Navigate events are acted on; the route is re-wrapped in a new Navigate and
                // handed to the caller, and any other event type is ignored.
                sharedViewModel.getNavigationState().collect { event ->
                    when(event) {
                        is SharedViewModel.NavigationEvent.Navigate -> onNavigate.invoke(
                            SharedViewModel.NavigationEvent.Navigate(event.route)
                        )
                        else -> Unit
                    }
                }
            }

            launch {
                model.navigationFlow.collect { event ->
                    when (event) {
                        is LoginNavigationEvent.NodeSuccess -> {
                            // A success haptic fires before the shared node is replaced with the
                            // node carried by the event.
                            HapticUtils.performConfirmHaptic(view)
                            sharedViewModel.onStateUpdate(SharedViewModel.NodeEvent.SetCurrentNode(event.node))
                        }
                        is LoginNavigationEvent.UiError -> {
                            // On error the node is only updated when the event carries one, so an
                            // error without a node leaves the shared node unchanged.
                            HapticUtils.performRejectHaptic(view)
                            event.node?.let {
                                sharedViewModel.onStateUpdate(SharedViewModel.NodeEvent.UpdateCurrentNode(it))
                            }
                            // Only a DefaultErrorState replaces the stored state; the snackbar
                            // check below reads the stored value in either case.
                            if (event.errorState is DefaultErrorState) {
                                errorState = event.errorState
                            }
                            
                            // showSnackbar suspends until the snackbar is dismissed or its OK
                            // action is pressed, so this collector handles no further view-model
                            // events until then.
                            when (errorState.snackbarType) {
                                AuthErrorCode.NETWORK -> snackbarHostState.showSnackbar(networkErrorMsg, okText)
                                AuthErrorCode.GENERIC -> snackbarHostState.showSnackbar(genericErrorMsg, okText)
                                else -> {}
                            }
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    // Every user action becomes a view-model event; the screen holds no validation or input logic
    // of its own.
    RegistrationContactDetailsContent(
        modifier = Modifier.fillMaxSize(),
        onNextClicked = {
            model.onEvent(RegistrationContactDetailsViewModel.ContactDetailsEvent.OnNextClicked(currentNode))
        },
        emailState = emailState,
        mobileNumberState = mobileNumberState,
        isLoading = isLoading,
        onEmailChanged = { email ->
            model.onEvent(RegistrationContactDetailsViewModel.ContactDetailsEvent.OnEmailChange(email))
        },
        onMobileChanged = { mobile ->
            model.onEvent(RegistrationContactDetailsViewModel.ContactDetailsEvent.OnMobileNumberChange(mobile))
        },
        onBack = {
            model.onEvent(RegistrationContactDetailsViewModel.ContactDetailsEvent.OnBackClicked(currentNode))
        },
        snackbarHostState = snackbarHostState,
        errorState = errorState,
        onRetry = {
            model.onEvent(RegistrationContactDetailsViewModel.ContactDetailsEvent.RestartAuthTree)
        },
        onOurBrandsClick = {
            sharedViewModel.processUiEvent(SharedViewModel.UiEvent.NavigateToUrl(
                AppUrl.OUR_BRANDS.toUri()
            ))
        }
    )
}

/**
 * The opt-in covers testTagsAsResourceId, which is still marked experimental.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun RegistrationContactDetailsContent(
    modifier: Modifier = Modifier,
    onNextClicked: () -> Unit,
    emailState: InputState,
    mobileNumberState: InputState,
    isLoading: Boolean,
    onEmailChanged: (String) -> Unit,
    onMobileChanged: (String) -> Unit,
    onBack: () -> Unit,
    snackbarHostState: SnackbarHostState,
    errorState: DefaultErrorState,
    onRetry: () -> Unit,
    onOurBrandsClick: () -> Unit
) {
    // Holds the focus manager, which moves focus from email to mobile on Next and clears it when
    // the keyboard's Done action submits.
    val context = LocalFocusManager.current
    
    // The network check comes first, so if both full-screen flags are set, the network error
    // screen wins; the early return means no scaffold, form or snackbar host is composed.
    if (errorState.showFullscreenNetworkError) {
        NoNetworkErrorScreen(onRetry,onOurBrandsClick)
        return
    }
    
    // Both error screens get the same retry and brand-link callbacks; retry restarts the auth tree
    // rather than resubmitting the form.
    if (errorState.showFullscreenGenericError) {
        ErrorScreen(onRetry,onOurBrandsClick)
        return
    }
    
    // The scaffold is built on the same SnackbarHostState the screen's coroutine shows messages
    // on, so those snackbars appear here.
    Scaffold(
        modifier = Modifier.semantics {
            // Exposes testTag values as resource ids so UI automation tools outside Compose can
            // find the fields and button.
            testTagsAsResourceId = true
        },
        scaffoldState = rememberScaffoldState(
            snackbarHostState = snackbarHostState
        ),
        topBar = {
            Toolbar(
                onBack = onBack,
                iconRes = ResourceIds.navigationIcon,
                titleRes = StringResources.toolbarTitle
            )
        },
        snackbarHost = { hostState ->
            SnackbarHost(hostState)
        },
        content = { paddingValues ->
            paddingValues.calculateTopPadding()
            
            Column(
                modifier = modifier
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // Spacing constants come from the app theme; the gap sequence here sets the
                // vertical rhythm of the form.
                Spacer(modifier = Modifier.height(AppSpacing.spacingMd))
                val title = stringResource(StringResources.registrationContactDetailsTitle)
                Text(
                    text = title,
                    modifier = Modifier
                        .semantics(mergeDescendants = false) {
                            // The title is announced by accessibility services as its own node
                            // rather than merged into a parent.
                            contentDescription = title
                        }
                        .testTag("registrationContactDetails"),
                    style = AppTheme.titleTextStyle
                )
                
                Spacer(modifier = Modifier.height(AppSpacing.spacingXl))
                
                // Email field
                val emailLabel = stringResource(StringResources.emailLabel)
                
                // The field's displayed value and any validation message come from the InputState
                // owned by the view model.
                ValidatableTextField(
                    inputState = emailState,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = AppSpacing.spacingXxl,
                            end = AppSpacing.spacingXxl
                        ).testTag("emailTextField")
                    ,
                    horizontalPadding = AppSpacing.spacingXxl,
                    label = emailLabel,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Next
                    ),
                    onValueChange = { updatedEmail ->
                        // Input longer than 100 characters is ignored
                        if(updatedEmail.length <= 100) {
                            // Only reached when the new text is at most 100 characters. For
                            // example, a 101-character paste is dropped entirely, and the field
                            // keeps its previous value because the state is never updated.
                            onEmailChanged(updatedEmail)
                        }
                    },
                    keyboardActions = KeyboardActions(
                        onNext = { context.moveFocus(FocusDirection.Down) }
                    )
                )
                
                Spacer(modifier = Modifier.height(AppSpacing.spacingLg))
                
                // Mobile number field
                val mobileNumberLabel = stringResource(StringResources.mobileNumberLabel)
                // Unlike email, the mobile number has no length cap here; every change is
                // forwarded unchanged.
                ValidatableTextField(
                    inputState = mobileNumberState,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = AppSpacing.spacingXxl,
                            end = AppSpacing.spacingXxl
                        ).testTag("mobileNumberTextField"),
                    horizontalPadding = AppSpacing.spacingXxl,
                    label = mobileNumberLabel,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Done
                    ),
                    onValueChange = onMobileChanged,
                    keyboardActions = KeyboardActions(
                        onDone = {
                            context.clearFocus()
                            onNextClicked.invoke()
                        }
                    )
                )
                
                // The Next button sends the same event as the keyboard's Done action on the mobile
                // field.
                Spacer(modifier = Modifier.height(AppSpacing.spacingLg))
                
                // Next button
                ButtonPrimary(
                    onClick = onNextClicked,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = AppSpacing.spacingXxl,
                            end = AppSpacing.spacingXxl
                        )
                        .testTag("nextButton"),
                    text = stringResource(StringResources.nextButtonText)
                )
                
                // Separates the submit button from the privacy statement below it.
                Spacer(modifier = Modifier.height(AppSpacing.spacingLg))
                
                // Privacy statement
                val privacyPolicyDescription = stringResource(StringResources.privacyDescription)
                // This string is the map key that picks out the linked span within the full
                // privacy statement, pointing it at the privacy policy URL.
                val privacyPolicyText = stringResource(StringResources.privacyPolicyLinkText)

                // Screen readers announce the separate privacy description instead of the
                // statement's visible text.
                HyperlinkText(
                    fullText = stringResource(StringResources.privacyStatement),
                    modifier = Modifier
                        .fillMaxWidth()
                        .semantics(mergeDescendants = false) {
                            // Uses the description loaded above, so the announced text can differ
                            // from what is displayed.
                            contentDescription = privacyPolicyDescription
                        }
                        .padding(
                            horizontal = AppSpacing.spacingXxl,
                            vertical = 0.dp
                        )
                        .testTag("registrationPrivacyStatement"),
                    hyperLinks = mapOf(privacyPolicyText to AppUrl.PRIVACY_POLICY.url),
                    style = AppTheme.typography.body1.copy(
                        textAlign = TextAlign.Center
                    )
                )

                
                // The largest spacer gives trailing room at the end of the scrollable column.
                Spacer(modifier = Modifier.height(AppSpacing.spacingHuge))
                
                // Loading indicator
                if (isLoading) {
                    // The overlay is composed as the last child of the scrolling column, and only
                    // while the view model reports loading.
                    LoadingProgressOverlay(show = true)
                }
            }
        }
    )
}
