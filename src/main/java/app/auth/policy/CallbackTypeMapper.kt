package app.auth.policy

import app.auth.callback.AuthCallback
import app.auth.callback.AuthCallback.ChoiceCallback
import app.auth.callback.AuthCallback.DeviceProfileCallback
import app.auth.callback.AuthCallback.EmptyCallback
import app.auth.callback.AuthCallback.NameCallback
import app.auth.callback.AuthCallback.PasswordCallback

object CallbackTypeMapper {

    /**
     * Keyed by each callback's own value. The NameCallback and PasswordCallback instances here are
     * shared by every lookup.
     */
    private val callbackTypes: Map<String, AuthCallback> = mapOf(
        DeviceProfileCallback.value to DeviceProfileCallback,
        NameCallback().value to NameCallback(),
        PasswordCallback().value to PasswordCallback(),
        ChoiceCallback.value to ChoiceCallback
    )

    fun find(callbackType: String): AuthCallback {
        // An unknown type yields EmptyCallback instead of throwing.
        return callbackTypes.getOrDefault(callbackType, EmptyCallback)
    }
}
