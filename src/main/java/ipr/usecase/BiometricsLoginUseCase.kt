/*
 * Completes a biometric login on a node the caller already holds. Each password callback gets the
 * biometric login JWT, each choice callback gets the mode, and the node is submitted with next. A
 * success goes through validateOrDefault and an error keeps its details. A timeout or bad-device
 * result falls back to a fresh authenticate run, with cached data cleared first in the bad-device
 * case.
 */
package ipr.usecase

import app.auth.AuthResult
import auth.callbacks.validateOrDefault
import app.auth8.LogoutCacheCleaner
import au.com.mivozo.marketplace.base.data.ipr.IprJwtBuilderComponent
import au.com.mivozo.marketplace.common.data.ipr.IprRepository
import org.forgerock.android.auth.callback.ChoiceCallback
import org.forgerock.android.auth.callback.PasswordCallback
import org.forgerock.android.auth.Node

class BiometricsLoginUseCase(
    private val iprRepository: IprRepository,
    private val authenticateUseCase: AuthenticateUseCase,
    private val iprJwtBuilderComponent: IprJwtBuilderComponent,
    private val hardLogoutUseCase: LogoutCacheCleaner
) {
    /**
     * Callbacks of other kinds are left untouched, and next runs after the loop whatever callbacks
     * are present.
     */
    private suspend fun fillCallbacks(mode: Int, node: Node): AuthResult {
        node.callbacks.forEach { callback ->
            when (callback) {
                is PasswordCallback -> callback.setPassword(iprJwtBuilderComponent.loginBioJwt().toCharArray())
                is ChoiceCallback -> callback.setSelectedIndex(mode)
            }
        }

        return iprRepository.next(node)
    }

    suspend fun login(
        mode: Int,
        node: Node
    ): AuthResult {
        val authResult = fillCallbacks(mode, node)

        return when (authResult) {
            is AuthResult.SuccessResult -> authResult.node.validateOrDefault {
                return@validateOrDefault authResult
            }
            is AuthResult.SuccessLogin -> authResult
            is AuthResult.ErrorResult -> AuthResult.ErrorResult(
                authResult.exception,
                authResult.message
            )
            // Both fallbacks use authenticate's default mode, not the mode passed to login.
            AuthResult.AuthTimeoutError -> return authenticateUseCase.authenticate()
            AuthResult.BadDeviceError -> {
                hardLogoutUseCase.clearAllCachedData()
                return authenticateUseCase.authenticate()
            }

            else -> return AuthResult.ErrorResult()
        }
    }
}
