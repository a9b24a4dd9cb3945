/*
 * Submits a new password to the current journey node and maps the answer. Each PasswordCallback
 * receives the password as a char array, the repository moves the journey on, and the result
 * becomes the next node's text output, a finished login, an error, or a fresh authentication after
 * a timeout.
 */
package ipr.usecase

import app.auth.AuthResult
import app.auth.AuthResult.AuthTimeoutError
import app.auth.AuthResult.ErrorResult
import app.auth.AuthResult.SuccessLogin
import app.auth.AuthResult.SuccessResult
import au.com.mivozo.marketplace.common.data.ipr.IprRepository
import auth.callbacks.findTextOutputResult
import org.forgerock.android.auth.Node
import org.forgerock.android.auth.callback.PasswordCallback

class SetPasswordUseCase(
    private val repository: IprRepository,
    private val authenticateUseCase: AuthenticateUseCase
) {
    suspend fun processSetPassword(
        password: String,
        node: Node
    ): AuthResult {
        val authResult = fillCallbacks(password, node)

        return when (authResult) {
            is SuccessResult -> authResult.node.findTextOutputResult(authResult)
            is SuccessLogin -> authResult
            is ErrorResult -> ErrorResult(authResult.exception, authResult.message)
            AuthTimeoutError -> authenticateUseCase.authenticate()
            else -> { ErrorResult() }
        }
    }

    private suspend fun fillCallbacks(password: String, node: Node): AuthResult {
        node.callbacks.forEach { cb ->
            if (cb is PasswordCallback) {
                // There is no empty check here, unlike the PIN step: an empty password is sent as
                // an empty array.
                val charArray = password.toCharArray()
                cb.setPassword(charArray)
            }
        }

        return repository.next(node)
    }
}
