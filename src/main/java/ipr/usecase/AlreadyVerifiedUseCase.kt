/*
 * Sets the given index on every choice callback of an authentication node, then submits the node
 * through the repository. The outcome is then mapped: success is resolved with
 * findTextOutputResult, an error keeps its exception and message, a timeout restarts
 * authentication, and anything else becomes a bare error.
 */
package ipr.usecase

import app.auth.AuthResult
import au.com.mivozo.marketplace.common.data.ipr.IprRepository
import auth.callbacks.findTextOutputResult
import org.forgerock.android.auth.Node
import org.forgerock.android.auth.callback.ChoiceCallback

class AlreadyVerifiedUseCase(
    private val iprRepository: IprRepository,
    private val authenticateUseCase: AuthenticateUseCase
) {
    private suspend fun answerChoiceCallbacks(index: Int, node: Node): AuthResult {

        node.callbacks.forEach { callback ->
            if (callback is ChoiceCallback) {
                // Every ChoiceCallback gets the same index, and other callbacks are left untouched
                // before the node is submitted.
                callback.setSelectedIndex(index)
            }
        }

        return iprRepository.next(node)
    }

    suspend fun alreadyVerified(index: Int, node: Node): AuthResult {
        when (val resultNext = answerChoiceCallbacks(index, node)) {

            is AuthResult.SuccessResult -> return resultNext.node.findTextOutputResult(resultNext)

            is AuthResult.ErrorResult -> return AuthResult.ErrorResult(
                exception = resultNext.exception, message = resultNext.message
            )

            AuthResult.AuthTimeoutError -> return authenticateUseCase.authenticate()

            else -> return AuthResult.ErrorResult()
        }

    }
}
