package com.talvario.sdk.internal.util

import java.util.concurrent.atomic.AtomicReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Thread-safe assign once property delegate - used to ensure that property will be assigned only once, and no attempt
 * to read unassigned value will be made.
 * @param name property name used in exceptions.
 */
internal class AssignOnceDelegate<T>(private val name: String): ReadWriteProperty<Any?, T> {
    /**
     * A private sentinel instead of null, so null stays a valid assigned value for nullable T.
     */
    private val valueRef = AtomicReference<Any?>(UninitializedSentinel)

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val value = valueRef.get()
        check(value != UninitializedSentinel) { "$name should be initialized before get." }
        return value as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // Only one of several concurrent setters wins; any later set throws IllegalStateException,
        // even with the same value.
        check(valueRef.compareAndSet(UninitializedSentinel, value)) {
            "$name should be initialized once."
        }
    }

    private object UninitializedSentinel
}
