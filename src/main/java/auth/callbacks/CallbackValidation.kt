package auth.callbacks

import app.actions.TemplateId
import app.actions.fromId
import app.auth.AuthResult
import app.auth.policy.ErrorMapper
import app.onboarding.state.LoginNavigationEvent
import model.ValueItem
import org.forgerock.android.auth.Node
import org.forgerock.android.auth.callback.NameCallback
import org.forgerock.android.auth.callback.PasswordCallback
import org.forgerock.android.auth.callback.TextOutputCallback

fun AuthResult.ErrorResult.toValidationResult(inclAdditionalInfo: Boolean = false): LoginNavigationEvent {
    return ErrorMapper.mapError(this, inclAdditionalInfo)
}

/**
 * Runs validationFunc only when the stage is non-null and does not map to UNFOUND; otherwise returns a
 * default ErrorResult.
 */
fun Node.validateOrDefault(validationFunc: () -> AuthResult): AuthResult {
    return stage?.let { id ->
        when (fromId(id)) {
            TemplateId.UNFOUND -> AuthResult.ErrorResult()
            else -> validationFunc()
        }
    } ?: AuthResult.ErrorResult()
}

fun Node.findTextOutputResult(result: AuthResult): AuthResult {
    return validateOrDefault {
        val textOutputCallback =
            callbacks.find { it.getType() == "TextOutputCallback" } as? TextOutputCallback

        // A found TextOutputCallback replaces result with an error carrying its message; otherwise
        // result passes through unchanged.
        textOutputCallback?.let {
            AuthResult.ErrorResult(message = it.message, node = this)
        } ?: result
    }
}

fun ValueItem.hasValue(value: String): Boolean {
    return this.value == value
}

/**
 * True when the callback was sent with this prompt, such as "Hidden_AppVersion(REQ)".
 */
fun NameCallback.hasValue(value: String): Boolean {
    return this.prompt == value
}

fun PasswordCallback.hasValue(value: String): Boolean {
    return this.prompt == value
}
