package com.talvario.sdk.util

import hq.k_2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kq.b_2

fun <T : Any> hook(observer: k_2<T>, doOnNext: (T) -> Unit): k_2<T> =
    object : k_2<T> by observer {
        override fun onNext(t: T) {
            // Runs before forwarding; if it throws, observer never receives t.
            doOnNext(t)
            observer.onNext(t)
        }
    }

fun <T : Any> observe(
    scope: CoroutineScope,
    observer: k_2<T>,
    dispatchers: Dispatchers,
    dispatchPolicy: Dispatchers.() -> CoroutineDispatcher,
    block: suspend CoroutineScope.() -> T,
) {
    val dispatchedObserver = DispatchedObserver(observer, dispatchers.dispatchPolicy())

    // The failed coroutine is finished, so onError is sent from a fresh coroutine in scope.
    val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        scope.launch {
            dispatchedObserver.onError(throwable)
        }
    }

    // Started lazily so the observer holds its disposable before block can emit anything.
    val job =
        scope.launch(dispatchers.default, start = CoroutineStart.LAZY) {
            // A supervisor scope lets a failing child reach the exception handler.
            supervisorScope {
                launch(exceptionHandler) {
                    dispatchedObserver.onNext(block())
                    // Reached only when block returns; a thrown exception goes to the handler
                    // instead.
                    dispatchedObserver.onComplete()
                }
            }
        }

    dispatchedObserver.onSubscribe(object : b_2 {
        override fun dispose() {
            job.cancel()
        }

        // A job that finished normally is not cancelled, so this stays false after completion.
        override fun isDisposed(): Boolean = job.isCancelled
    })

    // Only now may block run; the subscription above is already delivered.
    job.start()
}

fun <T : Any> observe(
    scope: CoroutineScope,
    observer: k_2<T>,
    dispatchers: Dispatchers,
    dispatchPolicy: Dispatchers.() -> CoroutineDispatcher,
    flow: Flow<T>,
) {
    val dispatchedObserver = DispatchedObserver(observer, dispatchers.dispatchPolicy())

    val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        scope.launch {
            dispatchedObserver.onError(throwable)
        }
    }

    // Lazy for the same reason: subscription first, collection only after start.
    val job =
        scope.launch(dispatchers.default, start = CoroutineStart.LAZY) {
            // A supervisor scope lets a failing child reach the exception handler.
            supervisorScope {
                launch(exceptionHandler) {
                    flow.collect {
                        dispatchedObserver.onNext(it)
                    }

                    dispatchedObserver.onComplete()
                }
            }
        }

    observer.onSubscribe(object : b_2 {
        override fun dispose() {
            job.cancel()
        }

        override fun isDisposed(): Boolean = job.isCancelled
    })

    job.start()
}
