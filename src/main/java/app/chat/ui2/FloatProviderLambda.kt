/*
 * Wraps a scroll state as a float provider that calls ChatComponents.getFloatState on every read.
 */
package app.chat.ui2

import androidx.compose.foundation.ScrollState as ListScrollState

private class FloatProviderLambda(private val state: ListScrollState) : () -> Float {
    override fun invoke(): Float {
        return ChatComponents.getFloatState(
            state = state
        )
    }
}
