/*
 * Wraps an RxJava Observer so completion, error and item callbacks switch to a chosen coroutine
 * dispatcher, suspending the caller until the delegate returns.
 */
package com.talvario.sdk.util

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class DispatchedObserver<T : Any>(
    private val delegate: Observer<T>,
    private val dispatcher: CoroutineDispatcher
) {
    /**
     * Subscription is forwarded directly, without switching dispatchers.
     */
    fun onSubscribe(d: Disposable) = delegate.onSubscribe(d)

    suspend fun onComplete() = withContext(dispatcher) { delegate.onComplete() }

    suspend fun onError(throwable: Throwable) = withContext(dispatcher) { delegate.onError(throwable) }

    suspend fun onNext(t: T) = withContext(dispatcher) { delegate.onNext(t) }
}
