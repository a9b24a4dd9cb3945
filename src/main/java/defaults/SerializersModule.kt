/*
 * Declares what a serializer module answers: a contextual serializer for a class and its
 * type-argument serializers, and a polymorphic deserializer or encoder for a base class. The
 * results are nullable, and install passes the module's content to a builder.
 */
package defaults

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.KSerializer
import kotlin.reflect.KClass

internal sealed class SerializersModule {
    abstract fun install(builder: SerializersModuleBuilder)

    abstract fun <T : Any> getContextual(
        kClass: KClass<T>,
        typeArgumentsSerializers: List<KSerializer<*>> = emptyList(),
    ): KSerializer<T>?

    abstract fun <T : Any> getPolymorphic(
        baseClass: KClass<in T>,
        serializedClassName: String,
    ): DeserializationStrategy<T>?

    abstract fun <T : Any> findPolymorphicEncoder(
        baseClass: KClass<in T>,
        value: T,
    ): SerializationStrategy<T>?
}
