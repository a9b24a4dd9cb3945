/*
 * Runs a deep-link authentication journey, starting it with the person id, date of birth and
 * session token. When the returned node's stage is the hidden mobile user type, its callbacks are
 * filled (device binding, app version, a preference JWT for logged-in users, router choice) and
 * the node is submitted through nextDeepLink. A bad-device result clears cached data and retries
 * once through iprRepository.authenticate with choice index 0. Other known stages pass the first
 * success through unchanged, and an unknown stage or a missing stage yields an error.
 */
package ipr.usecase

import app.account.repository.UserAccountService
import app.actions.TemplateId
import app.actions.fromId
import app.auth.AuthResult
import app.auth.callback.AuthCallback
import app.auth.policy.CallbackTypeMapper
import app.auth8.GuestStatusChecker
import app.auth8.LogoutCacheCleaner
import au.com.mivozo.marketplace.base.data.ipr.IprJwtBuilderComponent
import au.com.mivozo.marketplace.common.data.ipr.IprRepository
import auth.callbacks.hasValue
import logging.Logger
import org.forgerock.android.auth.Node
import org.forgerock.android.auth.callback.ChoiceCallback
import org.forgerock.android.auth.callback.NameCallback
import org.forgerock.android.auth.callback.PasswordCallback

class AuthenticateDeepLinkUseCase(
    private val iprRepository: IprRepository,
    private val registrationRepository: UserAccountService,
    private val isExistingUserUseCase: LoggedInStatusChecker,
    private val iprJwtBuilderComponent: IprJwtBuilderComponent,
    private val isUserGuestOrHardLoggedOutUseCase: GuestStatusChecker,
    private val hardLogoutUseCase: LogoutCacheCleaner
) {


    /**
     * Retry path after a bad device. It starts with iprRepository.authenticate instead of the
     * deep-link start and always selects index 0. A further BadDeviceError comes back as a plain
     * ErrorResult, so the flow never retries twice.
     */
    private suspend fun badDeviceReAuthenticate(
        naturallyPersonId: String?, dob: String?, customerSessionToken: String?
    ): AuthResult {
        when (val result = iprRepository.authenticate()) {

            is AuthResult.SuccessResult -> {

                Logger.log("IPR Auth stage $result")

                // A node without a stage cannot be routed, so the flow ends as an error.
                val nodeStage = result.node.stage ?: return AuthResult.ErrorResult()

                return when (fromId(nodeStage)) {
                    TemplateId.HIDDEN_MOBILE_USER_TYPE -> {

                        return when (val resultAction = executeCallback(
                            0, result.node, naturallyPersonId, dob, customerSessionToken
                        )) {
                            is AuthResult.BadDeviceError -> AuthResult.ErrorResult()
                            else -> {
                                resultAction
                            }
                        }
                    }

                    TemplateId.UNFOUND -> AuthResult.ErrorResult()

                    else -> {
                        result

                    }
                }

            }

            is AuthResult.ErrorResult -> return AuthResult.ErrorResult(
                exception = result.exception, message = result.message
            )

            else -> return AuthResult.ErrorResult()
        }
    }

    /**
     * Walks every callback on the node, fills those the mapper recognises, and then submits the
     * node with the deep-link data. A device-binding error returns at once, before anything is
     * submitted, while unrecognised callbacks are only logged.
     */
    private suspend fun executeCallback(
        index: Int,
        node: Node,
        naturallyPersonId: String?,
        dob: String?,
        customerSessionToken: String?
    ): AuthResult {

        node.callbacks.forEach { callback ->

            when (val authCallback = CallbackTypeMapper.find(callback.getType())) {

                AuthCallback.DeviceProfileCallback -> {
                    when (val resultDevice = iprRepository.bindDevice(node)) {
                        is AuthResult.ErrorResult -> return resultDevice
                        else -> Unit
                    }
                }

                is AuthCallback.IprNameCallback -> {
                    val nameCallback = (callback as NameCallback)
                    // The version name is written only when hasValue holds for the mapped
                    // callback's appVersion; otherwise the callback stays as received.
                    if (nameCallback.hasValue(authCallback.appVersion)) {
                        nameCallback.setName("4.1.0")
                    }
                }

                is AuthCallback.IprPasswordCallback -> {
                    val passwordCallback = (callback as PasswordCallback)
                    // The JWT is supplied only when the callback matches preferenceJwt and the
                    // user is logged in; in every other case the password stays unset.
                    if (passwordCallback.hasValue(authCallback.preferenceJwt) && isExistingUserUseCase.isLoggedIn()) {
                        Logger.log("IPR IprPasswordCallback")

                        passwordCallback.setPassword(iprJwtBuilderComponent.preferenceJwt().toCharArray())

                    }
                }

                AuthCallback.ChoiceCallback -> {
                    Logger.log("IPR IprRouter")
                    (callback as ChoiceCallback).setSelectedIndex(index)
                }

                else -> Logger.log("No callbacks to execute")
            }

        }

        // The node is submitted even when no callback was recognised or filled.
        return iprRepository.nextDeepLink(
            node, naturallyPersonId, dob, customerSessionToken
        )
    }

    /**
     * When authMode is omitted, it is resolved afresh on each call. It becomes the choice index
     * given to the router callback.
     */
    suspend fun authenticateDeepLink(
        authMode: Int = resolveAuthMode(),
        naturallyPersonId: String?,
        customerSessionToken: String?,
        dob: String?
    ): AuthResult {

        when (val result = iprRepository.authenticateDeepLink(
                naturallyPersonId,
                dob,
                customerSessionToken
            )) {
            is AuthResult.SuccessResult -> {

                Logger.log("IPR Auth stage $result")

                // A device signing key pair is set up only for users not yet logged in, and this
                // happens before any callback is answered.
                if (!isExistingUserUseCase.isLoggedIn()) {
                    registrationRepository.setDeviceSigningKeyPair()
                }

                val nodeStage = result.node.stage ?: return AuthResult.ErrorResult()

                return when (fromId(nodeStage)) {
                    TemplateId.HIDDEN_MOBILE_USER_TYPE -> {
                        return when (val resultAction = executeCallback(
                            authMode, result.node, naturallyPersonId, dob, customerSessionToken
                        )) {
                            is AuthResult.BadDeviceError -> {
                                // Cached data is cleared before the single retry, so the retry
                                // does not run with the cached state of the failed attempt.
                                hardLogoutUseCase.clearAllCachedData()

                                badDeviceReAuthenticate(
                                    naturallyPersonId, dob, customerSessionToken
                                )
                            }

                            else -> {
                                resultAction
                            }
                        }

                    }

                    TemplateId.UNFOUND -> AuthResult.ErrorResult()

                    else -> {
                        // Stages other than the hidden mobile user type return the first success
                        // unchanged, leaving the caller to handle that node.
                        result
                    }
                }


            }

            is AuthResult.ErrorResult -> return AuthResult.ErrorResult(
                exception = result.exception, message = result.message
            )

            else -> return AuthResult.ErrorResult()
        }
    }

    companion object

    // Choice index selected on the router callback: 0 for guest or hard-logged-out users, 1 otherwise
    private fun resolveAuthMode(): Int {
        return if (isUserGuestOrHardLoggedOutUseCase.isGuestOrLoggedOut()) 0
        else 1
    }
}
