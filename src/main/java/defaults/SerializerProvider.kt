package defaults

import kotlinx.serialization.KSerializer

internal sealed class SerializerProvider {
    abstract fun resolve(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*>

    class ConstantSerializerProvider : SerializerProvider() {
        // Must be set before resolve, equals or hashCode run; reading it earlier throws
        // UninitializedPropertyAccessException.
        lateinit var serializer: KSerializer<*>
            private set

        // Type arguments are ignored, so every parameterization resolves to the same serializer.
        override fun resolve(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*> =
            serializer

        override fun equals(other: Any?): Boolean =
            other is ConstantSerializerProvider && other.serializer == serializer

        override fun hashCode(): Int =
            serializer.hashCode()
    }

    /**
     * Without an equals override, two instances are equal only if they are the same object.
     */
    class FunctionSerializerProvider : SerializerProvider() {
        lateinit var factory: (typeArgumentsSerializers: List<KSerializer<*>>) -> KSerializer<*>
            private set

        override fun resolve(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*> =
            factory(typeArgumentsSerializers)
    }
}
