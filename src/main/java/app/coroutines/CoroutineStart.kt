@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.coroutines

import coroutine.intrinsics.CoroutineIntrinsicsKt.getCoroutineSuspended
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.JobCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Runs the block on the current thread with the completion's context installed and
 * resumes the completion directly if the block finishes without suspending.
 */
public fun <T> (suspend () -> T).startCoroutine(
    completion: Continuation<T>
) {
    // Resumes go through the returned continuation rather than completion, so a debug probe sees
    // the coroutine to its end.
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        val oldValue = updateThreadContext(context, null)
        try {
            @Suppress("UNCHECKED_CAST")
            (this as Function1<Continuation<T>, Any?>).invoke(actualCompletion)
        } finally {
            // Restored in finally so the completion's context never stays installed on this
            // thread, whether the block throws, returns or suspends.
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A throw from the block fails the completion here; returning stops a second resume below.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // The suspension marker means the block will resume the completion itself later, so resuming
    // here would resume it twice.
    if (value !== getCoroutineSuspended()) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * Same as the receiver-less variant, for a block with a receiver.
 */
public fun <R, T> (suspend R.() -> T).startCoroutine(
    receiver: R,
    completion: Continuation<T>
) {
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        val oldValue = updateThreadContext(context, null)
        try {
            @Suppress("UNCHECKED_CAST")
            (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    if (value !== getCoroutineSuspended()) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * Runs the block directly in the caller and returns its final state, or the suspension
 * marker if the block or its children have not completed yet.
 */
public fun <T, R> startUndispatchedOrReturn(completion: ScopeCoroutine<T>, receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        @Suppress("UNCHECKED_CAST")
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, completion)
    } catch (e: Throwable) {
        // A throw is turned into a state so makeCompletingOnce records it like any other final
        // result.
        CompletedExceptionally(e)
    }
    if (result === getCoroutineSuspended()) return getCoroutineSuspended()
    val state = completion.makeCompletingOnce(result)
    // UNDECIDED means children are still running; the completion finishes later, not in this
    // frame.
    if (state === COMPLETING_WAITING_CHILDREN) return getCoroutineSuspended()
    if (state is CompletedExceptionally) throw state.cause
    return state.unboxState()
}

/**
 * Like [startUndispatchedOrReturn], but a cancellation raised for this very completion
 * yields the block's own result instead of being rethrown.
 */
public fun <T, R> startUndispatchedOrReturnIgnoreTimeout(completion: ScopeCoroutine<T>, receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        @Suppress("UNCHECKED_CAST")
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, completion)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === getCoroutineSuspended()) return getCoroutineSuspended()
    val state = completion.makeCompletingOnce(result)
    return when {
        state === COMPLETING_WAITING_CHILDREN -> getCoroutineSuspended()
        state is CompletedExceptionally -> {
            val cause = state.cause
            // Only a cancellation of this completion is swallowed: the block's own exception is
            // rethrown, otherwise its own value is returned.
            if (cause is JobCancellationException && cause.job === completion) {
                if (result is CompletedExceptionally) throw result.cause
                result
            } else {
                throw cause
            }
        }
        else -> state.unboxState()
    }
}
