package com.talvario.sdk.util

import hq.k_2

class ObserverWithErrorConverter<T>(
    private val delegate: k_2<T>,
    private val errorConverter: OneCmtErrorConverter
) : k_2<T> by delegate {
    /**
     * Only onError is replaced; every other callback passes straight to delegate through interface
     * delegation.
     */
    override fun onError(throwable: Throwable) {
        delegate.onError(
            errorConverter.toBackwardsCompatibleException(
                throwable
            )
        )
    }
}

fun <T> k_2<T>.withErrorConverter(
    errorConverter: OneCmtErrorConverter
): k_2<T> = ObserverWithErrorConverter(
    delegate = this,
    errorConverter = errorConverter
)
