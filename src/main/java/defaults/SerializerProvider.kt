/*
 * Turns a list of type-argument serializers into a KSerializer, either by returning one fixed
 * serializer whatever the arguments are or by passing the list to a factory function.
 */
package defaults

import kotlinx.serialization.KSerializer

internal sealed class SerializerProvider {
    abstract fun resolve(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*>

    class ConstantSerializerProvider(val serializer: KSerializer<*>) : SerializerProvider() {
        override fun resolve(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*> =
            serializer

        // Two constant providers are equal when their wrapped serializers are equal, while the
        // function variant keeps identity equality.
        override fun equals(other: Any?): Boolean =
            other is ConstantSerializerProvider && other.serializer == serializer

        override fun hashCode(): Int =
            serializer.hashCode()
    }

    class FunctionSerializerProvider(
        val factory: (typeArgumentsSerializers: List<KSerializer<*>>) -> KSerializer<*>
    ) : SerializerProvider() {
        override fun resolve(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*> =
            factory(typeArgumentsSerializers)
    }
}
