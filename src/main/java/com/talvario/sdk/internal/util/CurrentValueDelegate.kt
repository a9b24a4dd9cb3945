/*
 * Exposes the latest value of a flow as a read-only property through a StateFlow shared in the
 * given scope.
 */
package com.talvario.sdk.internal.util

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.runBlocking

internal class CurrentValueDelegate<T>(flow: Flow<T>, scope: CoroutineScope) : ReadOnlyProperty<Any?, T> {
    private lateinit var stateFlow: StateFlow<T>

    init {
        // Blocks until the flow has produced its first value.
        runBlocking {
            // stateIn suspends until the first emission, so construction blocks the calling thread
            // until then.
            stateFlow = flow.stateIn(scope)
        }
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // Reads without suspending.
        return stateFlow.value
    }
}
