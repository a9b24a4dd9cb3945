/*
 * Builds a Compose login screen that offers biometric or password sign-in against the current Node
 * held by the shared view model. It reads state from the password, wallpaper and shared view
 * models and passes it to PasswordLoginContent. Those content callbacks send user actions back to
 * the view models as events, each carrying the current node. One launched effect runs three
 * coroutines. The first forwards navigation events, the second turns login results into haptics,
 * node updates, navigation or snackbars, and the third may open the biometric prompt once.
 */
package login.navigation

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import app.auth.callback.AuthErrorCode
import app.links.AppUrl
import app.onboarding.state.DefaultErrorState
import app.onboarding.state.LoginNavigationEvent
import app.res.StringResources
import app.ui.util.HapticUtils
import app.ui.util.authenticate
import au.com.mivozo.marketplace.base.presentation.commonui.viewmodel.ViewModelDisposableEffect
import au.com.mivozo.marketplace.base.presentation.commonui.viewmodel.WallpaperViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.PasswordLoginViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.PasswordLoginViewModel.PasswordLoginEvent
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.forgerock.android.auth.Node

@Composable
internal fun BioOrPasswordLoginScreen(
    passwordViewModel: PasswordLoginViewModel,
    wallpaperViewModel: WallpaperViewModel,
    sharedViewModel: SharedViewModel,
    onNavigate: (SharedViewModel.NavigationEvent.Navigate) -> Unit,
    onBack: () -> Unit
) {

    val loginState by passwordViewModel.uiState
    val bioState by passwordViewModel.dialogState
    // Because this is a delegated property, each read fetches the latest value, so the click
    // lambdas below send the node current at click time rather than at composition.
    val node: Node? by sharedViewModel.getCurrentState()
    val wallpaperState by wallpaperViewModel.wallpaperState

    // StopLoading swaps in a local false state; the view model's next loading change puts its state
    // back, so a later load shows again.
    var loadingState by remember {
        // This holds the State object itself rather than a Boolean, so the whole object can be
        // swapped; the content reads it through loadingState.value.
        mutableStateOf(passwordViewModel.showLoading)
    }
    LaunchedEffect(passwordViewModel.showLoading.value) { loadingState = passwordViewModel.showLoading }

    val forceSecondary by passwordViewModel.forceSecondaryOption
    // This is only replaced when a UiError carries a DefaultErrorState. Any other error-state type
    // leaves the earlier value in place, and that earlier value still picks the snackbar.
    var errorState by remember {
        mutableStateOf(DefaultErrorState())
    }
    // TODO:  Consolidate these remember statements?
    val view = LocalView.current
    // The cast throws if the hosting context is not a FragmentActivity. The activity is passed to
    // authenticate below.
    val context = LocalContext.current as FragmentActivity
    // It is remembered so the effect coroutines and the content share one host across
    // recompositions.
    val snackbarHostState = remember {
        SnackbarHostState()
    }

    // stringResource is composable, so every message is resolved here during composition, for use
    // inside the coroutines where it cannot be called.
    val genericLoginErrorMsg = stringResource(id = StringResources.genericLoginError)
    val accountLockedErrorMsg = stringResource(id = StringResources.accountLockedError)
    val okMsg = stringResource(id = android.R.string.ok)
    val networkErrorMsg = stringResource(id = StringResources.networkError)
    val serverErrorMsg = stringResource(id = StringResources.serverError)
    val bioPromptTitle = stringResource(id = StringResources.biometricPromptTitle)
    val bioPromptSubTitle = stringResource(id = StringResources.biometricPromptSubtitle)
    val negBtnText = stringResource(id = android.R.string.cancel)

    // Its onStart callback clears the stored password.
    ViewModelDisposableEffect(
        lifecycleOwner = LocalLifecycleOwner.current,
        viewModel = passwordViewModel,
        onStart = {
            passwordViewModel.clearPassword()
        }
    )

    // The key is constant, so this starts once when the screen enters composition and is cancelled
    // when it leaves; recomposition never restarts it. coroutineScope keeps all three child
    // coroutines under this effect.
    LaunchedEffect(true) {

        coroutineScope {
            launch {
                sharedViewModel.getNavigationState().collect { event ->
                    when (event) {
                        is SharedViewModel.NavigationEvent.Navigate -> {
                            // A new Navigate event with the same route is built and handed to the
                            // caller.
                            onNavigate.invoke(SharedViewModel.NavigationEvent.Navigate(event.route))
                        }

                        SharedViewModel.NavigationEvent.StopLoading -> {
                            // Replaces the view model's loading state with a local one that is no longer loading.
                            loadingState = mutableStateOf(false)
                        }
                    }

                }
            }

            launch {
                // The forced secondary option is set to true before results are collected. A
                // UiError that carries a node sets it back to false.
                passwordViewModel.setForceSecondaryOption(true)
                // Events are handled one at a time. showSnackbar suspends until the snackbar is
                // dismissed or its action is pressed, so a later event waits behind an open
                // snackbar.
                passwordViewModel.showNodeError.collect { node ->
                    when (node) {
                        is LoginNavigationEvent.NodeSuccess -> {
                            HapticUtils.performConfirmHaptic(view)
                            // A success replaces the current node with SetCurrentNode, whereas an
                            // error that carries a node goes through UpdateCurrentNode.
                            sharedViewModel.onStateUpdate(SharedViewModel.NodeEvent.SetCurrentNode(node.node))
                        }

                        LoginNavigationEvent.Login -> {
                            HapticUtils.performConfirmHaptic(view)
                            sharedViewModel.processUiEvent(
                                SharedViewModel.UiEvent.NavigateHome
                            )

                        }

                        is LoginNavigationEvent.UiError -> {

                            // If the response contains a node, update the current node and reset the
                            // forceSecondaryOption state.
                            node.node?.let {
                                sharedViewModel.onStateUpdate(
                                    SharedViewModel.NodeEvent.UpdateCurrentNode(
                                        it
                                    )
                                )
                                passwordViewModel.setForceSecondaryOption(false)

                            }

                            // The reject haptic fires for every UiError, even when no snackbar is
                            // shown.
                            HapticUtils.performRejectHaptic(view)
                            val snackbarErrorState = node.errorState
                            if (snackbarErrorState is DefaultErrorState)
                                errorState = snackbarErrorState

                            // The snackbar is chosen from the code in errorState. For example,
                            // LOGIN shows the generic login message and GENERIC shows the server
                            // error message; any other code shows nothing.
                            when (errorState.snackbarType) {
                                AuthErrorCode.TOO_MANY_BIOMETRIC_ATTEMPTS -> snackbarHostState.showSnackbar(
                                    message = accountLockedErrorMsg,
                                    actionLabel = okMsg
                                )

                                AuthErrorCode.NETWORK -> snackbarHostState.showSnackbar(
                                    message = networkErrorMsg,
                                    actionLabel = okMsg
                                )

                                AuthErrorCode.GENERIC -> snackbarHostState.showSnackbar(
                                    message = serverErrorMsg,
                                    actionLabel = okMsg
                                )

                                AuthErrorCode.LOGIN -> snackbarHostState.showSnackbar(
                                    message = genericLoginErrorMsg,
                                    actionLabel = okMsg
                                )

                                else -> Unit
                            }
                        }

                        else -> Unit
                    }
                }
            }

            launch {
                // forceSecondary is the value captured when the effect started. Later changes,
                // including the setForceSecondaryOption call above, do not re-run this block,
                // because the effect key never changes.
                if (forceSecondary) {
                    val cryptoObject = passwordViewModel.getCryptoObject()
                    // On success the node is read at callback time and sent with OnBioSuccess. Any
                    // failure is reported as OnTooManyBioAttempts.
                    authenticate(
                        context, cryptoObject,
                        onSuccess = {
                            passwordViewModel.onEvent(
                                PasswordLoginEvent.OnBioSuccess(
                                    node
                                )
                            )
                        },
                        onFailure = {
                            passwordViewModel.onEvent(PasswordLoginEvent.OnTooManyBioAttempts)
                        },
                        titleText = bioPromptTitle,
                        subtitleText = bioPromptSubTitle,
                        negativeButtonText = negBtnText
                    )
                }
            }
        }
    }
    // The loading flag comes from whichever State object loadingState holds at this recomposition,
    // either the view model's or the local false one.
    PasswordLoginContent(
        onBack = onBack,
        onLogin = {
            passwordViewModel.onEvent(
                PasswordLoginEvent.OnLoginClicked(node)
            )
        },
        onResetPassword = {
            passwordViewModel.onEvent(
                PasswordLoginEvent.OnResetClicked(node)
            )
        },
        onPasswordInput = {
            passwordViewModel.onEvent(
                PasswordLoginEvent.OnPasswordChange(it)
            )
        },
        inputState = loginState,
        passwordLoginState = bioState,
        wallpaperImage = wallpaperState,
        snackbarHostState = snackbarHostState,
        loading = loadingState.value,
        errorState = errorState,
        hideDialog = {
            passwordViewModel.onEvent(PasswordLoginEvent.DismissAlertDialog)
        },
        navigateToDialler = {
            sharedViewModel.processUiEvent(SharedViewModel.UiEvent.LaunchDialler)
        },
        onTryAgainClicked = {
            passwordViewModel.onEvent(PasswordLoginEvent.RestartAuthTree)
        },
        onVisitWebsiteClicked = {
            sharedViewModel.processUiEvent(SharedViewModel.UiEvent.NavigateToUrl(AppUrl.OUR_BRANDS.toUri()))
        }
    )

}
