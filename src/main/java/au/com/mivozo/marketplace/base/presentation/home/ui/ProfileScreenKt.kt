/*
 * Builds the profile settings screen in Jetpack Compose and connects it to ProfileViewModel and
 * SharedViewModel. ProfileScreen collects the view model's state flows and keeps screen-local
 * loading, error and PIN-error state in remembered holders. It also registers a lifecycle observer
 * and starts one long-running coroutine that receives those holders, so that values the coroutine
 * assigns reach the UI. ProfileScreenContents holds no state of its own beyond the flows it
 * collects: it shows either a full-screen error or a scrolling list of security, preference,
 * rewards, support and developer rows, and sends each tap back through a callback. TitleText draws
 * the section headings used throughout the list.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.ProfileViewModel
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.ProfileViewModel.UiEvent
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources.R
import androidx.compose.runtime.State
import commonui.ErrorScreen
import commonui.ImageButtonWithAction
import commonui.LoadingProgressOverlay
import commonui.MenuToolbar
import commonui.NoNetworkErrorScreen
import components.InfoText
import components.MessageText
import app.theme.AppColors
import app.theme.AppSpacing
import app.theme.AppTheme
import app.theme.ButtonTransparentSmall
import app.ui.component.ImageButtonWithSwitch
import app.deeplink2.findActivity
import app.links.AppUrl
import profile.ProfileState
import app.onboarding.state.PinErrorAction
import app.onboarding.state.DefaultErrorState
import app.model3.LabelIcon

@Composable
fun ProfileScreen(
    isLoading: Boolean = false,
    sharedViewModel: SharedViewModel,
    profileViewModel: ProfileViewModel,
    onNavigate: (SharedViewModel.NavigationEvent.Navigate) -> Unit,
) {
    // The State wrapper is kept rather than read with by, because the launch coroutine is handed
    // this same State and can read its current value later instead of the value at launch.
    val profileState = profileViewModel.profileState.collectAsState()
    // Remembered so the same host survives recomposition; it is handed both to the launch
    // coroutine and to the Scaffold below, which displays what is posted to it.
    val snackbarHostState = remember { SnackbarHostState() }
    // The biometric prompt is asked for where the screen opens with fingerprint log-in switched on (its set-up step).
    val isBiometricsEnabled by profileViewModel.fingerprintEnabled.collectAsState()
    // The shared view model's StopLoading swaps this for a false state.
    val loadingState = remember { mutableStateOf<State<Boolean>>(profileViewModel.loading) }
    // Holds which full-screen error, if any, replaces the list. It is passed to the coroutine as
    // the MutableState itself, so any value assigned there recomposes this screen.
    val defaultErrorState = remember { mutableStateOf(DefaultErrorState()) }
    // Starts at Dismiss, the case in which ProfileScreenContents adds no message below the list.
    val pinErrorAction = remember { mutableStateOf<PinErrorAction>(PinErrorAction.Dismiss) }
    // Read on every composition, but the launch coroutine only receives the value from the first
    // composition, because its key never changes.
    val errorNode = sharedViewModel.getCurrentState()
    // as? gives null when the activity is not a FragmentActivity, so the coroutine receives a
    // nullable activity instead of this line throwing a cast exception.
    val activity = LocalContext.current.findActivity() as? FragmentActivity
    // stringResource can only be called during composition, so every text the coroutine needs for
    // the prompt and its messages is resolved here and passed in as a plain string.
    val title = stringResource(id = R.string.biometric_prompt_title)
    val message = stringResource(id = R.string.biometric_prompt_message)
    val description = stringResource(id = R.string.biometric_prompt_description)
    val negative = stringResource(id = android.R.string.cancel)
    val actionRetry = stringResource(id = R.string.action_retry)
    val networkError = stringResource(id = R.string.default_network_error_text)
    val genericError = stringResource(id = R.string.generic_error)
    val tooManyAttempts = stringResource(id = R.string.quick_login_too_many_attempts)

    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on the owner: if a different owner is supplied, the old effect is disposed and a fresh
    // observer is added to the new lifecycle. The block's last expression is the
    // DisposableEffectResult that Compose disposes when the effect leaves composition or restarts.
    DisposableEffect(lifecycleOwner) {
        val observer = ProfileResumeObserver(profileViewModel)
        lifecycleOwner.lifecycle.addObserver(observer)
        LifecycleObserverDisposable(lifecycleOwner, observer)
    }

    // The collectors and the biometric prompt run while the screen is shown; they don't start again when
    // fingerprint log-in is switched, so the set-up step's node, which the switch asks for, reaches them.
    LaunchedEffect(key1 = true) {
        // isBiometricsEnabled goes in as a plain Boolean fixed at its first-composition value. By
        // contrast, loadingState, pinErrorAction, defaultErrorState and profileState go in as
        // State holders, whose later values stay visible to both sides.
        ProfileScreenLaunchCoroutine(
            this, sharedViewModel, onNavigate, loadingState, profileViewModel, pinErrorAction,
            snackbarHostState, networkError, actionRetry, genericError, tooManyAttempts,
            defaultErrorState, isBiometricsEnabled, activity, profileState,
            title, message, description, negative, errorNode,
        )
    }
    // The header button sends Logout, and the toolbar menu goes to onMenuAction. Support and
    // developer settings navigate straight through onNavigate with an IprRoute, while every other
    // row becomes a UiEvent. loadingState.value.value reads both the holder and the State inside
    // it, so the screen recomposes when either one changes. isDevSettingsVisibleFlow receives
    // biometricsNotEnrolled, which ProfileScreenContents uses only to disable the fingerprint
    // switch.
    ProfileScreenContents(
        onHeaderButtonClick = {
            profileViewModel.onEvent(UiEvent.Logout)
        },
        onMenuItemClick = { menuAction ->
            profileViewModel.onMenuAction(menuAction)
        },
        snackbarHostState = snackbarHostState,
        profileState = profileState.value,
        onBiometricSwitch = { profileViewModel.onEvent(UiEvent.BiometricAccessClicked) },
        onPinSwitch = { profileViewModel.onEvent(UiEvent.EnablePINAccessClick) },
        onChangePin = { profileViewModel.onEvent(UiEvent.ChangeAppPINClick) },
        onNotifications = { profileViewModel.onEvent(UiEvent.NotificationsClick) },
        onWallpaper = { profileViewModel.onEvent(UiEvent.WallPaperClick) },
        onMarketing = { profileViewModel.onEvent(UiEvent.MarketingPrefClick) },
        onSupportAndInformation = {
            onNavigate(SharedViewModel.NavigationEvent.Navigate(IprRoute.SupportRoute.route))
        },
        onDevSettings = {
            onNavigate(SharedViewModel.NavigationEvent.Navigate(IprRoute.DevSettingsRoute.route))
        },
        onDriverRewards = { profileViewModel.onEvent(UiEvent.ManageYourPrefClick) },
        isBiometricVisibleFlow = profileViewModel.fingerprintEnabled,
        isDevSettingsVisibleFlow = profileViewModel.biometricsNotEnrolled,
        isLoading = loadingState.value.value,
        pinErrorAction = pinErrorAction.value,
        errorState = defaultErrorState.value,
        onRestartAuthTree = { profileViewModel.onEvent(UiEvent.RestartAuthTree) },
        onOurBrands = {
            profileViewModel.onEvent(UiEvent.NavigateToUrl(AppUrl.OUR_BRANDS.toUri()))
        },
    )
}

/**
 * The opt-in is required because testTagsAsResourceId is an experimental Compose UI API.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun ProfileScreenContents(
    onHeaderButtonClick: () -> Unit,
    onMenuItemClick: (LabelIcon) -> Unit,
    snackbarHostState: SnackbarHostState,
    profileState: ProfileState,
    onBiometricSwitch: () -> Unit,
    onPinSwitch: () -> Unit,
    onChangePin: () -> Unit,
    onNotifications: () -> Unit,
    onWallpaper: () -> Unit,
    onMarketing: () -> Unit,
    onSupportAndInformation: () -> Unit,
    onDevSettings: () -> Unit,
    onDriverRewards: () -> Unit,
    isBiometricVisibleFlow: StateFlow<Boolean>,
    isDevSettingsVisibleFlow: StateFlow<Boolean>,
    isLoading: Boolean,
    pinErrorAction: PinErrorAction,
    errorState: DefaultErrorState,
    onRestartAuthTree: () -> Unit,
    onOurBrands: () -> Unit,
) {
    val context = LocalContext.current

    // Emitted on every path, before the branch below, so the overlay is present whether the list
    // or a full-screen error is shown.
    LoadingProgressOverlay(isLoading)

    // The generic error is tested first, so when both flags are true only ErrorScreen appears;
    // both error screens take the same restart and brands callbacks.
    if (errorState.showFullscreenGenericError) {
        ErrorScreen(onRestartAuthTree, onOurBrands)
    } else if (errorState.showFullscreenNetworkError) {
        NoNetworkErrorScreen(onRestartAuthTree, onOurBrands)
    } else {
        // Setting testTagsAsResourceId on the Scaffold exposes the testTag strings of its
        // descendants as resource ids to instrumentation tests.
        Scaffold(
            modifier = Modifier.semantics { testTagsAsResourceId = true },
            scaffoldState = rememberScaffoldState(snackbarHostState = snackbarHostState),
            topBar = {
                MenuToolbar(
                    titleRes = R.string.profile_title,
                    actions = profileState.menuActions,
                    onMenuAction = onMenuItemClick,
                )
            },
            snackbarHost = { hostState ->
                SnackbarHost(hostState)
            },
        ) { values ->
            values.calculateTopPadding()
            // fillMaxSize with verticalScroll lets the list grow past the screen height and
            // scroll. The background comes before the scroll in the chain, so it covers the whole
            // viewport rather than only the content.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppColors.backgroundColor)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,
            ) {
                Spacer(modifier = Modifier.height(AppSpacing.spacingSm))

                // fillMaxWidth with Arrangement.End pushes the header button to the right edge,
                // inset by spacingSm.
                Row(
                    modifier = Modifier.padding(end = AppSpacing.spacingSm).fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The test tag is the same localized string as the label, so the tag differs
                    // with the device language.
                    ButtonTransparentSmall(
                        onClick = onHeaderButtonClick,
                        text = stringResource(R.string.profile_header_button),
                        modifier = Modifier.testTag(stringResource(R.string.profile_header_button)),
                    )
                }

                Spacer(modifier = Modifier.height(AppSpacing.spacingLg))

                TitleText(
                    text = stringResource(R.string.profile_security_title),
                    modifier = Modifier.semantics { heading() },
                )

                // The fingerprint row exists only while PIN access is on. For example, with
                // isPinEnabled, fingerprintEnabled and biometricsNotEnrolled all true, the switch
                // shows as on but is disabled.
                if (profileState.isPinEnabled) {
                    Spacer(modifier = Modifier.height(AppSpacing.spacingSm))
                    // collectAsState is called inside the if, so both flows are collected only
                    // while this row is in composition.
                    ImageButtonWithSwitch(
                        modifier = Modifier.semantics { testTagsAsResourceId = true }.testTag("fingerprintSettingsSegment"),
                        icon = R.drawable.ic_fingerprint,
                        text = stringResource(R.string.fingerprint_settings),
                        checked = isBiometricVisibleFlow.collectAsState().value,
                        enabled = !isDevSettingsVisibleFlow.collectAsState().value,
                        onClick = onBiometricSwitch,
                    )
                }

                Spacer(modifier = Modifier.height(AppSpacing.spacingSm))

                // Unlike the fingerprint switch, this row is always shown, and its checked state
                // comes from profileState rather than from a flow.
                ImageButtonWithSwitch(
                    modifier = Modifier.semantics { testTagsAsResourceId = true }.testTag("pinSettingsSegment"),
                    icon = R.drawable.ic_pin,
                    text = stringResource(R.string.pin_settings),
                    checked = profileState.isPinEnabled,
                    onClick = onPinSwitch,
                )

                Spacer(modifier = Modifier.height(AppSpacing.spacingSm))

                // Change PIN is shown whether or not PIN access is on.
                ImageButtonWithAction(
                    modifier = Modifier.semantics { testTagsAsResourceId = true }.testTag("changePin"),
                    iconRes = R.drawable.ic_change_pin,
                    text = stringResource(R.string.change_pin),
                    onClick = onChangePin,
                )
                Spacer(modifier = Modifier.height(AppSpacing.spacingLg))
                TitleText(
                    text = stringResource(R.string.profile_preferences_title),
                    modifier = Modifier.semantics { heading() },
                )
                Spacer(modifier = Modifier.height(AppSpacing.spacingSm))
                // Notifications and wallpaper are always listed; only the rows after them depend
                // on profileState flags.
                ImageButtonWithAction(
                    modifier = Modifier.semantics { testTagsAsResourceId = true }.testTag("notificationsContainer"),
                    iconRes = R.drawable.ic_notifications,
                    text = stringResource(R.string.notifications),
                    onClick = onNotifications,
                )

                Spacer(modifier = Modifier.height(AppSpacing.spacingSm))
                ImageButtonWithAction(
                    modifier = Modifier.semantics { testTagsAsResourceId = true }.testTag("wallpaperContainer"),
                    iconRes = R.drawable.ic_wallpaper,
                    text = stringResource(R.string.wallpaper),
                    onClick = onWallpaper,
                )

                // The marketing row and its spacer appear only when isMarketingPrefVisible is
                // true, so the gap disappears along with the row.
                if (profileState.isMarketingPrefVisible) {
                    Spacer(modifier = Modifier.height(AppSpacing.spacingSm))
                    ImageButtonWithAction(
                        modifier = Modifier.semantics { testTagsAsResourceId = true }.testTag("marketingPreferencesContainer"),
                        iconRes = R.drawable.ic_marketing_preferences,
                        text = stringResource(R.string.marketing_preferences),
                        onClick = onMarketing,
                    )
                }

                // The rewards heading and its row appear or vanish together under
                // isMotorConnectOptOutVisible, each with its own spacer.
                if (profileState.isMotorConnectOptOutVisible) {
                    Spacer(modifier = Modifier.height(AppSpacing.spacingLg))
                    TitleText(
                        text = stringResource(R.string.driver_rewards_title),
                        modifier = Modifier.semantics { heading() },
                    )

                    Spacer(modifier = Modifier.height(AppSpacing.spacingSm))
                    ImageButtonWithAction(
                        modifier = Modifier.semantics { testTagsAsResourceId = true }.testTag("aamiDriverRewardsContainer"),
                        iconRes = R.drawable.ic_driver_rewards,
                        text = stringResource(R.string.driver_rewards),
                        onClick = onDriverRewards,
                    )
                }

                Spacer(modifier = Modifier.height(AppSpacing.spacingLg))
                TitleText(
                    text = stringResource(R.string.support_title),
                    modifier = Modifier.semantics { heading() },
                )
                Spacer(modifier = Modifier.height(AppSpacing.spacingSm))

                ImageButtonWithAction(
                    modifier = Modifier.semantics { testTagsAsResourceId = true }.testTag("supportandInformationContainer"),
                    iconRes = R.drawable.ic_support,
                    text = stringResource(R.string.support_and_information),
                    onClick = onSupportAndInformation,
                )

                // Here TitleText is given onClick, so the heading itself is the tap target that
                // opens developer settings. It is also the only heading that carries a test tag.
                if (profileState.isDevSettingsVisible) {
                    Spacer(modifier = Modifier.height(AppSpacing.spacingLg))
                    TitleText(
                        text = stringResource(R.string.dev_settings),
                        onClick = onDevSettings,
                        modifier = Modifier.semantics { testTagsAsResourceId = true }.testTag("devSettingsContainer"),
                    )
                }

                // Keeps a gap between the last row and any PIN error message that follows.
                Spacer(modifier = Modifier.height(AppSpacing.spacingLg))

                when {
                    // Follows pinErrorAction, which the snackbar collector sets. Only Retry and
                    // Confirm add a message at the column's end.
                    pinErrorAction == PinErrorAction.Dismiss -> {
                        // No action message error for pin action Dismiss
                    }

                    // Retry shows the default network error text, styled as an error.
                    pinErrorAction == PinErrorAction.Retry -> {
                        MessageText(
                            isError = true,
                            text = stringResource(R.string.default_network_error_text),
                        )
                    }

                    // Confirm shows the account-suspended text as information rather than as an
                    // error.
                    pinErrorAction == PinErrorAction.Confirm -> {
                        InfoText(
                            message = stringResource(R.string.account_suspended),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws a section heading in the divider colour with body2 style, padded by spacingMd on both
 * sides. The caller's modifier comes first in the chain, so any semantics or test tag it adds
 * wraps the padded, clickable text.
 */
@Composable
private fun TitleText(
    text: String,
    onClick: () -> Unit = {},
    @SuppressLint("ModifierParameter")
    modifier: Modifier = Modifier,
) {
    // clickable is chained after padding, so the tap area is the text itself without the side
    // padding. With the default empty onClick the heading is still clickable, but a tap does
    // nothing.
    Text(
        text = text,
        modifier = modifier
            .padding(start = AppSpacing.spacingMd, end = AppSpacing.spacingMd)
            .clickable {
                onClick()
            },
        color = AppColors.dividerColor,
        style = AppTheme.typography.body2,
    )
}
