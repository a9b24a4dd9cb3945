/*
 * Completes a username and password step of a node-based authentication flow. submitCredentials
 * writes the entered values into the node's callbacks and sends the node on through the
 * repository. login then turns the returned AuthResult into the value given back to the caller,
 * and restarts authentication when the session has timed out.
 */
package ipr.usecase

import app.auth.AuthResult
import au.com.mivozo.marketplace.common.data.ipr.IprRepository
import auth.callbacks.findTextOutputResult
import org.forgerock.android.auth.Node
import org.forgerock.android.auth.callback.ChoiceCallback
import org.forgerock.android.auth.callback.NameCallback
import org.forgerock.android.auth.callback.PasswordCallback

class UsernamePasswordLoginUseCase(
    private val iprRepository: IprRepository,
    private val authenticateUseCase: AuthenticateUseCase,
) {

    // Fills the node's callbacks with the entered values and submits the node.
    private suspend fun submitCredentials(
        username: String,
        password: String,
        engagementPreference: Int,
        callback: Node,
    ): AuthResult = callback.callbacks.run {
        // Callbacks of other types are left as they are; if several callbacks share a type, each
        // gets the same value.
        forEach {
            when (it) {
                is NameCallback -> {
                    it.setName(username)
                }

                is PasswordCallback -> {
                    // The password is passed as a new char array built from the string.
                    it.setPassword(password.toCharArray())
                }

                is ChoiceCallback -> {
                    // engagementPreference is used as the index of the selected choice.
                    it.setSelectedIndex(engagementPreference)
                }
            }
        }
        iprRepository.next(callback)
    }

    suspend fun login(
        username: String,
        password: String,
        engagementPreference: Int,
        callback: Node,
    ): AuthResult = when (val result = submitCredentials(username, password, engagementPreference, callback)) {
        is AuthResult.SuccessResult -> {
            result.node.findTextOutputResult(result)
        }

        is AuthResult.ErrorResult -> {
            // Rebuilt with the same exception and message.
            AuthResult.ErrorResult(result.exception, result.message)
        }

        // The session timed out, so authentication starts over.
        AuthResult.AuthTimeoutError -> {
            authenticateUseCase.authenticate()
        }

        else -> {
            // Any other result becomes an ErrorResult with its default arguments.
            AuthResult.ErrorResult()
        }
    }
}
