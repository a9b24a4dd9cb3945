/*
 * Decorates an RxJava Observer so every error passes through the converter before reaching the
 * delegate, while subscribe, item and completion calls go straight through.
 */
package com.talvario.sdk.util

import io.reactivex.rxjava3.core.Observer
class ObserverWithErrorConverter<T : Any>(
    private val delegate: Observer<T>,
    private val errorConverter: OneCmtErrorConverter
) : Observer<T> by delegate {
    override fun onError(throwable: Throwable) {
        delegate.onError(
            errorConverter.toBackwardsCompatibleException(
                throwable
            )
        )
    }
}

/**
 * Extension shorthand where the receiver becomes the wrapped delegate.
 */
fun <T : Any> Observer<T>.withErrorConverter(
    errorConverter: OneCmtErrorConverter
): Observer<T> = ObserverWithErrorConverter(
    delegate = this,
    errorConverter = errorConverter
)
