/*
 * Runs the first authentication step. When the node's stage maps to the hidden mobile user type
 * template, it fills that node's callbacks and submits it with next. A user who is not logged in
 * gets a device signing key pair set up first. A bad-device outcome clears cached data and retries
 * once with mode 0, and a second bad-device outcome becomes a plain error.
 */
package ipr.usecase

import app.auth.AuthResult
import app.actions.TemplateId
import app.actions.fromId
import app.auth.callback.AuthCallback
import app.auth.policy.CallbackTypeMapper
import app.auth8.GuestStatusChecker
import app.auth8.LogoutCacheCleaner
import app.account.repository.UserAccountService
import auth.callbacks.hasValue
import au.com.mivozo.marketplace.base.data.ipr.IprJwtBuilderComponent
import au.com.mivozo.marketplace.common.data.ipr.IprRepository
import org.forgerock.android.auth.callback.ChoiceCallback
import org.forgerock.android.auth.callback.NameCallback
import org.forgerock.android.auth.callback.PasswordCallback
import org.forgerock.android.auth.Node
import logging.Logger

class AuthenticateUseCase(
    private val iprRepository: IprRepository,
    private val registrationRepository: UserAccountService,
    private val isExistingUserUseCase: LoggedInStatusChecker,
    private val iprJwtBuilderComponent: IprJwtBuilderComponent,
    private val isUserGuestOrHardLoggedOutUseCase: GuestStatusChecker,
    private val hardLogoutUseCase: LogoutCacheCleaner
) {

    suspend fun authenticate(mode: Int = preferredMode()): AuthResult {
        val authResult = iprRepository.authenticate()
        if (authResult is AuthResult.SuccessResult) {
            Logger.log("IPR Auth stage $authResult")
            // This runs before the stage check, so the key pair is set up even when the stage
            // later proves missing.
            if (isExistingUserUseCase.isLoggedIn().not()) {
                registrationRepository.setDeviceSigningKeyPair()
            }

            // A success whose node has no stage becomes an ErrorResult with no exception or
            // message.
            val nodeId = authResult.node.stage ?: return AuthResult.ErrorResult()
            // Stages other than the hidden mobile user type and UNFOUND hand the original success
            // back unchanged.
            when (fromId(nodeId)) {
                TemplateId.HIDDEN_MOBILE_USER_TYPE -> {
                    val result = executeCallback(mode, authResult.node)
                    return if (result is AuthResult.BadDeviceError) {
                        // The cache is emptied before the retry makes its fresh authenticate call.
                        hardLogoutUseCase.clearAllCachedData()
                        badDeviceReAuthenticate()
                    } else {
                        result
                    }
                }
                TemplateId.UNFOUND -> return AuthResult.ErrorResult()
                else -> return authResult
            }

        }

        // An error keeps its exception and message, while every other non-success result loses its
        // details.
        return when (authResult) {
            is AuthResult.ErrorResult -> AuthResult.ErrorResult(
                authResult.exception,
                authResult.message
            )
            else -> AuthResult.ErrorResult()
        }
    }

    /**
     * Follows the same flow without the key pair step and with the mode fixed at 0. A
     * BadDeviceError here becomes ErrorResult instead of recursing, so at most one retry happens
     * per authenticate call.
     */
    private suspend fun badDeviceReAuthenticate(): AuthResult {
        val authResult = iprRepository.authenticate()
        if (authResult is AuthResult.SuccessResult) {
            Logger.log("IPR Auth stage $authResult")
            val nodeId = authResult.node.stage ?: return AuthResult.ErrorResult()
            when (fromId(nodeId)) {
                TemplateId.HIDDEN_MOBILE_USER_TYPE -> {
                    val result = executeCallback(
                        0,
                        authResult.node
                    )
                    return if (result is AuthResult.BadDeviceError) {
                        AuthResult.ErrorResult()
                    } else {
                        result
                    }
                }
                TemplateId.UNFOUND -> return AuthResult.ErrorResult()
                else -> return authResult
            }
        }

        return when (authResult) {
            is AuthResult.ErrorResult -> AuthResult.ErrorResult(
                authResult.exception,
                authResult.message
            )
            else -> AuthResult.ErrorResult()
        }
    }

    /**
     * A failed device binding returns at once, which leaves later callbacks unfilled and skips
     * next.
     */
    private suspend fun executeCallback(mode: Int, node: Node): AuthResult {
        node.callbacks.forEach { callback ->
            val type = callback.type
            // The casts below assume the mapped kind matches the callback's actual class.
            when (val callbackType = CallbackTypeMapper.find(type)) {
                AuthCallback.DeviceProfileCallback -> {
                    val bindResult = iprRepository.bindDevice(node)
                    if (bindResult is AuthResult.ErrorResult) {
                        return bindResult
                    }
                }
                is AuthCallback.IprNameCallback -> {
                    (callback as NameCallback).apply {
                        // The literal is set only when the mapped callback carries an app version
                        // value; otherwise the name is left as received.
                        if (hasValue(callbackType.appVersion)) {
                            setName("4.1.0")
                        }
                    }
                }
                is AuthCallback.IprPasswordCallback -> {
                    (callback as PasswordCallback).apply {
                        // The JWT is supplied only when the callback has a preferenceJwt value and
                        // the user is logged in.
                        if (hasValue(callbackType.preferenceJwt)
                            && isExistingUserUseCase.isLoggedIn()
                        ) {
                            Logger.log("IPR IprPasswordCallback")
                            setPassword(iprJwtBuilderComponent.preferenceJwt().toCharArray())
                        }
                    }
                }

                // For example, mode 1 on a first attempt by a non-guest selects index 1, while the
                // bad-device retry selects index 0.
                AuthCallback.ChoiceCallback -> {
                    Logger.log("IPR IprRouter")
                    (callback as ChoiceCallback).setSelectedIndex(mode)
                }
                else -> Logger.log("No callbacks to execute")
            }
        }
        // The result is returned as is, so a BadDeviceError reaches authenticate or
        // badDeviceReAuthenticate to be handled there.
        return iprRepository.next(node)
    }

    // Mode 1 unless the user is a guest or hard logged out, then 0.
    private fun preferredMode(): Int {
        return if (isUserGuestOrHardLoggedOutUseCase.isGuestOrLoggedOut().not()) {
            1
        } else {
            0
        }
    }
}
