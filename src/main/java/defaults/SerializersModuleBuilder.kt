package defaults

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.KSerializer
import kotlin.reflect.KClass

internal interface SerializersModuleBuilder {
    /**
     * Registers [serializer] for [subClass] as a subclass of [baseClass].
     */
    fun <Base : Any, Sub : Base> registerPolymorphic(
        baseClass: KClass<Base>,
        subClass: KClass<Sub>,
        serializer: KSerializer<Sub>,
    )

    /**
     * Registers [serializer] for [kClass], ignoring any type arguments.
     */
    fun <T : Any> registerSerializer(
        kClass: KClass<T>,
        serializer: KSerializer<T>,
    ) {
        // Wraps the fixed serializer in a provider that ignores the type-argument serializers, so
        // every parameterization of kClass gets this one serializer.
        registerContextual(kClass) { serializer }
    }

    /**
     * Registers a provider that looks up deserializers for subclasses of [baseClass] by serialized class name.
     */
    fun <Base : Any> registerPolymorphicDeserializer(
        baseClass: KClass<Base>,
        defaultDeserializer: (serializedClassName: String) -> DeserializationStrategy<out Base>?,
    )

    /**
     * Allow for serialization of [kClass] where a dynamic serializer must be created from type arguments.
     */
    fun <T : Any> registerContextual(
        kClass: KClass<T>,
        provider: (typeArgumentsSerializers: List<KSerializer<*>>) -> KSerializer<*>,
    )

    /**
     * defaultEncoder picks an encoder from the runtime value and may return null for a value it
     * does not handle.
     */
    fun <Base : Any> registerPolymorphicEncoder(
        baseClass: KClass<Base>,
        defaultEncoder: (value: Base) -> SerializationStrategy<in Base>?,
    )
}
