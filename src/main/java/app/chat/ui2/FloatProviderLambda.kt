package app.chat.ui2

import scroll.ListScrollState

/**
 * Reads the scroll value through getFloatState on every call.
 */
private class FloatProviderLambda(private val state: ListScrollState) : () -> Float {
    override fun invoke(): Float {
        return getFloatState(
            state = state
        )
    }
}
