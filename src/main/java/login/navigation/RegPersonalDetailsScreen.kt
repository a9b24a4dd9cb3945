/*
 * Builds the personal-details step of registration from two parts: a stateless composable that
 * draws the form, and a stateful wrapper that connects it to RegPersonalDetailsViewModel and
 * SharedViewModel. The wrapper reads the four input states and the loading flag from the view
 * model and passes their values down. It wraps every edit and button press in a ViewEvent and
 * sends it back, attaching the shared current node to next and back. On entering composition it
 * fills the fields from that node, then collects navigation events and view-model events in
 * parallel, which update the shared node, play haptics, show snackbars or switch to a fullscreen
 * error.
 */
package login.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.RegPersonalDetailsViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel
import app.auth.callback.AuthErrorCode
import app.theme.AppSpacing
import app.theme.AppTheme
import app.theme.ButtonPrimary
import app.res.ResourceIds
import app.res.StringResources
import kotlinx.coroutines.launch
import kotlinx.coroutines.coroutineScope
import app.onboarding.state.DefaultErrorState
import app.onboarding.state.LoginNavigationEvent
import app.links.AppUrl
import commonui.ValidatableTextField
import commonui.DateOfBirthTextField
import commonui.ErrorScreen
import commonui.NoNetworkErrorScreen
import commonui.HyperlinkText
import commonui.LoadingProgressOverlay
import commonui.Toolbar
import app.model3.InputState
import app.ui.util.HapticUtils

/**
 * Stateless form: every value arrives as a parameter and every edit leaves through a callback, so
 * the caller owns all state. Each onValueChange drops any text longer than its field's cap (first
 * name 26, last name 30, date of birth 8, postcode 4) before calling the callback. For example,
 * typing a fifth digit after "2000" produces "20001", which is 5 characters and over the cap of 4,
 * so postCodeInput is not called and the caller's state stays "2000". Both fullscreen error
 * screens replace the whole scaffold, including the toolbar.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun RegPersonalDetailsContent(
    firstNameInputState: InputState,
    firstNameInput: (String) -> Unit,
    lastNameInputState: InputState,
    lastNameInput: (String) -> Unit,
    dateOfBirthInputState: InputState,
    dateOfBirthInput: (String) -> Unit,
    postCodeInputState: InputState,
    postCodeInput: (String) -> Unit,
    onNextClicked: () -> Unit,
    onBack: () -> Unit,
    isLoading: Boolean,
    snackbarHostState: SnackbarHostState,
    errorState: DefaultErrorState,
    onTryAgainClicked: () -> Unit,
    onVisitWebsiteClicked: () -> Unit,
) {
    // Read once per composition so the keyboard actions of every field can move focus to the next
    // field or clear it.
    val focusManager = LocalFocusManager.current
    // The network error is checked first, so if both flags are set the network screen is shown.
    // Both screens get the same retry and website callbacks.
    when {
        errorState.showFullscreenNetworkError -> NoNetworkErrorScreen(onTryAgainClicked, onVisitWebsiteClicked)
        errorState.showFullscreenGenericError -> ErrorScreen(onTryAgainClicked, onVisitWebsiteClicked)
        else ->
            Scaffold(
                modifier = Modifier.semantics { testTagsAsResourceId = true },
                scaffoldState = rememberScaffoldState(snackbarHostState = snackbarHostState),
                topBar = {
                    Toolbar(
                        onBack = onBack,
                        iconRes = ResourceIds.backIcon,
                        titleRes = StringResources.personalDetailsToolbarTitle,
                    )
                },
                snackbarHost = { SnackbarHost(hostState = it) },
            ) { paddingValues ->
                paddingValues.calculateTopPadding()
                // Vertical scrolling lets the whole form, button and link scroll when they are
                // taller than the space available.
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top,
                ) {
                    Spacer(modifier = Modifier.height(AppSpacing.spacingMd))
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = AppSpacing.spacingXxl, end = AppSpacing.spacingXxl)
                            .testTag("personalDetailsHeading"),
                        text = stringResource(id = StringResources.personalDetailsHeading),
                        style = AppTheme.titleTextStyle,
                        textAlign = TextAlign.Center,
                    )

                    Spacer(modifier = Modifier.height(AppSpacing.spacingLg))

                    // One inset shared by every field, the button and the link so they line up;
                    // ValidatableTextField also receives it as horizontalPadding.
                    val paddingDp = AppSpacing.spacingXxl
                    // ImeAction.Next with moveFocus(Down) sends focus to the last-name field
                    // below; input over 26 characters is dropped.
                    ValidatableTextField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = paddingDp, end = paddingDp)
                            .testTag("firstNameTextField"),
                        horizontalPadding = paddingDp,
                        label = stringResource(StringResources.firstNameLabel),
                        keyboardOptions = KeyboardOptions(
                            imeAction = ImeAction.Next,
                        ),
                        keyboardActions = KeyboardActions(onNext = {
                            focusManager.moveFocus(FocusDirection.Down)
                        }),
                        inputState = firstNameInputState,
                        onValueChange = {
                            if (it.length <= 26)
                                firstNameInput(it)
                        },
                    )

                    Spacer(modifier = Modifier.height(AppSpacing.spacingLg))

                    // Same focus chain as first name, capped at 30 characters.
                    ValidatableTextField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = paddingDp, end = paddingDp)
                            .testTag("lastNameTextField"),
                        horizontalPadding = paddingDp,
                        label = stringResource(StringResources.lastNameLabel),
                        keyboardOptions = KeyboardOptions(
                            imeAction = ImeAction.Next,
                        ),
                        keyboardActions = KeyboardActions(onNext = {
                            focusManager.moveFocus(FocusDirection.Down)
                        }),
                        inputState = lastNameInputState,
                        onValueChange = {
                            if (it.length <= 30)
                                lastNameInput(it)
                        },
                    )

                    Spacer(modifier = Modifier.height(AppSpacing.spacingLg))

                    // Opens a numeric keyboard and accepts at most 8 characters; any formatting of
                    // the shown value is left to DateOfBirthTextField.
                    DateOfBirthTextField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = paddingDp, end = paddingDp)
                            .testTag("dateOfBirthTextField"),
                        inputState = dateOfBirthInputState,
                        options = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Next,
                        ),
                        actions = KeyboardActions(onNext = {
                            focusManager.moveFocus(FocusDirection.Down)
                        }),
                        onValueChange = {
                            if (it.length <= 8)
                                dateOfBirthInput(it)
                        },
                    )

                    Spacer(modifier = Modifier.height(AppSpacing.spacingLg))

                    // Last field in the chain, so it uses ImeAction.Done. Done clears focus first
                    // and then calls onNextClicked, so submitting from the keyboard sends the same
                    // event as the button. Input over 4 characters is dropped.
                    ValidatableTextField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = paddingDp, end = paddingDp)
                            .testTag("postcodeTextField"),
                        horizontalPadding = paddingDp,
                        label = stringResource(StringResources.postcodeLabel),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Done,
                        ),
                        keyboardActions = KeyboardActions(onDone = {
                            focusManager.clearFocus()
                            onNextClicked()
                        }),
                        inputState = postCodeInputState,
                        onValueChange = {
                            if (it.length <= 4)
                                postCodeInput(it)
                        },
                    )

                    Spacer(modifier = Modifier.height(AppSpacing.spacingXlWide))

                    // Calls the same onNextClicked as the postcode Done action, so both paths send
                    // one identical ViewEvent.
                    ButtonPrimary(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = paddingDp, end = paddingDp)
                            .testTag("nextButton"),
                        text = stringResource(id = StringResources.nextButtonText),
                        onClick = { onNextClicked() },
                    )

                    Spacer(modifier = Modifier.height(AppSpacing.spacingLg))

                    // Resolved here because stringResource is composable and cannot be called
                    // inside the semantics lambda below.
                    val privacyContentDescription = stringResource(StringResources.privacyStatementContentDescription)
                    // The map's key is the localized link phrase and its value is the privacy
                    // policy URL. The content description set on the modifier applies to the whole
                    // text block.
                    HyperlinkText(
                        modifier = Modifier
                            .semantics { contentDescription = privacyContentDescription }
                            .fillMaxWidth()
                            .padding(start = paddingDp, end = paddingDp)
                            .testTag("PrivacyStatement"),
                        fullText = stringResource(id = StringResources.privacyStatementText),
                        style = AppTheme.typography.body1.copy(textAlign = TextAlign.Center),
                        hyperLinks = mapOf(
                            stringResource(id = StringResources.privacyPolicyLinkText) to AppUrl.PRIVACY_POLICY.url
                        ),
                    )

                    // Drawn as the last child of the scrolling Column, after the link, and only
                    // while isLoading is true.
                    if (isLoading) {
                        LoadingProgressOverlay(true)
                    }
                }
            }
    }
}

/**
 * Stateful entry point for the step. It owns the remembered error state and the snackbar host,
 * starts the event collectors once, and maps every content callback to a view-model or
 * shared-view-model call.
 */
@Composable
internal fun RegPersonalDetailsScreen(
    regPersonalDetailsViewModel: RegPersonalDetailsViewModel,
    onNavigate: (SharedViewModel.NavigationEvent.Navigate) -> Unit,
    sharedViewModel: SharedViewModel,
) {
    // These holders are passed down with .value at the call to RegPersonalDetailsContent below.
    val firstNameInputState =
        regPersonalDetailsViewModel.firstName
    val lastNameInputState =
        regPersonalDetailsViewModel.lastName
    val dateOfBirthInputState =
        regPersonalDetailsViewModel.dob
    val postCodeInputState =
        regPersonalDetailsViewModel.postcode
    // Loading flag, passed down as isLoading.value to control the overlay.
    val isLoading = regPersonalDetailsViewModel.isLoading
    // Holder of the shared current node. Its value is read inside the click callbacks, so next and
    // back send the node current at click time, not the one seen at composition.
    val currentNode = sharedViewModel.getCurrentState()
    val view = LocalView.current

    // Starts as a default DefaultErrorState and survives recomposition. It is replaced only when a
    // UiError event carries a DefaultErrorState.
    var errorState by remember {
        mutableStateOf(DefaultErrorState())
    }

    // Remembered so the same host is passed to the Scaffold and used by the collector for
    // snackbars.
    val snackbarHostState = remember { SnackbarHostState() }
    // Snackbar texts are resolved during composition because stringResource cannot be called
    // inside the LaunchedEffect coroutine. The action label is the platform "OK" string.
    val snackbarText = stringResource(id = android.R.string.ok)
    val networkErrorText = stringResource(id = StringResources.networkErrorMessage)
    val genericErrorText = stringResource(id = StringResources.genericErrorMessage)

    // The Unit key makes this run once each time the screen enters composition. populateFields
    // runs before either collector starts, using the node value at that moment. coroutineScope
    // does not return while both collectors run, and they stop when the effect is cancelled as the
    // screen leaves composition.
    LaunchedEffect(Unit) {
        regPersonalDetailsViewModel.populateFields(currentNode.value)
        coroutineScope {
            launch {
                // Forwards each Navigate as a new event with the same route; every other
                // navigation event type is ignored.
                sharedViewModel.getNavigationState().collect { event ->
                    if (event is SharedViewModel.NavigationEvent.Navigate) {
                        onNavigate(SharedViewModel.NavigationEvent.Navigate(event.route))
                    }
                }
            }
            launch {
                // Second collector, running alongside the navigation one; NodeSuccess and UiError
                // are handled, any other event is ignored.
                regPersonalDetailsViewModel.sharedEvents.collect { event ->
                    when (event) {
                        is LoginNavigationEvent.NodeSuccess -> {
                            // On success a confirm haptic plays, then SetCurrentNode replaces the
                            // shared node with the one from the event.
                            HapticUtils.performConfirmHaptic(view)
                            sharedViewModel.onStateUpdate(
                                SharedViewModel.NodeEvent.SetCurrentNode(event.node)
                            )
                        }

                        is LoginNavigationEvent.UiError -> {
                            // On error a reject haptic plays. The event's node is optional, and
                            // only when present is the shared node updated with UpdateCurrentNode.
                            HapticUtils.performRejectHaptic(view)
                            event.node?.let {
                                sharedViewModel.onStateUpdate(
                                    SharedViewModel.NodeEvent.UpdateCurrentNode(it)
                                )
                            }
                            // The state is replaced only for a DefaultErrorState. The snackbar
                            // check below reads whichever errorState is held after this step,
                            // which can come from an earlier event.
                            if (event.errorState is DefaultErrorState) {
                                errorState = event.errorState
                            }
                            // Nothing is shown when snackbarType is null; recomposition from the
                            // new errorState decides whether a fullscreen error screen appears.
                            errorState.snackbarType?.let {
                                when (it) {
                                    // showSnackbar suspends until the snackbar is dismissed or its
                                    // action is pressed, so this collector takes no further event
                                    // until then.
                                    AuthErrorCode.NETWORK ->
                                        snackbarHostState.showSnackbar(
                                            message = networkErrorText,
                                            actionLabel = snackbarText,
                                        )

                                    // Same handling as the network case with the generic message;
                                    // any other error code shows no snackbar.
                                    AuthErrorCode.GENERIC ->
                                        snackbarHostState.showSnackbar(
                                            message = genericErrorText,
                                            actionLabel = snackbarText,
                                        )

                                    else -> {}
                                }
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    // Passes plain values and wraps each callback in a ViewEvent. Try again sends RestartAuthTree
    // to the view model, and visit website asks the shared view model to open the OUR_BRANDS
    // address.
    RegPersonalDetailsContent(
        firstNameInputState = firstNameInputState.value,
        firstNameInput = {
            regPersonalDetailsViewModel.onEvent(
                RegPersonalDetailsViewModel.ViewEvent.OnFirstNameChange(it)
            )
        },
        lastNameInputState = lastNameInputState.value,
        lastNameInput = {
            regPersonalDetailsViewModel.onEvent(
                RegPersonalDetailsViewModel.ViewEvent.OnLastNameChange(it)
            )
        },
        dateOfBirthInputState = dateOfBirthInputState.value,
        dateOfBirthInput = {
            regPersonalDetailsViewModel.onEvent(
                RegPersonalDetailsViewModel.ViewEvent.OnDobChange(it)
            )
        },
        postCodeInputState = postCodeInputState.value,
        postCodeInput = {
            regPersonalDetailsViewModel.onEvent(
                RegPersonalDetailsViewModel.ViewEvent.OnPostcodeChange(it)
            )
        },
        onNextClicked = {
            regPersonalDetailsViewModel.onEvent(
                RegPersonalDetailsViewModel.ViewEvent.OnNextClicked(currentNode.value)
            )
        },
        onBack = {
            regPersonalDetailsViewModel.onEvent(
                RegPersonalDetailsViewModel.ViewEvent.OnBackClicked(currentNode.value)
            )
        },
        isLoading = isLoading.value,
        snackbarHostState = snackbarHostState,
        errorState = errorState,
        onTryAgainClicked = {
            regPersonalDetailsViewModel
                .onEvent(RegPersonalDetailsViewModel.ViewEvent.RestartAuthTree)
        },
        onVisitWebsiteClicked = {
            sharedViewModel.processUiEvent(SharedViewModel.UiEvent.NavigateToUrl(AppUrl.OUR_BRANDS.toUri()))
        },
    )
}
