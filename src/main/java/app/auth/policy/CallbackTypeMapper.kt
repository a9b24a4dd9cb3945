/*
 * Resolves a callback type string to its AuthCallback through a fixed lookup map keyed by each
 * callback's value.
 */
package app.auth.policy

import app.auth.callback.AuthCallback
import app.auth.callback.AuthCallback.ChoiceCallback
import app.auth.callback.AuthCallback.DeviceProfileCallback
import app.auth.callback.AuthCallback.EmptyCallback
import app.auth.callback.AuthCallback.IprNameCallback
import app.auth.callback.AuthCallback.IprPasswordCallback

object CallbackTypeMapper {

    /**
     * Keyed by each callback's own value. The IprNameCallback and IprPasswordCallback instances here are
     * shared by every lookup.
     */
    private val callbackTypes: Map<String, AuthCallback> = mapOf(
        DeviceProfileCallback.value to DeviceProfileCallback,
        IprNameCallback().value to IprNameCallback(),
        IprPasswordCallback().value to IprPasswordCallback(),
        ChoiceCallback.value to ChoiceCallback
    )

    /**
     * Any string not in the map yields EmptyCallback, so callers never receive null and must check
     * for that fallback themselves.
     */
    fun find(callbackType: String): AuthCallback {
        return callbackTypes.getOrDefault(callbackType, EmptyCallback)
    }
}
