/*
 * Answers a device-provisioning step of the auth tree: fillCallbacks writes local identity values
 * into the node's callbacks, then passes that same node to IprRepository.next, and provision maps
 * the result onto what the caller receives. Filling must finish before next is called, because
 * next receives the node whose callbacks were just set.
 */
package ipr.usecase

import app.account.repository.UserLocalStore
import app.auth.AuthResult
import au.com.mivozo.marketplace.common.data.identity.IdentityRepository
import au.com.mivozo.marketplace.common.data.ipr.IprRepository
import auth.callbacks.validateOrDefault
import org.forgerock.android.auth.Node
import org.forgerock.android.auth.callback.HiddenValueCallback
import org.forgerock.android.auth.callback.NameCallback
import org.forgerock.android.auth.callback.PasswordCallback

class DeviceProvisioningUseCase(
    private val iprRepository: IprRepository,
    private val identityRepository: IdentityRepository,
    private val userRepository: UserLocalStore,
    private val authenticateUseCase: AuthenticateUseCase
) {
    suspend fun provision(node: Node): AuthResult {
        return fillCallbacks(node).run {
            when (this) {
                is AuthResult.SuccessResult ->
                    this.node.validateOrDefault { this }
                is AuthResult.ErrorResult -> AuthResult.ErrorResult(this.exception, this.message)
                // A timeout starts a fresh authentication instead of failing; every other result
                // type, SuccessLogin included, collapses to a bare ErrorResult.
                AuthResult.AuthTimeoutError -> authenticateUseCase.authenticate()
                else -> AuthResult.ErrorResult()
            }
        }
    }

    private suspend fun fillCallbacks(node: Node): AuthResult {
        val callbacks = node.callbacks
        callbacks.forEach { callback ->
            when (callback) {
                is HiddenValueCallback -> callback.value?.let { unitInfo ->
                    userRepository.setUsername(unitInfo)
                }
                is NameCallback -> callback.setName(identityRepository.getAppInstanceId())
                is PasswordCallback -> identityRepository.getEncodedPublicKey()?.let { newPassword ->
                    callback.setPassword(newPassword.toCharArray())
                }
            }
        }
        return iprRepository.next(node)
    }
}
