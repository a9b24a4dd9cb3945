/*
 * Delivers each set value at most once. setValue raises valuePending, and the wrapper forwards a
 * value only if it flips the flag back, so replays of the last value are dropped.
 */
package app.livedata

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import logging.Logger
import java.util.concurrent.atomic.AtomicBoolean

class SingleEventLiveData<T> : MutableLiveData<T>() {

    private val valuePending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // The flag is shared, so only the first observer to run sees each value.
        if (hasActiveObservers()) {
            Logger.warn("Multiple observers registered but only one will be notified of changes.")
        }

        // Each value set is delivered at most once
        super.observe(owner, Observer { value ->
            if (valuePending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        })
    }

    @MainThread
    override fun setValue(value: T?) {
        valuePending.set(true)
        super.setValue(value)
    }

    @MainThread
    fun clearValue() {
        // Null also raises the flag, so observers receive one null.
        setValue(null)
    }
}
