/*
 * Asks the repository to authenticate the given page. A success is passed through its node's
 * validateOrDefault, with the original result returned from the block. An error is rebuilt with
 * its exception and message, and any other result becomes a bare ErrorResult.
 */
package ipr.usecase

import app.auth.AuthResult
import auth.callbacks.validateOrDefault
import au.com.mivozo.marketplace.common.data.ipr.IprRepository

class AuthenticatePageUseCase(private val iprRepository: IprRepository) {
    suspend fun authenticatePage(page: String): AuthResult {
        val authResult = iprRepository.authenticatePage(page)
        return when (authResult) {
            is AuthResult.SuccessResult -> authResult.node.validateOrDefault {
                return@validateOrDefault authResult
            }
            is AuthResult.ErrorResult -> AuthResult.ErrorResult(
                authResult.exception,
                authResult.message
            )
            else -> AuthResult.ErrorResult()
        }
    }
}
