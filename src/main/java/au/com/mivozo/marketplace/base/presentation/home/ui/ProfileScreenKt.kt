package au.com.mivozo.marketplace.base.presentation.home.ui

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.fragment.app.FragmentActivity
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.ProfileViewModel
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.ProfileViewModel.UiEvent
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel
import kotlin.jvm.internal.Ref
import resources.R
import app.theme.AppColors
import app.theme.AppSpacing
import app.theme.AppTheme
import app.ui.component.ImageButtonWithSwitch
import app.deeplink2.findActivity
import app.links.AppUrl
import commonui.ErrorScreen
import commonui.ImageButtonWithAction
import commonui.LoadingProgressOverlay
import commonui.MenuToolbar
import commonui.NoNetworkErrorScreen
import commonui.StyledSnackbar
import commonui.Toolbar
import androidx.compose.material.SnackbarHost
import profile.ProfileState
import app.onboarding.state.PinErrorAction
import app.onboarding.state.DefaultErrorState
import app.model3.LabelIcon

/**
 * Connects the view models to the stateless contents. The collectors, the snackbars and the
 * biometric prompt run in ProfileScreenLaunchCoroutine; the prompt runs again whenever fingerprint
 * access is switched.
 */
@Composable
internal fun ProfileScreen(
    enableBackButton: Boolean = false,
    sharedViewModel: SharedViewModel,
    profileViewModel: ProfileViewModel,
    onNavigate: (SharedViewModel.NavigationEvent.Navigate) -> Unit,
) {
    val profileState = profileViewModel.profileState.collectAsState()
    val fingerprintEnabled by profileViewModel.fingerprintEnabled.collectAsState()
    val biometricsNotEnrolled by profileViewModel.biometricsNotEnrolled.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    val defaultErrorState = remember { mutableStateOf(DefaultErrorState()) }
    val pinErrorAction = remember { mutableStateOf<PinErrorAction>(PinErrorAction.Dismiss) }
    // The shared view model's StopLoading swaps a fresh state into this holder.
    val loadingState = remember { Ref.ObjectRef<State<Boolean>>().apply { element = profileViewModel.loading } }
    // Null when the context's activity is not a FragmentActivity; the prompt is then skipped.
    val activity = LocalContext.current.findActivity() as? FragmentActivity
    // stringResource is composable, so every label is resolved here during composition.
    val title = stringResource(id = R.string.biometric_prompt_title)
    val subtitle = stringResource(id = R.string.biometric_prompt_subtitle)
    val description = stringResource(id = R.string.biometric_prompt_description)
    val negative = stringResource(id = android.R.string.cancel)
    val networkMessage = stringResource(id = R.string.default_network_error_text)
    val genericMessage = stringResource(id = R.string.genericErrorSnackbar)
    val tooManyAttempts = stringResource(id = R.string.quick_login_too_many_attempts)
    val actionDismiss = stringResource(id = R.string.action_dismiss)

    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        val observer = ProfileResumeObserver(profileViewModel)
        lifecycleOwner.lifecycle.addObserver(observer)
        LifecycleObserverDisposable(lifecycleOwner, observer)
    }

    LaunchedEffect(fingerprintEnabled) {
        ProfileScreenLaunchCoroutine(
            this, sharedViewModel, onNavigate, loadingState, profileViewModel, pinErrorAction,
            snackbarHostState, networkMessage, actionDismiss, genericMessage, tooManyAttempts,
            defaultErrorState, fingerprintEnabled, activity, profileState, title, subtitle,
            description, negative, sharedViewModel.getCurrentState(),
        )
    }

    ProfileScreenContents(
        enableBackButton = enableBackButton,
        onBack = { onNavigate(SharedViewModel.NavigationEvent.Navigate(IprRoute.ProfileRoute.route)) },
        onHeaderButtonClick = { profileViewModel.onEvent(UiEvent.Logout) },
        onMenuItemClick = { menuAction -> profileViewModel.onMenuAction(menuAction) },
        snackbarHostState = snackbarHostState,
        profileState = profileState.value,
        fingerprintEnabled = fingerprintEnabled && !biometricsNotEnrolled,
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
        isLoading = loadingState.element.value,
        pinErrorAction = pinErrorAction.value,
        errorState = defaultErrorState.value,
        onRestartAuthTree = { profileViewModel.onEvent(UiEvent.RestartAuthTree) },
        onOurBrands = {
            profileViewModel.onEvent(UiEvent.NavigateToUrl(AppUrl.OUR_BRANDS.toUri()))
        },
    )
}

/**
 * Renders the profile screen from its parameters: the security, preferences, driver rewards and
 * help sections under the menu toolbar (or a back toolbar when enableBackButton).
 */
@Composable
private fun ProfileScreenContents(
    enableBackButton: Boolean,
    onBack: () -> Unit,
    onHeaderButtonClick: () -> Unit,
    onMenuItemClick: (LabelIcon) -> Unit,
    snackbarHostState: SnackbarHostState,
    profileState: ProfileState,
    fingerprintEnabled: Boolean,
    onBiometricSwitch: () -> Unit,
    onPinSwitch: () -> Unit,
    onChangePin: () -> Unit,
    onNotifications: () -> Unit,
    onWallpaper: () -> Unit,
    onMarketing: () -> Unit,
    onSupportAndInformation: () -> Unit,
    onDevSettings: () -> Unit,
    onDriverRewards: () -> Unit,
    isLoading: Boolean,
    pinErrorAction: PinErrorAction,
    errorState: DefaultErrorState,
    onRestartAuthTree: () -> Unit,
    onOurBrands: () -> Unit,
) {
    val context = LocalContext.current

    LoadingProgressOverlay(isLoading)

    // The generic full-screen error wins over the network one, and either replaces the whole
    // scaffold, including its snackbar host.
    if (errorState.showFullscreenGenericError) {
        ErrorScreen(onTryAgain = onRestartAuthTree, onVisitWebsite = onOurBrands)
    } else if (errorState.showFullscreenNetworkError) {
        NoNetworkErrorScreen(onTryAgain = onRestartAuthTree, onVisitWebsite = onOurBrands)
    } else {
        Scaffold(
            modifier = Modifier.semantics(properties = ProfileScreenTestTagsResourceIdSemantics),
            scaffoldState = rememberScaffoldState(snackbarHostState = snackbarHostState),
            topBar = {
                if (enableBackButton) {
                    Toolbar(onBack = onBack, titleRes = R.string.profile_title)
                } else {
                    MenuToolbar(
                        titleRes = R.string.profile_title,
                        actions = profileState.menuActions,
                        onMenuAction = onMenuItemClick,
                    )
                }
            },
            snackbarHost = { SnackbarHost(it, Modifier.testTag("snackBar")) { data -> StyledSnackbar(data) } },
        ) { values ->
            values.calculateTopPadding()
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppColors.backgroundColor)
                    .verticalScroll(rememberScrollState()),
            ) {
                TextButton(
                    onClick = onHeaderButtonClick,
                    modifier = Modifier.align(Alignment.End)
                        .semantics(properties = ProfileScreenSectionFinalTestTagsSemantics).testTag("profileHeaderButton"),
                ) {
                    Text(text = stringResource(R.string.profile_header_button))
                }
                TitleText(
                    text = stringResource(R.string.profile_security_title),
                    modifier = Modifier.semantics(properties = ProfileScreenSecurityPreferenceTitleSemantics(context)),
                )
                ImageButtonWithSwitch(
                    modifier = Modifier.semantics(properties = ProfileScreenSecurityTestTagsSemantics).testTag("pinSettingsSegment"),
                    icon = R.drawable.ic_pin,
                    text = stringResource(R.string.pin_settings),
                    checked = profileState.isPinEnabled,
                    onClick = onPinSwitch,
                )
                // The fingerprint row is shown only where biometrics can be used.
                if (profileState.isBiometricVisible) {
                    ImageButtonWithSwitch(
                        modifier = Modifier.semantics(properties = ProfileScreenSecurityPreferenceTestTagsSemantics).testTag("fingerprintSettingsSegment"),
                        icon = R.drawable.ic_fingerprint,
                        text = stringResource(R.string.fingerprint_settings),
                        checked = fingerprintEnabled,
                        onClick = onBiometricSwitch,
                    )
                }
                if (profileState.isPinEnabled) {
                    ImageButtonWithAction(
                        modifier = Modifier.testTag("changePin"),
                        iconRes = R.drawable.ic_change_pin,
                        text = stringResource(R.string.change_pin),
                        onClick = onChangePin,
                    )
                }
                TitleText(
                    text = stringResource(R.string.profile_preferences_title),
                    modifier = Modifier.semantics(properties = ProfileScreenPreferencesSettingsTitleSemantics(context)),
                )
                ImageButtonWithAction(
                    modifier = Modifier.semantics(properties = ProfileScreenPreferencesTestTagsSemantics).testTag("notificationsContainer"),
                    iconRes = R.drawable.ic_notifications,
                    text = stringResource(R.string.notifications),
                    onClick = onNotifications,
                )
                ImageButtonWithAction(
                    modifier = Modifier.semantics(properties = ProfileScreenPreferencesSettingsTestTagsSemantics).testTag("wallpaperContainer"),
                    iconRes = R.drawable.ic_wallpaper,
                    text = stringResource(R.string.wallpaper),
                    onClick = onWallpaper,
                )
                if (profileState.isMarketingPrefVisible) {
                    ImageButtonWithAction(
                        modifier = Modifier.semantics(properties = ProfileScreenSectionExtraTestTagsSemantics).testTag("marketingPreferencesContainer"),
                        iconRes = R.drawable.ic_marketing_preferences,
                        text = stringResource(R.string.marketing_preferences),
                        onClick = onMarketing,
                    )
                }
                if (profileState.isMotorConnectOptOutVisible) {
                    TitleText(
                        text = stringResource(R.string.driver_rewards_title),
                        modifier = Modifier.semantics(properties = ProfileScreenDriverRewardsTitleSemantics(context)),
                    )
                    ImageButtonWithAction(
                        modifier = Modifier.semantics(properties = ProfileScreenDriverRewardsTestTagsSemantics).testTag("aamiDriverRewardsContainer"),
                        iconRes = R.drawable.ic_driver_rewards,
                        text = stringResource(R.string.driver_rewards),
                        onClick = onDriverRewards,
                    )
                }
                TitleText(
                    text = stringResource(R.string.support_title),
                    modifier = Modifier.semantics(properties = ProfileScreenHelpSettingsTitleSemantics(context)),
                )
                ImageButtonWithAction(
                    modifier = Modifier.semantics(properties = ProfileScreenHelpSettingsTestTagsSemantics).testTag("supportandInformationContainer"),
                    iconRes = R.drawable.ic_support,
                    text = stringResource(R.string.supportTitle),
                    onClick = onSupportAndInformation,
                )
                // This title doubles as the entry to dev settings through its onClick.
                if (profileState.isDevSettingsVisible) {
                    TitleText(
                        text = stringResource(R.string.dev_settings),
                        onClick = onDevSettings,
                        modifier = Modifier.semantics(properties = ProfileScreenSectionLastTestTagsSemantics).testTag("devSettingsContainer"),
                    )
                }
                // Follows pinErrorAction, which the view model's pin error actions set. Only Retry
                // and Confirm add a message.
                when (pinErrorAction) {
                    PinErrorAction.Retry -> Text(
                        text = stringResource(R.string.default_network_error_text),
                        color = MaterialTheme.colors.error,
                        modifier = Modifier.padding(AppSpacing.spacingMd),
                    )
                    PinErrorAction.Confirm -> Text(
                        text = stringResource(R.string.account_suspended),
                        modifier = Modifier.padding(AppSpacing.spacingMd),
                    )
                    else -> {}
                }
                Spacer(modifier = Modifier.height(AppSpacing.spacingLg))
            }
        }
    }
}

/**
 * A section title in the screen's title colour and body2 style. It is always clickable; the
 * default onClick does nothing.
 */
@Composable
private fun TitleText(
    text: String,
    onClick: () -> Unit = {},
    @SuppressLint("ModifierParameter")
    modifier: Modifier = Modifier,
) {
    Text(
        text = text,
        modifier = modifier
            .padding(start = AppSpacing.spacingMd, top = AppSpacing.spacingLg, end = AppSpacing.spacingMd, bottom = AppSpacing.spacingXs)
            .clickable {
                onClick()
            },
        color = AppColors.primaryColor,
        style = AppTheme.typography.body2,
    )
}
