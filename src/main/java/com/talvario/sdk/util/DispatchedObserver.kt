package com.talvario.sdk.util

import hq.k_2

import kq.b_2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class DispatchedObserver<T>(
    private val delegate: k_2<T>,
    private val dispatcher: CoroutineDispatcher
) {
    /**
     * Only onSubscribe runs on the caller's thread; the other callbacks switch to dispatcher and
     * suspend until delegate returns.
     */
    fun onSubscribe(d: b_2) = delegate.onSubscribe(d)

    suspend fun onComplete() = withContext(dispatcher) { delegate.onComplete() }

    suspend fun onError(throwable: Throwable) = withContext(dispatcher) { delegate.onError(throwable) }

    suspend fun onNext(t: T) = withContext(dispatcher) { delegate.onNext(t) }
}
