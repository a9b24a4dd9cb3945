/*
 * Renders the screen where a user sets a new password inside an authentication node flow, and
 * connects its inputs, rule checks and error handling to two view models. The navigation class at
 * the end builds the screen with the SET_PASSWORD variant and sends route events to the
 * NavHostController. The SetPasswordScreen composable reads view-model state and collects the
 * navigation flow and the auth-node flow in one LaunchedEffect. It turns UI error results into a
 * local DefaultErrorState and snackbars. SetPasswordContent then shows a full-screen network
 * error, a full-screen generic error, or the form with two password fields, rule rows and a submit
 * button, while small helpers unwrap State values and pick each rule row's icon and tint.
 */
package login.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import au.com.mivozo.marketplace.base.presentation.commonui.viewmodel.ViewModelDisposableEffect
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SetPasswordViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel.NavigationEvent
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel.NodeEvent
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel.UiEvent
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SetPasswordViewModel.PasswordVariant
import app.theme.AppColors
import app.theme.AppSpacing
import app.theme.AppTheme
import app.theme.ButtonPrimary
import app.res.ResourceIds
import res.StringResources
import app.links.AppUrl
import app.onboarding.state.DefaultErrorState
import app.onboarding.state.LoginNavigationEvent
import app.auth.callback.AuthErrorCode
import org.forgerock.android.auth.Node
import commonui.ErrorScreen
import commonui.LoadingProgressOverlay
import commonui.NoNetworkErrorScreen
import commonui.PasswordTextFieldWithTimeOut
import app.ui.util.HapticUtils
import app.model3.InputState
import kotlinx.coroutines.flow.StateFlow
import commonui.StyledSnackbar
import androidx.compose.material.SnackbarHost
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Draws one rule row: a fixed-size icon tinted with the given colour, a small gap, then the rule
 * text. The modifier is applied only to the text, so the test tags that callers pass end up on the
 * text and not on the row.
 */
@Suppress("ModifierMissing")
@Composable
private fun PasswordValidationText(
    iconRes: Int,
    textRes: Int,
    tint: Color,
    modifier: Modifier = Modifier
) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // The null contentDescription makes accessibility services skip the icon, so the rule text
        // next to it is what gets announced.
        Icon(
           painter = painterResource(iconRes),
            contentDescription = null,
            Modifier
                .requiredSize(AppSpacing.spacingMd),
            tint = tint
        )
        Spacer(Modifier.width(AppSpacing.spacingSm))
        Text(
            text = stringResource(textRes),
            modifier = modifier
                .fillMaxWidth(),
            style = AppTheme.bodyTextStyle,
            textAlign = TextAlign.Start
        )
    }
}

/**
 * Holds no state of its own: every value and callback comes from SetPasswordScreen. Both error
 * screens' try-again action restarts the auth tree through onRestart, and their website action
 * opens the brands URL through onOpenBrands.
 */
@Suppress("ModifierMissing", "LongParameterList")
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
@Composable
private fun SetPasswordContent(
    modifier: Modifier = Modifier,
    passwordState: InputState,
    confirmState: InputState,
    onPasswordChange: (String) -> Unit,
    onConfirmChange: (String) -> Unit,
    passwordLengthValid: StateFlow<Boolean>,
    passwordsMatch: StateFlow<Boolean>,
    onSubmitClick: () -> Unit,
    onPasswordFocusLost : () -> Unit,
    onConfirmFocusLost : () -> Unit,
    buttonTextRes: Int,
    isLoading: Boolean,
    titleRes: Int,
    onRestart:() -> Unit,
    onOpenBrands:() -> Unit,
    errorState: DefaultErrorState,
    showDisclaimer: Boolean
) {

    when {
        // This flag is checked before the generic one, so when both flags are true the no-network
        // screen is shown.
        errorState.showFullscreenNetworkError -> {
            NoNetworkErrorScreen(
                onTryAgain = onRestart,
                onVisitWebsite = onOpenBrands
            )
        }

        errorState.showFullscreenGenericError -> {
            ErrorScreen(
                onTryAgain = onRestart,
                onVisitWebsite = onOpenBrands
            )
        }
        else ->
            Scaffold(modifier = Modifier.semantics {
                // testTagsAsResourceId exposes the testTag strings below as resource ids, so UI
                // automation tools outside Compose can find these elements.
                testTagsAsResourceId = true
            }) { paddingValues ->
                paddingValues.calculateTopPadding()
                // The column scrolls vertically so the whole form stays reachable on short
                // screens. The caller's modifier is applied here and not to the Scaffold.
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .padding(AppSpacing.spacingXxl)
                        .verticalScroll(rememberScrollState()),
                ) {
                    Text(
                        text = stringResource(titleRes),
                        modifier = Modifier.testTag("setPasswordTitle"),
                        style = AppTheme.titleTextStyle
                    )

                    // showDisclaimer comes from isCurrentPasswordRequired(), so the reset
                    // disclaimer and its spacer appear only when that returns true.
                    if (showDisclaimer) {
                        Spacer(Modifier.height(AppSpacing.spacingMd))

                        Text(
                            text = stringResource(StringResources.reset_password_disclaimer),
                            modifier = Modifier.testTag("resetPasswordDisclaimer"),
                            style = AppTheme.bodyTextStyle.copy(
                                color = AppColors.iconColor,
                                fontWeight = FontWeight.Normal
                            ),
                            textAlign = TextAlign.Center
                        )
                    }

                    Spacer(Modifier.height(AppSpacing.spacingXxl))


                    // onValidation is wired to onPasswordFocusLost, which SetPasswordScreen maps
                    // to validateNewPassword on the view model.
                    PasswordTextFieldWithTimeOut(
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("passwordInputField"),
                        inputState = passwordState,
                        onValueChange = {
                            // Input longer than 74 characters is ignored
                            if (it.length <= 74) {
                                // Pasting a 75-character string drops the whole change rather than
                                // cutting it down. The field keeps showing the previous
                                // passwordState value, because the view model never receives the
                                // new text.
                                onPasswordChange(it)
                            }
                        },
                        labelResId = StringResources.password_label,
                        onValidation = onPasswordFocusLost
                    )

                    Spacer(Modifier.height(AppSpacing.spacingLg))

                    PasswordTextFieldWithTimeOut(
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("confirmPasswordInputField"),
                        inputState = confirmState,
                        onValueChange = {
                            if (it.length <= 74) {
                                // The same 74-character cap as the password field applies here, so
                                // both fields accept the same maximum length. This field's
                                // onValidation leads to validateConfirmPassword.
                                onConfirmChange(it)
                            }
                        },
                        labelResId = StringResources.confirm_password_label,
                        onValidation = onConfirmFocusLost
                    )

                    Spacer(Modifier.height(AppSpacing.spacingLg))

                    Text(
                        text = stringResource(StringResources.password_validation_desc),
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("passwordValidationDesc"),
                        style = AppTheme.bodyTextStyle,
                        textAlign = TextAlign.Start
                    )

                    Spacer(Modifier.height(AppSpacing.spacingXs))

                    // The icon and tint both depend on the password text and the length flow.
                    // Empty text gives the normal icon with borderColor. A non-empty password
                    // whose length flow is false gives the error icon with backgroundColor.
                    PasswordValidationText(
                        iconRes = getValidationTextRes(passwordState, passwordLengthValid),
                        textRes = StringResources.password_length_rule,
                        tint = getValidationColor(passwordState, passwordLengthValid),
                        modifier = Modifier.testTag("passwordLongValidation")
                    )

                    Spacer(Modifier.height(AppSpacing.spacingXs))

                    // This row's icon and tint are driven by the passwordsMatch flow, but its
                    // empty check uses the first field's text. Text typed only into the confirm
                    // field therefore still shows this row in its empty style.
                    PasswordValidationText(
                        iconRes = getValidationTextRes(
                            passwordState,
                            passwordsMatch
                        ),
                        textRes = StringResources.password_character_rule,
                        tint = getValidationColor(passwordState, passwordsMatch),
                        modifier = Modifier.testTag(
                            "passwordCharacterValidation"
                        )
                    )

                    Spacer(Modifier.height(AppSpacing.spacingXs))

                    Text(
                        text = stringResource(StringResources.password_criteria),
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("passwordCriteriaValidation"),
                        style = AppTheme.bodyTextStyle,
                        textAlign = TextAlign.Start
                    )

                    Spacer(Modifier.height(AppSpacing.spacingGiant))

                    // This composable does not disable the button while a rule fails or while
                    // loading is shown; each tap sends a submit event.
                    ButtonPrimary(
                        onClick = { onSubmitClick() },
                        text = stringResource(buttonTextRes),
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("loginButton")

                    )
                }

                // The overlay is drawn after the column in the same Scaffold content, so it sits
                // on top of the form whenever isLoading is true.
                LoadingProgressOverlay(show = isLoading)
            }
    }
}

/**
 * Connects the two view models to SetPasswordContent. It reads view-model state on every
 * recomposition, keeps a remembered error state that only UiError results replace, and shows
 * snackbars from a state shared between the collector coroutine and the outer Scaffold.
 */
@Suppress("LongMethod")
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
@Composable
internal fun SetPasswordScreen(
    setPasswordViewModel: SetPasswordViewModel,
    sharedViewModel: SharedViewModel,
    passwordVariant: PasswordVariant,
    onNavigate: (NavigationEvent.Navigate) -> Unit
) {

    val passwordState = setPasswordViewModel.passwordState
    val confirmPasswordState = setPasswordViewModel.confirmPasswordState
    // This holds the MutableState itself, not its value. The submit lambda reads it only when
    // tapped, so the click sends whatever node is current at that moment.
    val currentNode = sharedViewModel.getCurrentState()
    val view = LocalView.current
    val loadingState = setPasswordViewModel.loadingState
    // The remembered state survives recomposition and starts as DefaultErrorState(). Once a
    // UiError sets a full-screen flag, that screen stays until another DefaultErrorState replaces
    // it.
    val uiState = remember { mutableStateOf(DefaultErrorState()) }
    val snackbarHostState = remember { SnackbarHostState() }
    // These strings are resolved during composition because stringResource is composable and
    // cannot be called inside the collector coroutine below.
    val dismiss = stringResource(id = android.R.string.ok)
    val ok = stringResource(id = StringResources.noun_okay)
    val generic = stringResource(id = StringResources.msg_something_unexpected_happened_please_try_again_later)
    val passwordComplexity = stringResource(
        id = StringResources.msg_password_update_failed_invalid_password_recommended_to_use_different_password_fm_traps_message
    )
    val passwordHistorySame = stringResource(
        id = StringResources.msg_password_update_failed_invalid_password_err_message
    )
    // Passes the caller's variant to the view model through this effect's onStart callback, bound
    // to the current lifecycle owner.
    ViewModelDisposableEffect(
        LocalLifecycleOwner.current,
        viewModel = setPasswordViewModel,
        onStart = {
            setPasswordViewModel.setPasswordVariant(passwordVariant)
        }
    )
    // Keyed on Unit, this effect starts once when the screen enters composition and is cancelled
    // when it leaves. collect suspends for as long as its flow runs, so each flow gets its own
    // child coroutine, and coroutineScope waits on both.
    LaunchedEffect(Unit) {
        coroutineScope {
            launch {
                // Only Navigate events are forwarded. A fresh Navigate carrying the same route is
                // handed to onNavigate.
                sharedViewModel.getNavigationState().collect { event ->
                    if (event is NavigationEvent.Navigate) {
                        onNavigate(NavigationEvent.Navigate(event.route))
                    }
                }
            }
            launch {
                setPasswordViewModel.authNodeFlow.collect { result ->
                    when (result) {
                        is LoginNavigationEvent.NodeSuccess -> {
                            HapticUtils.performRejectHaptic(view)
                            // On NodeSuccess the new node becomes the current node in the shared
                            // view model, so the next submit sends it.
                            sharedViewModel.onStateUpdate(NodeEvent.SetCurrentNode(result.node))
                        }

                        LoginNavigationEvent.Login -> {
                            HapticUtils.performRejectHaptic(view)
                            // A Login result asks the shared view model to navigate home.
                            sharedViewModel.processUiEvent(UiEvent.NavigateHome)
                        }

                        is LoginNavigationEvent.UiError -> {
                            // A UiError may carry a node. When it does, the current node is
                            // updated through UpdateCurrentNode; when it is null, the current node
                            // stays as it was.
                            result.node?.let {
                                sharedViewModel.onStateUpdate(NodeEvent.UpdateCurrentNode(it))
                            }
                            HapticUtils.performConfirmHaptic(view)
                            // Only a DefaultErrorState replaces uiState. Any other error type
                            // leaves the previous state in place.
                            if(result.errorState is DefaultErrorState){
                                updateUiState(uiState, result.errorState)
                            }
                            // The snackbar type is read back from uiState, not from the result. A
                            // UiError without a DefaultErrorState therefore repeats the previous
                            // type; after an earlier PASSWORD_HISTORY error, for example, the
                            // history message shows again. showSnackbar suspends until the
                            // snackbar is dismissed or times out, so the next result waits.
                            when (getUiState(uiState).snackbarType) {
                                AuthErrorCode.NETWORK -> {
                                    snackbarHostState.showSnackbar(
                                        message = ok,
                                        actionLabel = dismiss
                                    )
                                }

                                AuthErrorCode.GENERIC -> {
                                    snackbarHostState.showSnackbar(
                                        message = generic,
                                        actionLabel = dismiss
                                    )
                                }

                                AuthErrorCode.PASSWORD_HISTORY -> {
                                    snackbarHostState.showSnackbar(
                                        message = passwordHistorySame,
                                        actionLabel = dismiss
                                    )
                                }

                                // Each listed code maps to a string resolved above, and any other
                                // code shows no snackbar.
                                AuthErrorCode.PASSWORD_COMPLEXITY -> {
                                    snackbarHostState.showSnackbar(
                                        message = passwordComplexity,
                                        actionLabel = dismiss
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


    // The outer Scaffold owns the snackbar host and shares snackbarHostState with the collector.
    // Snackbars therefore appear over the form and over the full-screen error screens, which are
    // drawn inside this Scaffold's content.
    Scaffold(modifier = Modifier.semantics {
        testTagsAsResourceId = true
    },
        scaffoldState = rememberScaffoldState(
            snackbarHostState = snackbarHostState
        ),
        snackbarHost = { SnackbarHost(hostState = it, modifier = Modifier.testTag("Snackbar")) { data -> StyledSnackbar(data) } }
    ) {paddingValues ->
        paddingValues.calculateTopPadding()
        // Each callback turns a UI action into a view-model event or call, and each value is
        // unwrapped from view-model or local state on this recomposition.
        SetPasswordContent(
            passwordState = getPasswordValue(passwordState),
            confirmState = getConfirmValue(confirmPasswordState),
            onPasswordChange = {
                setPasswordViewModel.onEvent(
                    SetPasswordViewModel.PasswordEvent.OnPasswordChange(
                        it
                    )
                )
            },
            onConfirmChange = {
                setPasswordViewModel.onEvent(
                    SetPasswordViewModel.PasswordEvent.OnConfirmPasswordChange(
                        it
                    )
                )
            },
            passwordLengthValid = setPasswordViewModel.passwordLengthValidFlow,
            passwordsMatch = setPasswordViewModel.passwordsMatchFlow,
            onSubmitClick = {
                setPasswordViewModel.onEvent(
                    SetPasswordViewModel.PasswordEvent.OnPasswordSetClick(
                        getCurrentNodeValue(currentNode)
                    )
                )
            },
            onPasswordFocusLost = {
                setPasswordViewModel.validateNewPassword()
            },
            onConfirmFocusLost = {
                setPasswordViewModel.validateConfirmPassword()
            },
            buttonTextRes = setPasswordViewModel.getButtonTextRes(),
            isLoading = getFlagValue(loadingState),
            titleRes = setPasswordViewModel.getTitleRes(),
            onRestart = { setPasswordViewModel.onEvent(SetPasswordViewModel.PasswordEvent.RestartAuthTree)},
            onOpenBrands = { sharedViewModel.processUiEvent(
                UiEvent.NavigateToUrl(AppUrl.OUR_BRANDS.toUri())
            ) },
            errorState = getUiState(uiState),
            showDisclaimer = setPasswordViewModel.isCurrentPasswordRequired()
            )
    }
}

/**
 * Returns the error icon only when the trimmed text is non-empty and the flow's value is false. A
 * whitespace-only entry such as three spaces counts as empty and gets the normal icon. The
 * StateFlow value is read directly, so the result reflects the value at the caller's last
 * recomposition.
 */
private fun getValidationTextRes(
    input: InputState,
    valid: StateFlow<Boolean>
): Int {
    return if (input.value.trim().isNotEmpty() && !valid.value) {
        ResourceIds.validation_error_icon
    } else {
        ResourceIds.validation_icon
    }
}

/**
 * Picks one of three tints, checked in order: empty text after trimming gives borderColor, a true
 * flow gives surfaceColor, and anything else gives backgroundColor. For example, "ab" with a false
 * length flow gives backgroundColor.
 */
private fun getValidationColor(
    input: InputState,
    valid: StateFlow<Boolean>
): Color {
    return if (input.value.trim().isEmpty()) {
        AppColors.borderColor
    } else if (valid.value) {
        AppColors.surfaceColor
    } else {
        AppColors.backgroundColor
    }
}
/**
 * These readers are called during composition, so reading the State here makes SetPasswordScreen
 * recompose when the value changes.
 */
private fun getPasswordValue(state: State<InputState>): InputState = state.value

private fun getConfirmValue(state: State<InputState>): InputState = state.value

/**
 * Called from the submit click outside composition, so it simply returns the node held at tap
 * time, which may be null.
 */
private fun getCurrentNodeValue(state: MutableState<Node?>): Node? = state.value

private fun getFlagValue(state: State<Boolean>): Boolean = state.value

/**
 * Read both during composition, to choose the content, and inside the collector coroutine, to
 * choose the snackbar type.
 */
private fun getUiState(state: MutableState<DefaultErrorState>): DefaultErrorState = state.value

/**
 * Writing the state triggers recomposition of its readers, which switches SetPasswordContent to a
 * full-screen error when a flag is set.
 */
private fun updateUiState(
    state: MutableState<DefaultErrorState>,
    defaultErrorState: DefaultErrorState
) {
    state.value = defaultErrorState
}

/**
 * Implements the composable function type taking an AnimatedVisibilityScope and a
 * NavBackStackEntry, so an instance can serve as a navigation destination's content. It keeps the
 * shared view model and nav controller across invocations.
 */
internal class SetPasswordScreen(
    private val sharedViewModel: SharedViewModel,
    private val navHostController: NavHostController,
) : @Composable (AnimatedVisibilityScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(animVisScope: AnimatedVisibilityScope, navBackStackEntry: NavBackStackEntry) {
        // The empty BackHandler consumes system back presses, so pressing back does nothing on
        // this screen.
        BackHandler {  }
        // Composition fails with an error when no ViewModelStoreOwner is provided. Otherwise
        // hiltViewModel scopes the SetPasswordViewModel to whichever owner is current.
        val viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        // This entry point always uses the SET_PASSWORD variant, and every navigate event goes
        // straight to navHostController.navigate with its route.
        SetPasswordScreen(
            setPasswordViewModel = hiltViewModel<SetPasswordViewModel>(viewModelStoreOwner),
            sharedViewModel = sharedViewModel,
            passwordVariant = SetPasswordViewModel.PasswordVariant.SET_PASSWORD,
        ) { navigateEvent: SharedViewModel.NavigationEvent.Navigate ->
            navHostController.navigate(navigateEvent.route)
        }
    }
}
