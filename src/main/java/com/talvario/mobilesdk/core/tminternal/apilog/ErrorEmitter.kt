/*
 * Passes each emitted value unchanged to the wrapped collector, for use by onError's flow.
 */
package com.talvario.mobilesdk.core.tminternal.apilog

import kotlinx.coroutines.flow.FlowCollector

internal class ErrorEmitter<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit(value)
    }
}
