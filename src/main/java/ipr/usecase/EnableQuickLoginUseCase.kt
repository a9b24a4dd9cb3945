/*
 * Selects a quick-login method: fillCallbacks sets loginIndex on each choice callback of the node,
 * IprRepository.next is then called with it, and quickLogin maps the outcome. Timeouts
 * re-authenticate, bad-device results clear cached data first and then re-authenticate, and
 * unlisted result types become a generic ErrorResult.
 */
package ipr.usecase

import app.auth.AuthResult
import app.auth8.LogoutCacheCleaner
import au.com.mivozo.marketplace.common.data.ipr.IprRepository
import auth.callbacks.validateOrDefault
import org.forgerock.android.auth.Node
import org.forgerock.android.auth.callback.ChoiceCallback

class EnableQuickLoginUseCase(
    private val iprRepository: IprRepository,
    private val authenticateUseCase: AuthenticateUseCase,
    private val hardLogoutUseCase: LogoutCacheCleaner
) {
    suspend fun quickLogin(loginIndex: Int, node: Node): AuthResult {
        return fillCallbacks(loginIndex, node).run {
            when (this) {
                is AuthResult.SuccessResult -> this.node.validateOrDefault { this }
                is AuthResult.SuccessLogin -> this
                is AuthResult.ErrorResult -> AuthResult.ErrorResult(this.exception, this.message)
                AuthResult.AuthTimeoutError -> authenticateUseCase.authenticate()
                AuthResult.BadDeviceError -> {
                    hardLogoutUseCase.clearAllCachedData()
                    authenticateUseCase.authenticate()
                }
                else -> AuthResult.ErrorResult()
            }
        }
    }

    private suspend fun fillCallbacks(loginIndex: Int, node: Node): AuthResult {
        return node.callbacks.apply {
            forEach { callback ->
                when (callback) {
                    is ChoiceCallback -> callback.setSelectedIndex(loginIndex)
                }
            }
        }.let { iprRepository.next(node) }
    }
}
