/*
 * Holds one Observable and subscribes to it with the onNext and onError callbacks. The owner can
 * pause delivery with dispose and resume it with subscribeIfNeeded until the stream terminates or
 * clear drops it.
 */
package app.lifecycle

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

class ObservableSubscriber<T : Any>(
    private val onNext: (T) -> Unit,
    private val onError: (Throwable) -> Unit = NoOpErrorHandler
) : ResettableDisposable<Observable<T>> {

    private object NoOpErrorHandler : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
        }
    }

    private var observable: Observable<T>? = null
    /**
     * Starts disposed so the first subscribeIfNeeded call subscribes.
     */
    private var disposable: Disposable = Disposable.disposed()

    private fun disposeAndClear() {
        dispose()
        clear()
    }

    fun subscribe(observable: Observable<T>) {
        if (this.observable == null) {
            // Only the first Observable is kept. After completion or error, the wrapper disposes
            // and clears it so a new one can be given.
            this.observable = observable.doAfterTerminate { disposeAndClear() }
        }
        subscribeIfNeeded()
    }

    fun subscribeIfNeeded() {
        observable?.let {
            // Skips subscribing while a live subscription exists, so repeated calls never add a
            // second one.
            if (disposable.isDisposed) {
                disposable = it.subscribe(ObservableConsumer(onNext), ObservableConsumer(onError))
            }
        }
    }

    override fun clear() {
        observable = null
    }

    override fun dispose() {
        disposable.dispose()
    }

    private class ObservableConsumer<T : Any>(private val function: (T) -> Unit) : Consumer<T> {
        override fun accept(t: T) {
            function(t)
        }
    }
}
