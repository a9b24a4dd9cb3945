/*
 * Runs the step that turns on biometric login: fillCallbacks stores the hidden value as the
 * biometric token, answers the password prompt with a JWT from IprJwtBuilderComponent and
 * optionally picks a choice, then hands node and event to IprRepository.next. setupBio maps the
 * result, and a completed login also updates the saved login preference. A bad-device result
 * clears cached data before running the caller's hardLogout.
 */
package ipr.usecase

import app.account.repository.UserLocalStore
import app.auth.AuthResult
import app.auth8.LogoutCacheCleaner
import au.com.mivozo.marketplace.base.data.ipr.IprJwtBuilderComponent
import au.com.mivozo.marketplace.common.data.ipr.IprRepository
import auth.callbacks.validateOrDefault
import app.preference.LoginPreference
import org.forgerock.android.auth.Node
import org.forgerock.android.auth.callback.ChoiceCallback
import org.forgerock.android.auth.callback.HiddenValueCallback
import org.forgerock.android.auth.callback.PasswordCallback

class EnableBiometricsLoginUseCase(
    private val iprRepository: IprRepository,
    private val authenticateUseCase: AuthenticateUseCase,
    private val iprJwtBuilderComponent: IprJwtBuilderComponent,
    private val userRepository: UserLocalStore,
    private val hardLogoutUseCase: LogoutCacheCleaner,

) {
    suspend fun <T> setupBio(
        pinEntryAuthMethodIndex: Int?,
        node: Node,
        event: T,
        hardLogout: suspend () -> AuthResult
    ): AuthResult {
        return fillCallbacks(pinEntryAuthMethodIndex, node, event).run {
            when (this) {
                is AuthResult.SuccessResult ->
                    this.node.validateOrDefault { this }
                is AuthResult.SuccessLogin -> {
                    updateLoginPreference()
                    // Non-local return out of setupBio, which works because run is inline, so the
                    // preference is updated only on SuccessLogin.
                    return this
                }
                is AuthResult.ErrorResult -> AuthResult.ErrorResult(this.exception, this.message)
                AuthResult.AuthTimeoutError -> authenticateUseCase.authenticate()
                AuthResult.BadDeviceError -> {
                    hardLogoutUseCase.clearAllCachedData()
                    // Caches are cleared before hardLogout runs, and whatever hardLogout returns
                    // becomes setupBio's result.
                    hardLogout()
                }
                else -> AuthResult.ErrorResult()
            }
        }
    }

    private fun updateLoginPreference() {
        // Adds fingerprint to the current method: PIN becomes BOTH and PASSWORD becomes
        // FINGERPRINT, while any other stored preference is left as it is.
        when (userRepository.getUserLoginPreference()) {
            LoginPreference.PIN -> userRepository.setUserLoginPreference(LoginPreference.BOTH)
            LoginPreference.PASSWORD -> userRepository.setUserLoginPreference(LoginPreference.FINGERPRINT)
            else -> Unit
        }
    }

    private suspend fun <T> fillCallbacks(
        pinEntryAuthMethodIndex: Int?,
        node: Node,
        event: T
    ): AuthResult {
        node.callbacks.forEach { callback ->
            when (callback) {
                is HiddenValueCallback -> iprRepository.storeBiometricToken(callback.value)
                is PasswordCallback -> callback.setPassword(iprJwtBuilderComponent.enableBioJwt().toCharArray())
                is ChoiceCallback -> pinEntryAuthMethodIndex?.let { index ->
                    callback.setSelectedIndex(index)
                }
            }
        }
        return iprRepository.next(
            node,
            event
        )
    }
}
