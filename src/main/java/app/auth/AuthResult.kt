package app.auth

import org.forgerock.android.auth.Node

/**
 * Outcome of an authentication step. Only Success and Error carry a node, and every field of Error
 * may be null.
 */
sealed class AuthResult {
    data class Success(val node: Node) : AuthResult()
    object SuccessLogin : AuthResult()
    data class Error(val ex: Throwable? = null, val msg: String? = null, val node: Node? = null) : AuthResult()
    object AuthTimeoutError : AuthResult()
    object TandCNotAcceptedError : AuthResult()
    object BadDeviceError : AuthResult()

    /**
     * Error prints only msg, so an Error built with just ex shows as "Error null".
     */
    override fun toString(): String {
        return when (this) {
            is Success -> "Success ${node.stage} with ${node.callbacks.size} callbacks"
            is SuccessLogin -> "Success Login"
            is Error -> "Error ${msg}"
            AuthTimeoutError -> "AuthenticationTimeoutException"
            TandCNotAcceptedError -> "Error_TandCNotAccepted"
            BadDeviceError -> "Error_BadDevice"
        }
    }

}
