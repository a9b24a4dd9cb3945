/*
 * Bridges coroutine work to RxJava observers. Each observe overload runs either a suspend block or
 * a Flow in a lazily started job. It forwards results through a DispatchedObserver built on the
 * dispatcher that dispatchPolicy picks, and gives the observer a Disposable that cancels that job.
 * hook wraps an observer so that a side action runs ahead of every item.
 */
package com.talvario.sdk.util

import io.reactivex.rxjava3.core.Observer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Every Observer call is delegated to observer; only onNext is overridden, so doOnNext sees each
 * item before the wrapped observer does.
 */
fun <T : Any> hook(observer: Observer<T>, doOnNext: (T) -> Unit): Observer<T> =
    object : Observer<T> by observer {
        override fun onNext(t: T) {
            doOnNext(t)
            observer.onNext(t)
        }
    }

fun <T : Any> observe(
    scope: CoroutineScope,
    observer: Observer<T>,
    dispatchers: Dispatchers,
    dispatchPolicy: Dispatchers.() -> CoroutineDispatcher,
    block: suspend CoroutineScope.() -> T,
) {
    val dispatchedObserver = DispatchedObserver(observer, dispatchers.dispatchPolicy())

    // Exceptions thrown by the child coroutine land here and are reported as onError from a new
    // coroutine in scope; cancellation exceptions never reach a coroutine exception handler, so
    // dispose produces no onError.
    val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        scope.launch {
            dispatchedObserver.onError(throwable)
        }
    }

    // Started lazily so that onSubscribe below reaches the observer before block can produce
    // anything.
    val job =
        scope.launch(dispatchers.default, start = CoroutineStart.LAZY) {
            // A supervisor scope lets a failing child reach the exception handler.
            supervisorScope {
                launch(exceptionHandler) {
                    // The block's result becomes the single onNext, followed by completion.
                    dispatchedObserver.onNext(block())
                    dispatchedObserver.onComplete()
                }
            }
        }

    dispatchedObserver.onSubscribe(object : Disposable {
        override fun dispose() {
            job.cancel()
        }

        // isDisposed also turns true if scope itself is cancelled, since the job is its child.
        override fun isDisposed(): Boolean = job.isCancelled
    })

    job.start()
}

fun <T : Any> observe(
    scope: CoroutineScope,
    observer: Observer<T>,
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

    // Same lazy start as above, so items only arrive after job.start().
    val job =
        scope.launch(dispatchers.default, start = CoroutineStart.LAZY) {
            // A supervisor scope lets a failing child reach the exception handler.
            supervisorScope {
                launch(exceptionHandler) {
                    // Each emitted value is forwarded in order; onComplete follows only if
                    // collection finishes without throwing.
                    flow.collect {
                        dispatchedObserver.onNext(it)
                    }

                    dispatchedObserver.onComplete()
                }
            }
        }

    observer.onSubscribe(object : Disposable {
        override fun dispose() {
            job.cancel()
        }

        override fun isDisposed(): Boolean = job.isCancelled
    })

    job.start()
}
