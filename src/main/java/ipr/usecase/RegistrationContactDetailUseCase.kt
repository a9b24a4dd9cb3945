/*
 * Submits the username and mobile step of registration. fillCallbacks writes the username or the
 * mobile into each NameCallback whose prompt matches the corresponding AuthCallback value, sets
 * every ChoiceCallback to the chosen index, and then asks the repository for the next node.
 * pinLogin-style mapping follows: success is read through findTextOutputResult, errors keep their
 * exception and message, and a timeout starts authentication again.
 */
package ipr.usecase

import app.auth.AuthResult
import app.auth.AuthResult.AuthTimeoutError
import app.auth.AuthResult.ErrorResult
import app.auth.AuthResult.SuccessResult
import app.auth.callback.AuthCallback
import au.com.mivozo.marketplace.common.data.ipr.IprRepository
import auth.callbacks.findTextOutputResult
import org.forgerock.android.auth.Node
import org.forgerock.android.auth.callback.ChoiceCallback
import org.forgerock.android.auth.callback.NameCallback

class RegistrationContactDetailUseCase(
    private val repository: IprRepository,
    private val authenticateUseCase: AuthenticateUseCase
) {

    suspend fun processRegistrationContactDetails(
        username: String,
        mobile: String,
        choice: Int,
        node: Node
    ): AuthResult {
        val authResult = fillCallbacks(username = username, mobile = mobile, choice = choice, node = node)

        return when (authResult) {
            is SuccessResult -> authResult.node.findTextOutputResult(authResult)
            is ErrorResult -> ErrorResult(authResult.exception, authResult.message)
            // On timeout the whole journey is restarted, not this step.
            AuthTimeoutError -> authenticateUseCase.authenticate()
            else -> ErrorResult()
        }
    }

    private suspend fun fillCallbacks(
        username: String,
        mobile: String,
        choice: Int,
        node: Node
    ): AuthResult {
        node.callbacks.forEach { cb ->
            when (cb) {
                is NameCallback -> {
                    with(cb) {
                        // Prompts other than the username and mobile ones are left unset.
                        when (prompt) {
                            AuthCallback.InputUsernameCallback.value -> setName(username)
                            AuthCallback.InputMobileCallback.value -> setName(mobile)
                        }
                    }
                }
                is ChoiceCallback -> cb.setSelectedIndex(choice)
            }
        }

        return repository.next(node)
    }

}
