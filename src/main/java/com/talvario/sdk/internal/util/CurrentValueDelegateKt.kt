/*
 * Factory that lets a property be declared with "by currentValue(flow, scope)".
 */
@file:JvmName("CurrentValueDelegateKt")

package com.talvario.sdk.internal.util

import kotlin.properties.ReadOnlyProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal fun <T> currentValue(flow: Flow<T>, scope: CoroutineScope): ReadOnlyProperty<Any?, T> =
    CurrentValueDelegate(flow, scope)
