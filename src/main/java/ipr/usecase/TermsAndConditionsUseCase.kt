/*
 * Submits the terms-and-conditions answer. fillCallbacks sets every ChoiceCallback on the node to
 * the chosen index and asks the repository for the next node. A success node goes through
 * validateOrDefault, a finished login is returned as it is, and both a timeout and a refusal of
 * the terms start authentication again.
 */
package ipr.usecase

import app.auth.AuthResult
import app.auth.AuthResult.AuthTimeoutError
import app.auth.AuthResult.ErrorResult
import app.auth.AuthResult.SuccessLogin
import app.auth.AuthResult.SuccessResult
import app.auth.AuthResult.TandCNotAcceptedError
import au.com.mivozo.marketplace.common.data.ipr.IprRepository
import auth.callbacks.validateOrDefault
import org.forgerock.android.auth.Node
import org.forgerock.android.auth.callback.ChoiceCallback

class TermsAndConditionsUseCase(
    private val repository: IprRepository,
    private val authenticateUseCase: AuthenticateUseCase
) {

    suspend fun processTermsAcceptance(choice: Int, node: Node): AuthResult {
        val authResult = fillCallbacks(choice = choice, node = node)

        return when (authResult) {
            is SuccessResult -> authResult.node.validateOrDefault { authResult }
            is SuccessLogin -> authResult
            is ErrorResult -> ErrorResult(authResult.exception, authResult.message)
            // Refusing the terms is handled like a timeout: the journey restarts instead of ending
            // in an error.
            AuthTimeoutError, TandCNotAcceptedError -> authenticateUseCase.authenticate()
            else -> ErrorResult()
        }
    }

    private suspend fun fillCallbacks(choice: Int, node: Node): AuthResult {
        node.callbacks.forEach {
            // Only ChoiceCallbacks are answered; any other callback on the node is sent as it is.
            when (it) {
                is ChoiceCallback -> it.setSelectedIndex(choice)
            }
        }

        return repository.next(node)
    }

}
