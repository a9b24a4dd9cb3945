/*
 * Submits the personal-details step of a registration journey. fillCallbacks matches each
 * NameCallback's prompt against the AuthCallback prompt values and writes the matching field, sets
 * every ChoiceCallback to the given index, and then asks the repository for the next node. The
 * result is mapped the same way as the other steps: success goes through findTextOutputResult, an
 * error is rebuilt from its exception and message, and a timeout restarts authentication.
 */
package ipr.usecase

import app.auth.AuthResult
import app.auth.AuthResult.AuthTimeoutError
import app.auth.AuthResult.ErrorResult
import app.auth.AuthResult.SuccessResult
import app.auth.callback.AuthCallback
import app.datetime.insertDateDashes
import au.com.mivozo.marketplace.common.data.ipr.IprRepository
import auth.callbacks.findTextOutputResult
import org.forgerock.android.auth.Node
import org.forgerock.android.auth.callback.ChoiceCallback
import org.forgerock.android.auth.callback.NameCallback

class RegPersonalUseCase(
    private val repository: IprRepository,
    private val authenticateUseCase: AuthenticateUseCase
) {
    /**
     * The text fields default to empty strings, so a call that gives only firstName still answers
     * a surname prompt, with "".
     */
    suspend fun processRegistrationContactDetails(
        firstName: String = "",
        surname: String = "",
        dob: String = "",
        postCode: String = "",
        choice: Int,
        node: Node
    ): AuthResult {
        val authResult = fillCallbacks(
            firstName = firstName,
            surname = surname,
            dob = dob,
            postCode = postCode,
            choice = choice,
            node = node
        )

        return when (authResult) {
            is SuccessResult -> authResult.node.findTextOutputResult(authResult)
            is ErrorResult -> ErrorResult(authResult.exception, authResult.message)
            // A timeout restarts the journey from the beginning rather than retrying this step.
            AuthTimeoutError -> authenticateUseCase.authenticate()
            else -> ErrorResult()
        }
    }

    private suspend fun fillCallbacks(
        firstName: String,
        surname: String,
        dob: String,
        postCode: String,
        choice: Int,
        node: Node
    ): AuthResult {
        node.callbacks.forEach { callback ->
            when (callback) {
                is NameCallback -> {
                    with(callback) {
                        // A prompt that matches none of the four values leaves that callback
                        // unset.
                        when (prompt) {
                            AuthCallback.InputFirstNameCallback.value -> setName(firstName)
                            AuthCallback.InputSurnameCallback.value -> setName(surname)
                            // The date of birth is reformatted by insertDateDashes before it is
                            // sent, so callers pass it without dashes.
                            AuthCallback.InputDobCallback.value -> setName(dob.insertDateDashes())
                            AuthCallback.InputPostCodeCallback.value -> setName(postCode)
                        }
                    }
                }
                is ChoiceCallback -> callback.setSelectedIndex(choice)
            }
        }
        return repository.next(node)
    }


}
