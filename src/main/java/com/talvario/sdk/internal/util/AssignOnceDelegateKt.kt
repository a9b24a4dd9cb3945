@file:JvmName("AssignOnceDelegateKt")

package com.talvario.sdk.internal.util

import kotlin.properties.ReadWriteProperty

/**
 * Thread-safe assign once property delegate - used to ensure that property will be assigned only once, and no attempt
 * to read unassigned value will be made.
 * @param name property name used in exceptions.
 */
internal fun <T> assignOnce(
    name: String
): ReadWriteProperty<Any?, T> = AssignOnceDelegate(name)
