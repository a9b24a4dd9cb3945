package app.auth

import org.forgerock.android.auth.Node

/**
 * Outcome of an authentication step. Only SuccessResult and ErrorResult carry a node, and every field of Error
 * may be null.
 */
sealed class AuthResult {
    data class SuccessResult(val node: Node) : AuthResult()
    object SuccessLogin : AuthResult()
    data class ErrorResult(val exception: Throwable? = null, val message: String? = null, val node: Node? = null) : AuthResult()
    object AuthTimeoutError : AuthResult()
    object TandCNotAcceptedError : AuthResult()
    object BadDeviceError : AuthResult()

    /**
     * ErrorResult prints only message, so an ErrorResult built with just exception shows as "Error null".
     */
    override fun toString(): String {
        return when (this) {
            is SuccessResult -> "Success ${node.authId} with ${node.callbacks.size} callbacks"
            is SuccessLogin -> "Success Login"
            is ErrorResult -> "Error ${message}"
            AuthTimeoutError -> "AuthenticationTimeoutException"
            TandCNotAcceptedError -> "Error_TandCNotAccepted"
            BadDeviceError -> "Error_BadDevice"
        }
    }

}
