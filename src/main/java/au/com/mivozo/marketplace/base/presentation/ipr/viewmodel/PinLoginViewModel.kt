/*
 * Runs a PIN pad and biometric re-login screen against the authentication node that setup stores.
 * Typed digits collect in pinDigits, and the fourth digit starts a PIN login through a use case.
 * Each login, forgot-PIN, back or restart action sets isLoading, awaits an AuthResult in
 * viewModelScope and turns it into a LoginNavigationEvent on pages. Error causes become
 * PinErrorState flags or snackbar codes. Call setup before any action, since node, pinMode and
 * useAlternateValue are read later; pinMode also picks the title, the selection indexes and where
 * a success leads.
 */
package au.com.mivozo.marketplace.base.presentation.ipr.viewmodel

import app.account.repository.UserLocalStore
import android.security.keystore.KeyPermanentlyInvalidatedException
import androidx.biometric.BiometricPrompt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.auth.AuthResult
import au.com.mivozo.marketplace.base.domain.analytics.LoginReAuthenticationAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.BaseViewModel
import au.com.mivozo.marketplace.common.application.ResourceHelper
import app.auth.callback.AuthCallback
import app.auth.callback.AuthErrorCode
import app.error.EmailFailure
import xd.ServerException
import xd.TooManyAttemptsException
import xd.UserDeactivatedException
import xd.UserLockedException
import ipr.usecase.AuthenticateUseCase
import ipr.usecase.BiometricsLoginUseCase
import ipr.usecase.PinLoginUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import logging.Logger
import app.auth4.PinMode
import app.error.ConnectionFailure
import app.error.XmlFailure
import app.onboarding.state.LoginNavigationEvent
import app.onboarding.state.PinErrorState
import org.forgerock.android.auth.Node
import app.res.StringResources
import app.auth8.BiometricCryptoObjectProvider
import app.auth8.CachedUserProfileProvider
import app.auth8.ConvertToPinLogin
import app.auth8.IsBiometricSupportedUseCase
import app.auth8.LoginPreferenceUpgrader
import app.auth8.LogoutCacheCleaner

/**
 * isBiometricSupportedUseCase is not a property; it is read once in init and not kept. Every other
 * dependency is held for the screen's lifetime.
 */
class PinLoginViewModel constructor(
    isBiometricSupportedUseCase: IsBiometricSupportedUseCase,
    private val getCachedUserProfileUseCase: CachedUserProfileProvider,
    private val pinLoginUseCase: PinLoginUseCase,
    private val hardLogoutUseCase: LogoutCacheCleaner,
    private val authenticateUseCase: AuthenticateUseCase,
    private val getBiometricCryptoObjectUseCase: BiometricCryptoObjectProvider,
    private val biometricsLoginUseCase: BiometricsLoginUseCase,
    private val resourceResolverComponent: ResourceHelper,
    private val setLoginAsPinUseCase: LoginPreferenceUpgrader,
    private val userRepository: UserLocalStore,
    private val cancelFingerprintSettingUseCase: ConvertToPinLogin,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase
) : BaseViewModel() {

    /**
     * Stays empty until setup resolves a title for the current pinMode.
     */
    private val mutableTitle: MutableState<String> = mutableStateOf(value = "")
    val title: State<String> = mutableTitle

    /**
     * Built with no replay and no buffer, so an emit with no subscribed collector is dropped, and
     * an emit with collectors suspends until each has taken the event.
     */
    private val navigationEvents = MutableSharedFlow<LoginNavigationEvent>()
    val pages: SharedFlow<LoginNavigationEvent> = navigationEvents.asSharedFlow()

    private val mutableLoading = mutableStateOf(value = false)
    val isLoading: State<Boolean> = mutableLoading

    /**
     * Holds the typed PIN as text, at most four characters, because handlePinCharInsert refuses
     * more.
     */
    private val mutablePinDigits = mutableStateOf(value = "")
    val pinDigits: State<String> = mutablePinDigits

    /**
     * Turns true after a successful PIN or biometric check in EXISTING_PIN or EXISTING_PIN_OPTS
     * mode; in those modes the screen shows options instead of emitting Login.
     */
    private val mutableExistingPinOptions = mutableStateOf(value = false)
    val existingPinOptions: State<Boolean> = mutableExistingPinOptions

    private val mutableBiometricSupported = mutableStateOf(value = false)
    val biometricSupported: State<Boolean> = mutableBiometricSupported

    /**
     * Current authentication tree step given by setup. While null, every login, forgot-PIN and
     * back block yields null, which ends in a generic error.
     */
    private var node: Node? = null
    private var pinMode = PinMode.LOGIN_PIN
    /**
     * When true, chooseValue returns its second argument, which changes the selectedIndex sent
     * with PIN, forgot-PIN requests.
     */
    private var useAlternateValue = false

    /**
     * Support is checked only at construction; a change on the device later is not seen by this
     * instance.
     */
    init {
        mutableBiometricSupported.value = isBiometricSupportedUseCase.isBiometricSupported()
    }

    /**
     * pinMode must be assigned before resolveTitle, which switches on it. For example, LOGIN_PIN
     * with a cached first name "Ana" uses loginTitleWithName with "Ana", while a missing profile
     * or an empty name falls back to loginTitle.
     */
    fun setup(node: Node?, loginVariant: PinMode, useAlternateValue: Boolean) {
        this.node = node
        this.pinMode = loginVariant
        this.useAlternateValue = useAlternateValue
        mutableTitle.value = resolveTitle(getCachedUserProfileUseCase.getCachedUserProfile()?.firstName)
    }

    /**
     * Runs the base hook, then drops the stored node. Until setup runs again, a PIN login reaches
     * processPinOrBioLoginNode with a null result, clears the digits and shows the generic
     * snackbar.
     */
    override fun onEnterHook() {
        super.onEnterHook()
        this.node = null
    }

    /**
     * Any throwable from the provider becomes a null return. Only
     * KeyPermanentlyInvalidatedException also switches the user to PIN login and emits the
     * new-biometrics dialog; that work is launched separately, so the null is returned without
     * waiting for it.
     */
    suspend fun getCryptoObject(): BiometricPrompt.CryptoObject? {
        return try {
            getBiometricCryptoObjectUseCase.getCryptoObject()
        } catch (ex: Throwable) {
            if (ex is KeyPermanentlyInvalidatedException) {
                viewModelScope.launch {
                    cancelFingerprintSettingUseCase.convertToPinLogin()
                    navigationEvents.emit(
                        LoginNavigationEvent.UiError(
                            PinErrorState(
                                showNewBiometricsEnrolledDialog = true
                            )
                        )
                    )
                }
            }
            null
        }
    }

    /**
     * The when covers every PinMode with no else branch, so adding a mode makes this fail to
     * compile until a title is chosen. Both existing-PIN modes share one title and ignore the
     * name.
     */
    private fun resolveTitle(name: String?): String {
        return when (pinMode) {
            PinMode.LOGIN_PIN -> if (name.isNullOrEmpty()) {
                resourceResolverComponent.getFormattedString(
                    StringResources.loginTitle
                )
            } else {
                resourceResolverComponent.getFormattedString(
                    StringResources.loginTitleWithName,
                    name
                )
            }
            PinMode.EXISTING_PIN, PinMode.EXISTING_PIN_OPTS -> resourceResolverComponent.getFormattedString(
                StringResources.existingPinTitle
            )
        }
    }

    /**
     * Maps pad keys to PIN edits. ForgotPin passes through handleEvent, which uses the stored node
     * field.
     */
    fun onPinPadAction(keyPadAction: PinPadAction) {
        when (keyPadAction) {
            is PinPadAction.Number -> handlePinCharInsert(keyPadAction.number)
            is PinPadAction.Delete -> handlePinCharDeletion()
            is PinPadAction.ForgotPin -> handleEvent(AuthEvent.OnForgotPin(node))
        }
    }

    /**
     * The node given when building an event is not read here; every branch uses the node field set
     * in setup. Dismissing the locked or deactivated dialogs restarts the tree with clearCache
     * true, so cached data is wiped first; RestartAuthTree keeps it.
     */
    fun handleEvent(event: AuthEvent) = when (event) {
        is AuthEvent.OnPinLogin -> onPinLogin(node)
        is AuthEvent.OnBioSuccess -> onBioLogin(node)
        is AuthEvent.OnUserLockedDialogDismiss, is AuthEvent.OnUserDeactivatedDialogDismiss -> restartAuthTree(true)
        is AuthEvent.OnPinAttemptsExceeded -> onPinAttemptsExceeded(node)
        is AuthEvent.OnForgotPin -> onForgotPin(node)
        is AuthEvent.OnBack -> onBackPressed(node)
        is AuthEvent.RestartAuthTree -> restartAuthTree()
        is AuthEvent.OnTooManyBioAttempts -> onTooManyBioAttempts()
    }

    /**
     * Appends one digit and submits when the length reaches exactly four. For example, "123" plus
     * 4 gives "1234" and fires OnPinLogin. A fifth digit is ignored because the guard fails while
     * four are held, until a failure or clearPinDigits empties the field.
     */
    private fun handlePinCharInsert(number: Int) {
        val pinSoFar = mutablePinDigits.value
        if (pinSoFar.length < 4) {
            mutablePinDigits.value = "$pinSoFar$number"
            if (mutablePinDigits.value.length == 4) {
                handleEvent(AuthEvent.OnPinLogin(node))
            }
        }
    }

    /**
     * The invalid-PIN error is hidden on every delete, even when there was nothing to remove.
     */
    private fun handlePinCharDeletion() {
        val pinSoFar = mutablePinDigits.value
        if (pinSoFar.isNotEmpty()) {
            mutablePinDigits.value = pinSoFar.dropLast(1)
        }
        viewModelScope.launch {
            navigationEvents.emit(LoginNavigationEvent.UiError(PinErrorState(showInvalidPinError = false)))
        }
    }

    /**
     * The reauthentication analytics event is published even when no digits are held.
     * selectedIndex is chooseValue(0, 1) for every mode, so it is 0 normally and 1 when the
     * alternate flag was set.
     */
    private fun onPinLogin(node: Node?) {
        publishAnalyticsUseCase.publish(LoginReAuthenticationAnalyticsEvents.PIN_REAUTHENTICATION)
        if (mutablePinDigits.value.isNotEmpty()) {
            processPinOrBioLoginNode(true) {
                node?.let {
                    pinLoginUseCase.pinLogin(
                        pinMode = pinMode,
                        pinInput = mutablePinDigits.value,
                        selectedIndex = when (pinMode) {
                            PinMode.LOGIN_PIN, PinMode.EXISTING_PIN, PinMode.EXISTING_PIN_OPTS -> chooseValue(0, 1)
                        },
                        node = it
                    )
                }
            }
        }
    }

    /**
     * Uses a fixed mode of 0. isPinLogin keeps its default of false, so a SuccessLogin publishes
     * the fingerprint-completed event rather than the PIN one.
     */
    private fun onBioLogin(node: Node?) {
        publishAnalyticsUseCase.publish(LoginReAuthenticationAnalyticsEvents.FINGERPRINT_STARTED)
        processPinOrBioLoginNode {
            node?.let {
                biometricsLoginUseCase.login(
                    mode = 0,
                    node = it
                )
            }
        }
    }

    /**
     * Sends an empty PIN with a mode-dependent index. Without the alternate flag, LOGIN_PIN and
     * EXISTING_PIN_OPTS send 1 and EXISTING_PIN sends 2. With the flag, every mode sends 2.
     */
    private fun onForgotPin(node: Node?) {
        processForgotPinNode {
            node?.let {
                val behaviour = chooseValue(
                    when (pinMode) {
                        PinMode.LOGIN_PIN, PinMode.EXISTING_PIN_OPTS -> 1
                        PinMode.EXISTING_PIN -> 2
                    },
                    2
                )
                pinLoginUseCase.pinLogin(
                    pinMode = pinMode,
                    pinInput = "",
                    selectedIndex = behaviour,
                    node = it
                )
            }
        }
    }

    /**
     * Back always sends an empty PIN with index 1, whatever the mode or alternate flag; the result
     * mapping is in processBackButtonNode.
     */
    private fun onBackPressed(node: Node?) {
        processBackButtonNode {
            node?.let {
                pinLoginUseCase.pinLogin(
                    pinMode = pinMode,
                    pinInput = "",
                    selectedIndex = 1,
                    node = it
                )
            }
        }
    }

    /**
     * Forwards the stored node as a NodeSuccess so the caller moves to it. With a null node
     * nothing is emitted, and isLoading is not touched.
     */
    private fun onPinAttemptsExceeded(node: Node?) {
        viewModelScope.launch {
            node?.let {
                navigationEvents.emit(LoginNavigationEvent.NodeSuccess(it))
            }
        }
    }

    /**
     * Returns the launched Job; the emitted snackbar carries no node.
     */
    private fun onTooManyBioAttempts() = viewModelScope.launch {
        navigationEvents.emit(
            LoginNavigationEvent.UiError(
                PinErrorState(snackbarType = AuthErrorCode.TOO_MANY_BIOMETRIC_ATTEMPTS)
            )
        )
    }

    /**
     * The fullscreen errors are cleared first so the screen does not show an old error during the
     * new attempt. Cached data is wiped only when requested, and always before authenticate runs.
     */
    private fun restartAuthTree(clearCache: Boolean = false) {
        mutableLoading.value = true
        viewModelScope.launch {
            navigationEvents.emit(
                LoginNavigationEvent.UiError(
                    PinErrorState(showFullscreenGenericError = false, showFullscreenNetworkError = false)
                )
            )
            if (clearCache)
                hardLogoutUseCase.clearAllCachedData()

            // On success, EXISTING_PIN_OPTS emits NavigateToNode, while LOGIN_PIN and EXISTING_PIN
            // emit NodeSuccess with the same fresh node.
            when (val result = authenticateUseCase.authenticate()) {
                is AuthResult.SuccessResult -> {
                    Logger.log("IPR Pass Restart Authentication " + result)
                    when (pinMode) {
                        PinMode.LOGIN_PIN, PinMode.EXISTING_PIN -> navigationEvents.emit(
                            LoginNavigationEvent.NodeSuccess(
                                result.node
                            )
                        )
                        PinMode.EXISTING_PIN_OPTS -> navigationEvents.emit(
                            LoginNavigationEvent.NavigateToNode(
                                result.node
                            )
                        )
                    }
                }
                else -> {
                    // Any non-success is handled as an ErrorResult. XmlFailure gives the
                    // fullscreen network error; every other cause gives the fullscreen generic
                    // error. Both carry result.node.
                    result as AuthResult.ErrorResult
                    if (result.exception is XmlFailure) {
                        navigationEvents.emit(
                            LoginNavigationEvent.UiError(
                                PinErrorState(showFullscreenNetworkError = true),
                                result.node
                            )
                        )
                    } else {
                        Logger.log("IPR Pass Restart Authentication error " + result)
                        navigationEvents.emit(
                            LoginNavigationEvent.UiError(
                                PinErrorState(showFullscreenGenericError = true),
                                result.node
                            )
                        )
                    }
                }
            }
            // Reached after every branch above, so the spinner ends once the restart outcome is
            // emitted.
            mutableLoading.value = false
        }
    }

    /**
     * Shared runner for PIN and biometric attempts. An empty PinErrorState is emitted first to
     * clear any earlier error. SuccessResult forwards the next node; SuccessLogin publishes
     * completion analytics and then logs in or shows options, depending on pinMode.
     */
    private fun processPinOrBioLoginNode(
        isPinLogin: Boolean = false,
        block: suspend () -> AuthResult?,
    ) {
        mutableLoading.value = true
        viewModelScope.launch {
            navigationEvents.emit(LoginNavigationEvent.UiError(PinErrorState()))

            // isLoading is set back to false here only in the failure branch; the two success
            // branches leave it as it is.
            when (val result = block()) {
                is AuthResult.SuccessResult -> {
                    navigationEvents.emit(LoginNavigationEvent.NodeSuccess(result.node))
                }
                is AuthResult.SuccessLogin -> {
                    if (isPinLogin) {
                        publishAnalyticsUseCase.publish(LoginReAuthenticationAnalyticsEvents.PIN_COMPLETED)
                    }
                    else{
                        publishAnalyticsUseCase.publish(LoginReAuthenticationAnalyticsEvents.FINGERPRINT_COMPLETED)
                    }

                    when (pinMode) {
                        PinMode.LOGIN_PIN -> navigationEvents.emit(LoginNavigationEvent.Login)
                        PinMode.EXISTING_PIN, PinMode.EXISTING_PIN_OPTS -> mutableExistingPinOptions.value =
                            true
                    }
                }
                else -> {
                    // Digits are cleared on every failure, so the user re-enters all four and the
                    // next fourth digit submits again.
                    clearPinDigits()

                    // handleErrorFlows launches its own coroutine, so the loading reset below can
                    // run before its error event is emitted.
                    if (result is AuthResult.ErrorResult) {
                        handleErrorFlows(result)
                    } else {
                        emitGenericPinError()
                    }

                    mutableLoading.value = false
                }
            }
        }
    }

    // A result that is not an ErrorResult carries no cause to map, so it shows the generic snackbar.
    private suspend fun emitGenericPinError() = navigationEvents.emit(
        LoginNavigationEvent.UiError(PinErrorState(snackbarType = AuthErrorCode.GENERIC))
    )

    /**
     * A non-ErrorResult, or an ErrorResult with a non-empty message, gives a generic snackbar
     * without a node. Otherwise EXISTING_PIN_OPTS picks a network or generic snackbar. Other modes
     * add a fullscreen generic error for ConnectionFailure and ServerException.
     */
    private fun processForgotPinNode(block: suspend () -> AuthResult?) {
        mutableLoading.value = true
        viewModelScope.launch {
            when (val result = block()) {
                is AuthResult.SuccessResult -> {
                    navigationEvents.emit(LoginNavigationEvent.NodeSuccess(result.node))
                }
                else -> {
                    if (result !is AuthResult.ErrorResult || !result.message.isNullOrEmpty()) {
                        navigationEvents.emit(
                            LoginNavigationEvent.UiError(
                                PinErrorState(snackbarType = AuthErrorCode.GENERIC)
                            )
                        )
                    } else if (pinMode == PinMode.EXISTING_PIN_OPTS) {
                        if (result.exception is XmlFailure) {
                            navigationEvents.emit(
                                LoginNavigationEvent.UiError(
                                    PinErrorState(snackbarType = AuthErrorCode.NETWORK),
                                    result.node
                                )
                            )
                        } else {
                            navigationEvents.emit(
                                LoginNavigationEvent.UiError(
                                    PinErrorState(snackbarType = AuthErrorCode.GENERIC),
                                    result.node
                                )
                            )
                        }
                    } else {
                        when (result.exception) {
                            is XmlFailure -> navigationEvents.emit(
                                LoginNavigationEvent.UiError(
                                    PinErrorState(snackbarType = AuthErrorCode.NETWORK),
                                    result.node
                                )
                            )
                            is ConnectionFailure, is ServerException -> navigationEvents.emit(
                                LoginNavigationEvent.UiError(
                                    PinErrorState(showFullscreenGenericError = true),
                                    result.node
                                )
                            )
                            else -> navigationEvents.emit(
                                LoginNavigationEvent.UiError(
                                    PinErrorState(snackbarType = AuthErrorCode.GENERIC),
                                    result.node
                                )
                            )
                        }
                    }
                }
            }
            // Runs after every outcome, so loading always ends for a forgot-PIN request.
            mutableLoading.value = false
        }
    }

    /**
     * Mirrors processForgotPinNode with two differences. A non-ErrorResult goes through
     * emitGenericPinError, and an ErrorResult with a message keeps result.node in its generic
     * snackbar event.
     */
    private fun processBackButtonNode(block: suspend () -> AuthResult?) {
        mutableLoading.value = true
        viewModelScope.launch {
            when (val result = block()) {
                is AuthResult.SuccessResult -> {
                    navigationEvents.emit(LoginNavigationEvent.NodeSuccess(result.node))
                }
                else -> {
                    if (result !is AuthResult.ErrorResult) {
                        emitGenericPinError()
                    } else if (!result.message.isNullOrEmpty()) {
                        navigationEvents.emit(
                            LoginNavigationEvent.UiError(
                                PinErrorState(snackbarType = AuthErrorCode.GENERIC),
                                result.node
                            )
                        )
                    } else if (pinMode == PinMode.EXISTING_PIN_OPTS) {
                        if (result.exception is XmlFailure) {
                            navigationEvents.emit(
                                LoginNavigationEvent.UiError(
                                    PinErrorState(snackbarType = AuthErrorCode.NETWORK),
                                    result.node
                                )
                            )
                        } else {
                            navigationEvents.emit(
                                LoginNavigationEvent.UiError(
                                    PinErrorState(snackbarType = AuthErrorCode.GENERIC),
                                    result.node
                                )
                            )
                        }
                    } else {
                        when (result.exception) {
                            is XmlFailure -> navigationEvents.emit(
                                LoginNavigationEvent.UiError(
                                    PinErrorState(snackbarType = AuthErrorCode.NETWORK),
                                    result.node
                                )
                            )
                            is ConnectionFailure, is ServerException -> navigationEvents.emit(
                                LoginNavigationEvent.UiError(
                                    PinErrorState(showFullscreenGenericError = true),
                                    result.node
                                )
                            )
                            else -> navigationEvents.emit(
                                LoginNavigationEvent.UiError(
                                    PinErrorState(snackbarType = AuthErrorCode.GENERIC),
                                    result.node
                                )
                            )
                        }
                    }
                }
            }
            // Runs after every outcome, so loading always ends for a back request.
            mutableLoading.value = false
        }
    }

    // Returns the alternate value when the alternate mode was requested in setup.
    private fun chooseValue(value: Int, alternateValue: Int): Int {
        // Example: chooseValue(0, 1) gives 0 by default and 1 after setup with useAlternateValue
        // true.
        return if (useAlternateValue) {
            alternateValue
        } else {
            value
        }
    }

    /**
     * Public so the screen can reset the field; also called after each failed PIN or biometric
     * attempt.
     */
    fun clearPinDigits() {
        mutablePinDigits.value = ""
    }

    /**
     * Marks the user as having a PIN, then upgrades the login preference, in that order, before
     * any navigation. LOGIN_PIN emits nothing. isLoading is set true here and is not reset in this
     * method.
     */
    fun saveConfigAndNavigate() {
        viewModelScope.launch {
            this@PinLoginViewModel.mutableLoading.value = true
            userRepository.setUserHasPin()
            setLoginAsPinUseCase.upgradeLoginPreference()

            when (pinMode) {
                PinMode.LOGIN_PIN -> Unit
                PinMode.EXISTING_PIN -> navigationEvents.emit(
                    LoginNavigationEvent.Login
                )
                PinMode.EXISTING_PIN_OPTS -> navigationEvents.emit(
                    LoginNavigationEvent.PinOptionsSaved
                )
            }
        }
    }

    /**
     * A non-empty message takes precedence over the exception and is compared with the known
     * callback values. Without a message, EXISTING_PIN_OPTS maps only XmlFailure and
     * TooManyAttemptsException specially. Other modes add fullscreen, deactivated and locked
     * handling.
     */
    private fun handleErrorFlows(result: AuthResult.ErrorResult) {
        viewModelScope.launch {
            if (!result.message.isNullOrEmpty()) {
                when (result.message) {
                    AuthCallback.PinAttemptsExceededCallback.value -> navigationEvents.emit(
                        LoginNavigationEvent.UiError(
                            PinErrorState(pinAttemptsExceededDialog = true),
                            result.node
                        )
                    )
                    AuthCallback.InvalidCredentialsCallback.value -> navigationEvents.emit(
                        LoginNavigationEvent.UiError(
                            PinErrorState(showInvalidPinError = true),
                            result.node
                        )
                    )
                    // A locked user with a next node is sent on to that node. With no node, the
                    // screen shows a generic snackbar instead.
                    AuthCallback.UserLockedCallback.value -> result.node?.let { node ->
                        navigationEvents.emit(LoginNavigationEvent.NodeSuccess(node))
                    } ?: run {
                        navigationEvents.emit(
                            LoginNavigationEvent.UiError(
                                PinErrorState(snackbarType = AuthErrorCode.GENERIC)
                            )
                        )
                    }
                    else -> navigationEvents.emit(
                        LoginNavigationEvent.UiError(
                            PinErrorState(snackbarType = AuthErrorCode.GENERIC),
                            result.node
                        )
                    )
                }
            } else if (pinMode == PinMode.EXISTING_PIN_OPTS) {
                when (result.exception) {
                    is XmlFailure -> {
                        navigationEvents.emit(
                            LoginNavigationEvent.UiError(
                                PinErrorState(snackbarType = AuthErrorCode.NETWORK),
                                result.node
                            )
                        )
                    }
                    is TooManyAttemptsException -> {
                        navigationEvents.emit(
                            LoginNavigationEvent.UiError(
                                PinErrorState(showTooManyAttemptsError = true),
                                result.node
                            )
                        )
                    }
                    else -> {
                        navigationEvents.emit(
                            LoginNavigationEvent.UiError(
                                PinErrorState(snackbarType = AuthErrorCode.GENERIC),
                                result.node
                            )
                        )
                    }
                }
            } else {
                when (result.exception) {
                    is XmlFailure -> {
                        navigationEvents.emit(
                            LoginNavigationEvent.UiError(
                                PinErrorState(snackbarType = AuthErrorCode.NETWORK),
                                result.node
                            )
                        )
                    }
                    is ConnectionFailure, is ServerException -> {
                        navigationEvents.emit(
                            LoginNavigationEvent.UiError(
                                PinErrorState(showFullscreenGenericError = true),
                                result.node
                            )
                        )
                    }
                    is UserDeactivatedException -> {
                        // PIN_LOCKED analytics is published for the deactivated case only, not for
                        // UserLockedException.
                        publishAnalyticsUseCase.publish(LoginReAuthenticationAnalyticsEvents.PIN_LOCKED)
                        navigationEvents.emit(
                            LoginNavigationEvent.UiError(
                                PinErrorState(showUserDeactivatedDialog = true),
                                result.node
                            )
                        )
                    }
                    is UserLockedException -> {
                        navigationEvents.emit(
                            LoginNavigationEvent.UiError(
                                PinErrorState(showUserLockedDialog = true),
                                result.node
                            )
                        )
                    }
                    is TooManyAttemptsException -> {
                        navigationEvents.emit(
                            LoginNavigationEvent.UiError(
                                PinErrorState(showTooManyAttemptsError = true),
                                result.node
                            )
                        )
                    }
                    is EmailFailure -> {
                        // EmailFailure gets the same generic snackbar as the else branch below.
                        navigationEvents.emit(
                            LoginNavigationEvent.UiError(
                                PinErrorState(snackbarType = AuthErrorCode.GENERIC),
                                result.node
                            )
                        )
                    }
                    else -> {
                        navigationEvents.emit(
                            LoginNavigationEvent.UiError(
                                PinErrorState(snackbarType = AuthErrorCode.GENERIC),
                                result.node
                            )
                        )
                    }
                }
            }
        }
    }
}
