/*
 * Renders a developer settings screen in Jetpack Compose that shows view-model state and reports
 * field edits and most button presses back as DevelopSettingsViewModel.Event values.
 * DevelopSettingsScreen collects the view model's settings, form and spinner state plus two event
 * streams. It turns registration results into a DevelopSettingsEffect and focus targets into
 * FocusRequester calls, then hands everything to DevelopSettingScreenContents. That function shows
 * either a full-screen error or a scrolling column built by SettingsPanel, which adds AmcPanel
 * only when the state says the user has opted in. Edits flow through the single onEvent callback
 * into model.onEvent.
 */
package app.devsettings.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import au.com.mivozo.marketplace.base.presentation.commonui.viewmodel.ViewModelDisposableEffect
import au.com.mivozo.marketplace.base.presentation.config.viewmodel.DevelopSettingsViewModel
import app.links.AppUrl
import app.res.StringResources
import app.theme.AppColors
import app.theme.AppSpacing
import app.theme.AppTheme
import app.theme.ButtonPrimary
import app.theme.ButtonSecondary
import app.theme.ButtonSecondarySmall
import app.util2.startActivityIfResolvable
import app.state.DevelopSettingsEffect
import app.state.DevelopSettingsEventState
import app.state.DevelopSettingsState
import app.ui.result.UiResult
import commonui.ErrorScreen
import commonui.LoadingDialog
import commonui.LoadingProgressOverlay
import commonui.SnackbarDelegate
import commonui.TimedDialog
import commonui.Toolbar
import commonui.ValidatableOutlineTextField
import commonui.ValidatableTextField
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.coroutineScope

/**
 * Built once when the file loads and shared by every composition. The annotation tagged "tsandcs"
 * carries the terms URL, so the click handler in SettingsPanel can read it back from the tap
 * offset.
 */
private val TermsAndConditionsText =
    buildAnnotatedString {
        // This lead-in is appended before the annotation is pushed, so it carries no annotation
        // and taps on it send no event.
        append("To continue using the Example Cover App, you must accept the updated ")
        // attach a string annotation that stores a URL to the text
        pushStringAnnotation(tag = "tsandcs", annotation = AppUrl.TERMS_AND_CONDITIONS.url)
        // withStyle closes its own span style, so only the highlight colour is scoped here; the
        // annotation stays open until the pop below.
        withStyle(style = SpanStyle(color = AppColors.highlightColor)) {
            append("Terms and Conditions")
        }
        // Closes the annotation so its range covers exactly the highlighted words.
        pop()
    }

/**
 * Draws the AMC card with an account id input, an auth code input, an auth-code button, an opt-in
 * switch and an opt-out button, each reporting through onEvent. It holds no state of its own
 * besides the keyboard controller.
 */
@Composable
private fun AmcPanel(
    state: DevelopSettingsState,
    eventState: DevelopSettingsEventState,
    accountIdFocusRequester: FocusRequester,
    authCodeFocusRequester: FocusRequester,
    onEvent: (DevelopSettingsViewModel.Event) -> Unit,
) {
    // Can be null when no software keyboard controller is available, which is why the onDone
    // handlers use safe calls.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Recreated on each recomposition, with the same hairline width the card uses for its
    // elevation.
    val highlightBorder = BorderStroke(
        width = AppSpacing.spacingHairline,
        color = AppColors.primaryColor,
    )
    Card(
        elevation = AppSpacing.spacingHairline,
        backgroundColor = AppColors.shadowColor,
        border = highlightBorder,
        modifier = Modifier
            .padding(top = AppSpacing.spacingMd, bottom = AppSpacing.spacingMd)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppSpacing.spacingXs),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = StringResources.amcPanelTitle),
                style = AppTheme.typography.caption,
            )
            // The content is read from eventState.amcAccountId, and edits go out as
            // AmcAccountIdChanged carrying the whole new input state. What the field shows next
            // therefore depends on what the view model stores back into formUiState. The Done
            // action only hides the keyboard and sends no event.
            ValidatableOutlineTextField(
                inputState = eventState.amcAccountId,
                modifier = Modifier
                    .focusRequester(authCodeFocusRequester)
                    .padding(bottom = AppSpacing.spacingXs)
                    .fillMaxWidth(),
                label = stringResource(id = StringResources.amcAccountIdLabel),
                style = AppTheme.typography.body1,
                options = KeyboardOptions(imeAction = ImeAction.Done),
                actions = KeyboardActions(
                    onDone = {
                        keyboardController?.hide()
                    }
                ),
                onValueChange = { inputState ->
                    onEvent(DevelopSettingsViewModel.Event.AmcAccountIdChanged(inputState))
                }
            )
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // Follows the same pattern as the account id field but sends AmcAuthCodeChanged;
                // widthIn(min = 200.dp) keeps the field usable beside the button.
                ValidatableOutlineTextField(
                    inputState = eventState.amcAuthCode,
                    modifier = Modifier
                        .focusRequester(accountIdFocusRequester)
                        .padding(bottom = AppSpacing.spacingXs)
                        .widthIn(min = 200.dp),
                    label = stringResource(id = StringResources.amcAuthCodeLabel),
                    style = AppTheme.typography.body1,
                    options = KeyboardOptions(imeAction = ImeAction.Done),
                    actions = KeyboardActions(
                        onDone = {
                            keyboardController?.hide()
                        }
                    ),
                    onValueChange = { inputState ->
                        onEvent(DevelopSettingsViewModel.Event.AmcAuthCodeChanged(inputState))
                    }
                )
                // Takes the leftover row width so the button sits at the row's end.
                Spacer(Modifier.weight(1f))
                // Carries no payload; the typed values reach the view model only through the
                // change events above.
                ButtonPrimary(
                    onClick = {
                        onEvent(DevelopSettingsViewModel.Event.AuthCodeButtonClicked)
                    },
                    text = stringResource(id = StringResources.amcAuthCodeButton),
                )
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Text(stringResource(id = StringResources.amcOptInLabel))
                // The switch shows state.connectEnabled, while the panel's visibility depends on
                // state.amcOptedIn. Toggling sends OptIn with the new value, so switching it off
                // sends OptIn(false).
                Switch(
                    checked = state.connectEnabled,
                    onCheckedChange = { newState ->
                        onEvent(DevelopSettingsViewModel.Event.OptIn(newState))
                    }
                )
                Spacer(Modifier.weight(1f))
                // Separate from the switch: sends OptOut without a value.
                ButtonSecondarySmall(
                    onClick = {
                        onEvent(DevelopSettingsViewModel.Event.OptOut)
                    },
                    text = stringResource(id = StringResources.amcOptOutButton),
                )
            }
        }
    }
}

/**
 * This composable is where UI will be drawn or redrawn and respond (recompose)
 * when changes happen in the states provided by the view model
 *
 */
@Composable
internal fun DevelopSettingsScreen(
    model: DevelopSettingsViewModel = hiltViewModel(),
    onNavigateBack: () -> Unit,
) {
    // collectAsState is called without an initial value, which means settings and spinnerVisible
    // are StateFlows, so the first frame starts from their current values.
    val state = model.settings.collectAsState()
    // Read through .value when the contents are built, so a change to the form state triggers
    // recomposition here.
    val eventState = model.formUiState
    val effect = model.spinnerVisible.collectAsState()
    // remember keeps status across recompositions but not across configuration changes, where it
    // starts again at Loading. Only the authMessageEvents collector assigns it.
    var status by remember {
        mutableStateOf<DevelopSettingsEffect>(DevelopSettingsEffect.Loading)
    }
    // Remembered so the same snackbar host state survives recompositions.
    val scaffoldState = rememberScaffoldState()
    // Tied to this composition and cancelled when the screen leaves it; SnackbarDelegate launches
    // on it.
    val coroutineScope = rememberCoroutineScope()
    // Each requester is remembered, so the instance bound by a focusRequester modifier is the same
    // one the focus collector later calls. A fresh instance per recomposition would never be
    // attached.
    val deviceFirebaseTokenFocusRequester = remember { FocusRequester() }
    val accountIdFocusRequester = remember { FocusRequester() }
    val authCodeFocusRequester = remember { FocusRequester() }

    // Observe the lifecycle owner and forward its events to the view model.
    val lifecycleOwner = LocalLifecycleOwner.current
    ViewModelDisposableEffect(lifecycleOwner, model, onPause = { model.onPause() })

    // The Unit key starts this block once when the screen enters composition. Recompositions do
    // not restart it, and leaving composition cancels both collectors.
    LaunchedEffect(Unit) {
        // coroutineScope lets the two launches collect in parallel; if either collector throws,
        // the other is cancelled as well.
        coroutineScope {
            launch {
                // Handle the registration results to show on UI screen
                model.authMessageEvents.collectLatest {
                    // collectLatest drops handling of an older result when a new one arrives. The
                    // chosen effect picks the overlay below: Success shows the "Registering"
                    // dialog, Dismissed the timed dialog and Error a snackbar. Loading, the
                    // fallback for any other result, shows none of them.
                    status = when (it) {
                        is UiResult.Hidden -> DevelopSettingsEffect.Success
                        is UiResult.SuccessResult -> DevelopSettingsEffect.Dismissed
                        is UiResult.ErrorResult -> DevelopSettingsEffect.Error(it.description)
                        else -> DevelopSettingsEffect.Loading
                    }
                }
            }
            launch {
                // Received an effect to focus on editor field from the view model.
                model.focusTargets.collectLatest { focusData ->
                    when (focusData) {
                        // FocusLevel targets the requester attached to the mandatory input field
                        // in SettingsPanel, which is composed whenever the full-screen error is
                        // not showing.
                        DevelopSettingsViewModel.FocusTarget.FocusLevel -> {
                            deviceFirebaseTokenFocusRequester.requestFocus()
                        }

                        // The account id and auth code requesters are attached only inside
                        // AmcPanel, which is composed only while state.amcOptedIn is true.
                        DevelopSettingsViewModel.FocusTarget.FocusAccountId -> {
                            accountIdFocusRequester.requestFocus()
                        }

                        DevelopSettingsViewModel.FocusTarget.FocusAuthCode -> {
                            authCodeFocusRequester.requestFocus()
                        }
                    }
                }
            }
        }
    }

    // Built on every recomposition, wrapping the remembered snackbar host state and the
    // composition scope.
    val snackbarDelegate = SnackbarDelegate(scaffoldState.snackbarHostState, coroutineScope)
    // Captured here so the openBrands lambda can start an activity from a click handler.
    val context = LocalContext.current
    // openBrands sends an ACTION_VIEW intent for the brands URL through startActivityIfResolvable;
    // the error screen's website action uses it.
    DevelopSettingScreenContents(
        state = state.value,
        eventState = eventState.value,
        isDialogVisible = effect.value,
        scaffoldState = scaffoldState,
        effect = status,
        snackbarDelegate = snackbarDelegate,
        deviceFirebaseTokenFocusRequester = deviceFirebaseTokenFocusRequester,
        accountIdFocusRequester = accountIdFocusRequester,
        authCodeFocusRequester = authCodeFocusRequester,
        onNavigateBack = onNavigateBack,
        openBrands = {
            context.startActivityIfResolvable(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(AppUrl.OUR_BRANDS.url)
                )
            )
        },
    ) {
        // Every Event raised anywhere in the contents goes straight to model.onEvent.
        model.onEvent(it)
    }
}

/**
 * Draws the screen purely from its parameters, apart from the remembered scroll position, so all
 * screen state enters through DevelopSettingsScreen.
 */
@Composable
private fun DevelopSettingScreenContents(
    state: DevelopSettingsState,
    eventState: DevelopSettingsEventState,
    isDialogVisible: Boolean,
    scaffoldState: ScaffoldState,
    effect: DevelopSettingsEffect,
    snackbarDelegate: SnackbarDelegate,
    deviceFirebaseTokenFocusRequester: FocusRequester,
    accountIdFocusRequester: FocusRequester,
    authCodeFocusRequester: FocusRequester,
    onNavigateBack: () -> Unit,
    openBrands: () -> Unit,
    onEvent: (DevelopSettingsViewModel.Event) -> Unit,
) {
    // The snackbar host uses the host state owned by scaffoldState, which is where
    // SnackbarDelegate posts.
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            Toolbar(
                titleRes = StringResources.developSettingsTitle,
                onBack = onNavigateBack,
            )
        },
        snackbarHost = {
            SnackbarHost(it)
        }
    ) {
        // When the flag is set, the error screen replaces the column, overlay and dialogs because
        // of the early return below. Try again sends FullScreenError(false).
        if (state.fullScreenError) {
            ErrorScreen(
                onTryAgain = {
                    onEvent(DevelopSettingsViewModel.Event.FullScreenError(false))
                },
                onVisitWebsite = openBrands,
            )
            // Returns from the Scaffold content lambda only, so the top bar stays visible.
            return@Scaffold
        }
        it.calculateTopPadding()
        // Scrolls vertically so every panel stays reachable on short screens.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxWidth()
                .padding(AppSpacing.spacingMd)
        ) {
            SettingsPanel(
                state = state,
                eventState = eventState,
                deviceFirebaseTokenFocusRequester = deviceFirebaseTokenFocusRequester,
                accountIdFocusRequester = accountIdFocusRequester,
                authCodeFocusRequester = authCodeFocusRequester,
                onEvent = onEvent,
            )
            // Drawn after the settings inside the same scroll column.
            ButtonPanel()
            TypographyPanel()
        }

        // Driven by spinnerVisible, independently of the registration effect.
        LoadingProgressOverlay(show = isDialogVisible)
        // Shown only while the effect equals Success; the label is fixed text.
        LoadingDialog(
            show = effect == DevelopSettingsEffect.Success,
            loadingLabel = "Registering"
        )
        // Success and Dismissed are compared by equality, while Error is matched by type because
        // each instance carries its own description.
        if (effect == DevelopSettingsEffect.Dismissed) {
            TimedDialog(loadingLabel = stringResource(StringResources.developSettingsDialogMessage))
        } else if (effect is DevelopSettingsEffect.Error) {
            // The message and action label come from fixed string resources; the Error's
            // description is not used here.
            snackbarDelegate.showSnackbar(
                message = stringResource(StringResources.errorSnackbarMessage),
                actionLabel = stringResource(StringResources.errorSnackbarAction),
            )
        }
    }
}

/**
 * Builds the settings body. Each input reads its value from state or eventState, and each input
 * and button sends its own Event through onEvent.
 */
@Composable
private fun SettingsPanel(
    state: DevelopSettingsState,
    eventState: DevelopSettingsEventState,
    deviceFirebaseTokenFocusRequester: FocusRequester,
    accountIdFocusRequester: FocusRequester,
    authCodeFocusRequester: FocusRequester,
    onEvent: (DevelopSettingsViewModel.Event) -> Unit,
) {
    // Read-only field, edits are ignored
    OutlinedTextField(
        value = state.firebaseToken,
        onValueChange = {},
        readOnly = true,
        label = { Text("Firebase token") },
        textStyle = AppTheme.typography.body1,
    )
    // The whole AMC card, together with its two focus targets, is present only while amcOptedIn is
    // true.
    if (state.amcOptedIn) {
        AmcPanel(
            state = state,
            eventState = eventState,
            accountIdFocusRequester = accountIdFocusRequester,
            authCodeFocusRequester = authCodeFocusRequester,
            onEvent = onEvent,
        )
    }

    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.padding(bottom = AppSpacing.spacingMd)
    ) {
        // The text is end-aligned, and the attached requester makes this field the target of
        // FocusLevel.
        ValidatableTextField(
            inputState = eventState.inputField,
            label = stringResource(id = StringResources.mandatoryFieldLabel),
            textStyle = AppTheme.typography.body1.copy(textAlign = TextAlign.End),
            modifier = Modifier
                .focusRequester(deviceFirebaseTokenFocusRequester)
                .padding(end = AppSpacing.spacingXs)
                .widthIn(min = 200.dp),
            onValueChange = { inputState ->
                onEvent(DevelopSettingsViewModel.Event.MandatoryFieldChanged(inputState))
            },
        )
        Spacer(Modifier.weight(1f))
        // SubmitClicked carries no field values; the mandatory text reaches the view model only
        // through MandatoryFieldChanged.
        ButtonPrimary(
            onClick = {
                onEvent(DevelopSettingsViewModel.Event.SubmitClicked)
            },
            text = stringResource(id = StringResources.submitButton),
        )
    }
    // No focus requester is attached, so no FocusTarget can move focus here; edits are sent as
    // WhatsNewLevelChanged.
    ValidatableTextField(
        inputState = eventState.newFeatureLevel,
        label = stringResource(id = StringResources.secondaryFieldLabel),
        onValueChange = { inputState ->
            onEvent(DevelopSettingsViewModel.Event.WhatsNewLevelChanged(inputState))
        },
    )
    // The overlay appears only once spinnerVisible flows back true from the view model.
    ButtonSecondary(
        onClick = {
            onEvent(DevelopSettingsViewModel.Event.ShowSpinnerClicked)
        },
        text = "Come in Spinner",
        modifier = Modifier.padding(top = AppSpacing.spacingMd),
    )
    // Sends FullScreenError(true), the counterpart of the error screen's Try again, which sends
    // false.
    ButtonPrimary(
        onClick = {
            onEvent(DevelopSettingsViewModel.Event.FullScreenError(true))
        },
        text = "Full screen error",
        modifier = Modifier.padding(top = AppSpacing.spacingMd),
    )
    Spacer(Modifier.height(AppSpacing.spacingMd))
    // onClick receives the character offset of the tap, and looking up annotations with start and
    // end both at that offset finds tsandcs only on the highlighted words. A tap on "To" at offset
    // 0 finds nothing, so firstOrNull is null and no event is sent. A tap on "Terms" sends
    // NavigateExternalUrl with the stored URL.
    ClickableText(
        text = TermsAndConditionsText,
        style = AppTheme.typography.body1,
        onClick = { tsAndCsOffset ->
            TermsAndConditionsText.getStringAnnotations(
                tag = "tsandcs",
                start = tsAndCsOffset,
                end = tsAndCsOffset,
            )
                .firstOrNull()?.let { annotation ->
                    onEvent(
                        DevelopSettingsViewModel.Event.NavigateExternalUrl(
                            annotation.item
                        )
                    )
                }
        },
    )
    Spacer(Modifier.height(AppSpacing.spacingMd))
}
