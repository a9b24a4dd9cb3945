/*
 * Selects an option in a node's choice callbacks, submits the node through iprRepository, and maps
 * the outcome: success nodes go to findTextOutputResult and errors are rebuilt.
 */
package ipr.usecase

import app.auth.AuthResult
import au.com.mivozo.marketplace.common.data.ipr.IprRepository
import auth.callbacks.findTextOutputResult
import org.forgerock.android.auth.Node
import org.forgerock.android.auth.callback.ChoiceCallback

class NavigateToChoiceUseCase(
    private val iprRepository: IprRepository,
    private val authenticateUseCase: AuthenticateUseCase,
) {

    private suspend fun selectChoice(index: Int, node: Node): AuthResult {
        node.callbacks.forEach { callback ->
            if (callback is ChoiceCallback) {
                // Every ChoiceCallback on the node gets the same index.
                callback.setSelectedIndex(index)
            }
        }
        return iprRepository.next(node)
    }

    suspend fun navigateToChoice(index: Int, node: Node): AuthResult {
        val result = selectChoice(index, node)
        return when (result) {
            is AuthResult.SuccessResult -> result.node.findTextOutputResult(result)
            is AuthResult.ErrorResult -> AuthResult.ErrorResult(result.exception, result.message)
            // On timeout the caller gets the result of a new authenticate call instead of an
            // error.
            AuthResult.AuthTimeoutError -> authenticateUseCase.authenticate()
            else -> AuthResult.ErrorResult()
        }
    }
}
