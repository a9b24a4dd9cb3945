/*
 * Runs one stored Completable at a time and sends its completion or error to the two callbacks.
 * dispose stops the current run but keeps the source so it can be restarted, while clear forgets
 * the source.
 */
package app.lifecycle

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

class CompletableSubscriber(
    private val onComplete: () -> Unit,
    private val onError: (Throwable) -> Unit
) : ResettableDisposable<Completable> {
    private var subscription: Completable? = null
    /**
     * Starts disposed so the first subscribeIfNeeded call subscribes.
     */
    private var disposable: Disposable = Disposable.disposed()

    private fun disposeAndClear() {
        dispose()
        clear()
    }

    fun subscribe(completable: Completable) {
        if (subscription == null) {
            // While a source is held, a new argument is ignored. On completion or error this
            // wrapper resets both fields, so the next subscribe is accepted.
            subscription = completable.doAfterTerminate { disposeAndClear() }
        }
        subscribeIfNeeded()
    }

    fun subscribeIfNeeded() {
        subscription?.let {
            if (disposable.isDisposed) {
                disposable = it
                    .subscribe({ onComplete() }, CompletableConsumer(onError))
            }
        }
    }

    override fun clear() {
        subscription = null
    }

    override fun dispose() {
        disposable.dispose()
    }

    private class CompletableConsumer(private val function: (Throwable) -> Unit) :
        Consumer<Throwable> {
        override fun accept(t: Throwable) {
            function(t)
        }
    }
}
