package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Emits the result of [transform] for each pair of consecutive elements of this flow.
 * @param T The type of the elements in the flow.
 * @param transform The transformation function that takes two elements and produces a result.
 * @return The resulting flow.
 */
fun <T, R> Flow<T>.zipWithNext(transform: (T, T) -> R): Flow<R> = flow {
    // A sentinel rather than null, so null elements still pair correctly; elements 1, 2, 3 give
    // transform(1,2) and transform(2,3).
    var previousValue: Any? = SharedInstance.INSTANCE
    collect { value ->
        @Suppress("UNCHECKED_CAST")
        if (previousValue !== SharedInstance.INSTANCE) {
            emit(transform(previousValue as T, value))
        }
        previousValue = value
    }
}
