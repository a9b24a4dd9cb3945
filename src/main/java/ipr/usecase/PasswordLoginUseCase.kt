/*
 * Fills a node's password and choice callbacks, submits it via iprRepository, and translates the
 * result; a timeout triggers a new authenticate call.
 */
package ipr.usecase

import app.auth.AuthResult
import au.com.mivozo.marketplace.common.data.ipr.IprRepository
import auth.callbacks.findTextOutputResult
import org.forgerock.android.auth.Node
import org.forgerock.android.auth.callback.ChoiceCallback
import org.forgerock.android.auth.callback.PasswordCallback

class PasswordLoginUseCase(
    private val iprRepository: IprRepository,
    private val authenticateUseCase: AuthenticateUseCase,
) {

    private suspend fun applyCredentials(password: String, index: Int, node: Node): AuthResult {
        node.callbacks.forEach {
            // Callbacks of other types are left untouched; every PasswordCallback gets the same
            // password and every ChoiceCallback the same index.
            when (it) {
                is PasswordCallback -> it.setPassword(password.toCharArray())
                is ChoiceCallback -> it.setSelectedIndex(index)
            }
        }
        return iprRepository.next(node)
    }

    suspend fun login(password: String, index: Int, node: Node): AuthResult {
        val result = applyCredentials(password, index, node)
        // Unlike the choice and reset flows, SuccessLogin passes through unchanged, while any
        // unlisted result becomes a bare ErrorResult.
        return when (result) {
            is AuthResult.SuccessResult -> result.node.findTextOutputResult(result)
            is AuthResult.SuccessLogin -> result
            is AuthResult.ErrorResult -> AuthResult.ErrorResult(result.exception, result.message)
            AuthResult.AuthTimeoutError -> authenticateUseCase.authenticate()
            else -> AuthResult.ErrorResult()
        }
    }
}
