/*
 * Writes the reset input into a node's name callbacks and the index into its choice callbacks,
 * submits the node through iprRepository, and maps the reply: success nodes go to
 * findTextOutputResult and errors are rebuilt with their exception and message.
 */
package ipr.usecase

import app.auth.AuthResult
import au.com.mivozo.marketplace.common.data.ipr.IprRepository
import auth.callbacks.findTextOutputResult
import org.forgerock.android.auth.Node
import org.forgerock.android.auth.callback.ChoiceCallback
import org.forgerock.android.auth.callback.NameCallback

class PasswordResetUseCase(
    private val iprRepository: IprRepository,
    private val authenticateUseCase: AuthenticateUseCase,
) {

    private suspend fun applyResetInput(input: String, index: Int, node: Node): AuthResult {
        node.callbacks.forEach {
            // The same input string goes to every NameCallback on the node.
            when (it) {
                is NameCallback -> it.setName(input)
                is ChoiceCallback -> it.setSelectedIndex(index)
            }
        }
        return iprRepository.next(node)
    }

    suspend fun processPasswordReset(input: String, index: Int, node: Node): AuthResult {
        val result = applyResetInput(input, index, node)
        return when (result) {
            is AuthResult.SuccessResult -> result.node.findTextOutputResult(result)
            is AuthResult.ErrorResult -> AuthResult.ErrorResult(result.exception, result.message)
            // On timeout the result of a new authenticate call is returned instead.
            AuthResult.AuthTimeoutError -> authenticateUseCase.authenticate()
            else -> AuthResult.ErrorResult()
        }
    }
}
