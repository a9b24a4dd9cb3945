/*
 * Captures a full generic type, including its type arguments, for Gson through a reified TypeToken
 * subclass.
 */
package com.talvario.sdk

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

internal inline fun <reified T> gsonType(): Type = object : TypeToken<T>() {}.type
