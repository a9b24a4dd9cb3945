/*
 * Extension lookups that never return a missing serializer. Each one calls
 * findPolymorphicSerializerOrNull, and on null it throws through throwSubtypeNotRegistered, naming
 * baseClass.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serialization

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.AbstractPolymorphicSerializer
import kotlinx.serialization.internal.throwSubtypeNotRegistered

/**
 * Matches on the type name read from input, which may be null.
 */
public fun <T : Any> AbstractPolymorphicSerializer<T>.findPolymorphicDecoder(
    decoder: CompositeDecoder,
    klassName: String?
): DeserializationStrategy<T> = findPolymorphicSerializerOrNull(decoder, klassName)
    ?: throwSubtypeNotRegistered(klassName, baseClass)

/**
 * Matches on the runtime class of value, and that class is the one the error reports.
 */
public fun <T : Any> AbstractPolymorphicSerializer<T>.findPolymorphicEncoder(
    encoder: Encoder,
    value: T
): SerializationStrategy<T> = findPolymorphicSerializerOrNull(encoder, value)
    ?: throwSubtypeNotRegistered(value::class, baseClass)
