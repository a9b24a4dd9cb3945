/*
 * Holds one Single and sends its success value or error to the callbacks. It uses the same store,
 * subscribe, dispose and clear cycle as the other subscribers here, and subscribe also works infix
 * or as +=.
 */
package app.lifecycle

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

class SingleSubscriber<T : Any>(
    private val onSuccess: (T) -> Unit,
    private val onError: (Throwable) -> Unit
) : ResettableDisposable<Single<T>> {
    private var observable: Single<T>? = null
    private var disposable: Disposable = Disposable.disposed()

    private fun disposeAndClear() {
        dispose()
        clear()
    }

    infix fun subscribe(observable: Single<T>) {
        if (this.observable == null) {
            // Later Singles are ignored until the held one succeeds or fails. At that point the
            // wrapper disposes and clears it.
            this.observable = observable.doAfterTerminate { disposeAndClear() }
        }
        subscribeIfNeeded()
    }

    /** `subscriber += single` is the same as [subscribe]. */
    operator fun plusAssign(observable: Single<T>) = subscribe(observable)

    fun subscribeIfNeeded() {
        observable?.let {
            // After dispose but before clear, this subscribes to the held Single again.
            if (disposable.isDisposed) {
                disposable = it.subscribe(SingleConsumer(onSuccess), SingleConsumer(onError))
            }
        }
    }

    override fun clear() {
        // Drops only the reference, so a running subscription keeps delivering to the callbacks.
        observable = null
    }

    override fun dispose() {
        disposable.dispose()
    }

    private class SingleConsumer<T : Any>(private val function: (T) -> Unit) : Consumer<T> {
        override fun accept(t: T) {
            function(t)
        }
    }
}
