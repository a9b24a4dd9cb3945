/*
 * Submits a new PIN to the auth tree: fillCallbacks puts a PIN JWT into the password callback and
 * an optional index into the choice callback, then calls IprRepository.next on the same node.
 * setNewPin maps the result and handles a bad-device result according to the AuthFlow it was
 * called from.
 */
package ipr.usecase

import app.auth.AuthResult
import app.auth4.AuthFlow
import app.auth8.LogoutCacheCleaner
import au.com.mivozo.marketplace.base.data.ipr.IprJwtBuilderComponent
import au.com.mivozo.marketplace.common.data.ipr.IprRepository
import auth.callbacks.findTextOutputResult
import org.forgerock.android.auth.Node
import org.forgerock.android.auth.callback.ChoiceCallback
import org.forgerock.android.auth.callback.PasswordCallback

class EnableNewPinUseCase(
    private val iprRepository: IprRepository,
    private val iprJwtBuilderComponent: IprJwtBuilderComponent,
    private val authenticateUseCase: AuthenticateUseCase,
    private val hardLogoutUseCase: LogoutCacheCleaner
) {
    suspend fun setNewPin(pin: String, pinChoiceIndex: Int?, node: Node, authFlow: AuthFlow): AuthResult {
        return fillCallbacks(pin, pinChoiceIndex, node).run {
            when (this) {
                is AuthResult.SuccessResult -> this.node.findTextOutputResult(this)
                is AuthResult.SuccessLogin -> this
                is AuthResult.ErrorResult -> AuthResult.ErrorResult(this.exception, this.message)
                AuthResult.AuthTimeoutError -> authenticateUseCase.authenticate()
                AuthResult.BadDeviceError -> {
                    // This when is used as a value, so the compiler requires a branch for each
                    // AuthFlow; the mobile-options flow clears caches and re-authenticates, while
                    // the profile flow only reports a generic error and keeps cached data.
                    when(authFlow) {
                        AuthFlow.MOB_AUTH_OPTS_FLOW -> {
                            hardLogoutUseCase.clearAllCachedData()
                            authenticateUseCase.authenticate()
                        }
                        AuthFlow.PROFILE_FLOW -> AuthResult.ErrorResult()
                    }
                }
                else -> AuthResult.ErrorResult()
            }
        }
    }

    private suspend fun fillCallbacks(pin: String, pinChoiceIndex: Int?, node: Node): AuthResult {
        // apply returns the callback list, which is then discarded; let only makes sure next runs
        // after every callback has been filled.
        return node.callbacks.apply {
            forEach { callback ->
                when (callback) {
                    is PasswordCallback -> {
                        val newPin =
                            if (pin.isNotEmpty()) iprJwtBuilderComponent.enablePinJwt(pin).toCharArray() else CharArray(0)
                        callback.setPassword(newPin)
                    }
                    is ChoiceCallback -> pinChoiceIndex?.let { index ->
                        callback.setSelectedIndex(index)
                    }
                }
            }
        }.let { iprRepository.next(node) }
    }
}
