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
import components.FullScreenLoadingBox
import components.GenericErrorScreen
import components.IconTextButton
import components.InfoText
import components.MessageText
import components.NetworkErrorScreen
import components.ProfileScreenHeader
import designsystem.HeaderTextButton
import designsystem.backgroundColor
import designsystem.largeSpacing
import designsystem.screenPadding
import designsystem.smallSpacing
import designsystem.titleTextColor
import designsystem.typography
import app.ui.component.ImageButtonWithSwitch
import app.deeplink2.findActivity
import app.links.AppUrl
import profile.ProfileState
import app.onboarding.state.PinErrorAction
import app.onboarding.state.DefaultErrorState
import app.model3.LabelIcon

/**
 * Connects the view models to the stateless contents. Local state holds the current error and the
 * pin message, which the effects below drive from biometric results and error snackbars.
 */
@Composable
fun ProfileScreen(
    isLoading: Boolean = false,
    sharedViewModel: SharedViewModel,
    profileViewModel: ProfileViewModel,
    onNavigate: (SharedViewModel.NavigationEvent.Navigate) -> Unit,
) {
    val currentNodeState by sharedViewModel.currentNodeState
    val profileState by profileViewModel.state.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    // Remembered without a key, so this keeps the state object from the first composition even if
    // the view model instance changes.
    val biometricEnabledState = remember { profileViewModel.biometricEnabledState }
    // Plain remember, so the error and pin-message state are lost when the screen leaves
    // composition or the activity is recreated.
    val defaultErrorState = remember { mutableStateOf(DefaultErrorState()) }
    val pinErrorAction = remember { mutableStateOf<PinErrorAction>(PinErrorAction.Dismiss) }
    // Null when the context's activity is not a FragmentActivity; it is passed on as null.
    val activity = LocalContext.current.findActivity() as? FragmentActivity
    // stringResource is composable and cannot be called inside the coroutines or biometric
    // callbacks below, so every label is resolved here during composition.
    val title = stringResource(id = R.string.biometric_prompt_title)
    val message = stringResource(id = R.string.biometric_prompt_message)
    val description = stringResource(id = R.string.biometric_prompt_description)
    val negative = stringResource(id = android.R.string.cancel)
    val positive = stringResource(id = android.R.string.ok)
    val actionRetry = stringResource(id = R.string.action_retry)
    val actionDismiss = stringResource(id = R.string.action_dismiss)
    val actionConfirm = stringResource(id = R.string.action_confirm)

    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on the owner, so the observer moves to a new owner if it changes. addObserver brings
    // the observer up to the current state, so OnResume is also sent straight away when the owner
    // is already resumed.
    DisposableEffect(lifecycleOwner) {
        val observer = object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                profileViewModel.onEvent(ProfileViewModel.UiEvent.OnResume)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // The key never changes, so these collectors start once, when the screen enters composition,
    // and run until it leaves. They keep the activity and strings from that first composition.
    // coroutineScope holds the effect open until all three children end, and a failure in one
    // cancels the others.
    LaunchedEffect(key1 = true) {
        coroutineScope {
            launch {
                sharedViewModel.navigationEvent.collectLatest {
                    onNavigate(it)
                }
            }

            launch {
                // snapshotFlow emits only when the value differs from the last one, so setting
                // true twice in a row prompts once. A false value does nothing.
                snapshotFlow { biometricEnabledState.value }.collectLatest { isBiometricEnabled ->
                    if (isBiometricEnabled) {
                        // Failure and error both switch to the full-screen generic error, which
                        // replaces the whole scaffold. Success clears it.
                        tryBiometricAuth(
                            activity = activity,
                            title = title,
                            message = message,
                            description = description,
                            negative = negative,
                            positive = positive,
                            onFailed = {
                                pinErrorAction.value = PinErrorAction.Dismiss
                                defaultErrorState.value = DefaultErrorState(
                                    showFullscreenGenericError = true,
                                )
                            },
                            onError = { _, _ ->
                                pinErrorAction.value = PinErrorAction.Dismiss
                                defaultErrorState.value = DefaultErrorState(
                                    showFullscreenGenericError = true,
                                )
                            },
                            onSuccess = {
                                defaultErrorState.value = DefaultErrorState(
                                    showFullscreenGenericError = false,
                                )
                                pinErrorAction.value = PinErrorAction.Dismiss
                            },
                        )
                    }
                }
            }

            launch {
                // collectLatest cancels a snackbar still waiting on an older error state when a
                // new one arrives, because showSnackbar suspends until the snackbar goes away.
                // Branch order decides precedence: network, then generic, then account suspended.
                // If several flags are set, only the first is handled. A state with none of them
                // set shows no snackbar; the full-screen flags are handled by
                // ProfileScreenContents.
                snapshotFlow { defaultErrorState.value }
                    .collectLatest {
                        when {
                            it.showNetworkError -> {
                                // Set before showSnackbar, because that call suspends. The Retry
                                // message is then visible for as long as the indefinite snackbar
                                // stays up.
                                pinErrorAction.value = PinErrorAction.Retry
                                val snackbarResult = snackbarHostState.showSnackbar(
                                    message = it.genericErrorMessage.orEmpty(), actionLabel = actionRetry,
                                    duration = SnackbarDuration.Indefinite,
                                )

                                // Both outcomes reset the error state. Only Dismissed also clears
                                // pinErrorAction, so after the action is tapped the Retry message
                                // stays on screen.
                                when (snackbarResult) {
                                    SnackbarResult.Dismissed -> {
                                        pinErrorAction.value = PinErrorAction.Dismiss
                                        defaultErrorState.value = DefaultErrorState()
                                    }
                                    SnackbarResult.ActionPerformed -> {
                                        defaultErrorState.value = DefaultErrorState()
                                    }
                                }
                            }
                            it.showGenericError -> {
                                pinErrorAction.value = PinErrorAction.Dismiss
                                // A Long snackbar times out by itself, which comes back as
                                // Dismissed.
                                val snackbarResult = snackbarHostState.showSnackbar(
                                    message = it.genericErrorMessage.orEmpty(), actionLabel = actionDismiss,
                                    duration = SnackbarDuration.Long,
                                )

                                when (snackbarResult) {
                                    SnackbarResult.Dismissed -> {
                                        pinErrorAction.value = PinErrorAction.Dismiss
                                        defaultErrorState.value = DefaultErrorState()
                                    }
                                    SnackbarResult.ActionPerformed -> {
                                        defaultErrorState.value = DefaultErrorState()
                                    }
                                }
                            }
                            it.showAccountSuspendedError -> {
                                // Confirm makes the contents show the account-suspended info text
                                // while this indefinite snackbar waits for the user.
                                pinErrorAction.value = PinErrorAction.Confirm
                                val snackbarResult = snackbarHostState.showSnackbar(
                                    message = it.genericErrorMessage.orEmpty(),
                                    actionLabel = actionConfirm,
                                    duration = SnackbarDuration.Indefinite,
                                )
                                when (snackbarResult) {
                                    SnackbarResult.Dismissed -> {
                                        pinErrorAction.value = PinErrorAction.Dismiss
                                        defaultErrorState.value = DefaultErrorState()
                                    }
                                    SnackbarResult.ActionPerformed -> {
                                        defaultErrorState.value = DefaultErrorState()
                                    }
                                }
                            }
                        }
                    }
            }
        }
    }

    ProfileScreenContents(
        onHeaderButtonClick = {
            profileViewModel.onEvent(UiEvent.HeaderButtonClickEvent)
        },
        onMenuItemClick = { menuAction ->
            profileViewModel.onMenuAction(menuAction)
        },
        snackbarHostState = snackbarHostState,
        profileState = profileState,
        onBiometricSwitch = { profileViewModel.onEvent(UiEvent.BiometricAccessClickedEvent) },
        onPinSwitch = { profileViewModel.onEvent(UiEvent.EnablePinAccessClickEvent) },
        onChangePin = { profileViewModel.onEvent(UiEvent.ChangeAppPinClickEvent) },
        onNotifications = { profileViewModel.onEvent(UiEvent.NotificationsClickEvent) },
        onWallpaper = { profileViewModel.onEvent(UiEvent.WallPaperClickEvent) },
        onMarketing = { profileViewModel.onEvent(UiEvent.MarketingPrefClickEvent) },
        onSupportAndInformation = {
            onNavigate(SharedViewModel.NavigationEvent.Navigate(ProfileDestination.SupportAndInformation.route))
        },
        onDevSettings = {
            onNavigate(SharedViewModel.NavigationEvent.Navigate(ProfileDestination.DevSettings.route))
        },
        onDriverRewards = { profileViewModel.onEvent(UiEvent.DriverRewardsClickEvent) },
        isBiometricVisibleFlow = profileViewModel.isBiometricVisible,
        isDevSettingsVisibleFlow = profileViewModel.isDevSettingsVisible,
        isLoading = biometricEnabledState.value,
        pinErrorAction = pinErrorAction.value,
        errorState = defaultErrorState.value,
        onRestartAuthTree = { profileViewModel.onEvent(UiEvent.RestartAuthTreeEvent) },
        onOurBrands = {
            profileViewModel.onEvent(UiEvent.NavigateToUrlUiEvent(AppUrl.OUR_BRANDS.toUri()))
        },
    )
}

/**
 * Renders the profile screen. It collects only the two visibility flows; everything else comes in
 * as parameters.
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

    // Drawn before the error check, so the loading box appears whether or not an error screen is
    // shown.
    FullScreenLoadingBox(isLoading)

    // The generic full-screen error wins over the network one, and either replaces the whole
    // scaffold, including its snackbar host.
    if (errorState.showFullscreenGenericError) {
        GenericErrorScreen(onRestartAuthTree, onOurBrands)
    } else if (errorState.showFullscreenNetworkError) {
        NetworkErrorScreen(onRestartAuthTree, onOurBrands)
    } else {
        // testTagsAsResourceId exposes the testTag values below as resource ids for UI Automator.
        Scaffold(
            modifier = Modifier.semantics { testTagsAsResourceId = true },
            scaffoldState = rememberScaffoldState(snackbarHostState = snackbarHostState),
            topBar = {
                ProfileScreenHeader(
                    title = R.string.profile_title,
                    menuActions = profileState.menuActions,
                    onMenuItemClick = onMenuItemClick,
                )
            },
            snackbarHost = { hostState ->
                SnackbarHost(hostState)
            },
        ) { values ->
            values.calculateTopPadding()
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(backgroundColor())
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,
            ) {
                Spacer(modifier = Modifier.height(smallSpacing()))

                Row(
                    modifier = Modifier.padding(end = smallSpacing()).fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top,
                ) {
                    HeaderTextButton(
                        onClick = onHeaderButtonClick,
                        title = stringResource(R.string.profile_header_button),
                        modifier = Modifier.testTag(stringResource(R.string.profile_header_button)),
                    )
                }

                Spacer(modifier = Modifier.height(largeSpacing()))

                TitleText(
                    text = stringResource(R.string.profile_security_title),
                    modifier = Modifier.semantics { heading() },
                )

                // The fingerprint row is shown only when a PIN is enabled.
                if (profileState.isPinEnabled) {
                    Spacer(modifier = Modifier.height(smallSpacing()))
                    ImageButtonWithSwitch(
                        modifier = Modifier.semantics { testTagsAsResourceId = true }.testTag("fingerprintSettingsSegment"),
                        icon = R.drawable.ic_fingerprint,
                        text = stringResource(R.string.fingerprint_settings),
                        isSwitchVisible = isBiometricVisibleFlow.collectAsState(initial = false).value,
                        isSwitchChecked = !isDevSettingsVisibleFlow.collectAsState(initial = false).value,
                        onSwitchClick = onBiometricSwitch,
                    )
                }

                Spacer(modifier = Modifier.height(smallSpacing()))

                ImageButtonWithSwitch(
                    modifier = Modifier.semantics { testTagsAsResourceId = true }.testTag("pinSettingsSegment"),
                    icon = R.drawable.ic_pin,
                    text = stringResource(R.string.pin_settings),
                    isSwitchVisible = profileState.isBiometricVisible,
                    onSwitchClick = onPinSwitch,
                )

                Spacer(modifier = Modifier.height(smallSpacing()))

                IconTextButton(
                    modifier = Modifier.semantics { testTagsAsResourceId = true }.testTag("changePin"),
                    icon = R.drawable.ic_change_pin,
                    text = stringResource(R.string.change_pin),
                    onClick = onChangePin,
                )
                Spacer(modifier = Modifier.height(largeSpacing()))
                TitleText(
                    text = stringResource(R.string.profile_preferences_title),
                    modifier = Modifier.semantics { heading() },
                )
                Spacer(modifier = Modifier.height(smallSpacing()))
                IconTextButton(
                    modifier = Modifier.semantics { testTagsAsResourceId = true }.testTag("notificationsContainer"),
                    icon = R.drawable.ic_notifications,
                    text = stringResource(R.string.notifications),
                    onClick = onNotifications,
                )

                Spacer(modifier = Modifier.height(smallSpacing()))
                IconTextButton(
                    modifier = Modifier.semantics { testTagsAsResourceId = true }.testTag("wallpaperContainer"),
                    icon = R.drawable.ic_wallpaper,
                    text = stringResource(R.string.wallpaper),
                    onClick = onWallpaper,
                )

                if (profileState.isMarketingPrefVisible) {
                    Spacer(modifier = Modifier.height(smallSpacing()))
                    IconTextButton(
                        modifier = Modifier.semantics { testTagsAsResourceId = true }.testTag("marketingPreferencesContainer"),
                        icon = R.drawable.ic_marketing_preferences,
                        text = stringResource(R.string.marketing_preferences),
                        onClick = onMarketing,
                    )
                }

                if (profileState.isMotorConnectOptOutVisible) {
                    Spacer(modifier = Modifier.height(largeSpacing()))
                    TitleText(
                        text = stringResource(R.string.driver_rewards_title),
                        modifier = Modifier.semantics { heading() },
                    )

                    Spacer(modifier = Modifier.height(smallSpacing()))
                    IconTextButton(
                        modifier = Modifier.semantics { testTagsAsResourceId = true }.testTag("aamiDriverRewardsContainer"),
                        icon = R.drawable.ic_driver_rewards,
                        text = stringResource(R.string.driver_rewards),
                        onClick = onDriverRewards,
                    )
                }

                Spacer(modifier = Modifier.height(largeSpacing()))
                TitleText(
                    text = stringResource(R.string.support_title),
                    modifier = Modifier.semantics { heading() },
                )
                Spacer(modifier = Modifier.height(smallSpacing()))

                IconTextButton(
                    modifier = Modifier.semantics { testTagsAsResourceId = true }.testTag("supportandInformationContainer"),
                    icon = R.drawable.ic_support,
                    text = stringResource(R.string.support_and_information),
                    onClick = onSupportAndInformation,
                )

                // This title doubles as the entry to dev settings through its onClick.
                if (profileState.isDevSettingsVisible) {
                    Spacer(modifier = Modifier.height(largeSpacing()))
                    TitleText(
                        text = stringResource(R.string.dev_settings),
                        onClick = onDevSettings,
                        modifier = Modifier.semantics { testTagsAsResourceId = true }.testTag("devSettingsContainer"),
                    )
                }

                Spacer(modifier = Modifier.height(largeSpacing()))
            }

            when {
                // Follows pinErrorAction, which the snackbar collector sets. Only Retry and
                // Confirm add a message under the column.
                pinErrorAction == PinErrorAction.Dismiss -> {
                    // No action message error for pin action Dismiss
                }

                pinErrorAction == PinErrorAction.Retry -> {
                    MessageText(
                        isError = true,
                        text = stringResource(R.string.default_network_error_text),
                    )
                }

                pinErrorAction == PinErrorAction.Confirm -> {
                    InfoText(
                        message = stringResource(R.string.account_suspended),
                    )
                }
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
            .padding(start = screenPadding(), end = screenPadding())
            .clickable {
                onClick()
            },
        color = titleTextColor(),
        style = typography().body2,
    )
}
