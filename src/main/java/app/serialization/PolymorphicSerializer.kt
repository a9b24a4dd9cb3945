/*
 * Serializes an open class hierarchy rooted at baseClass. Its descriptor pairs a string type tag
 * with a contextual value and is built once, on first use. Choosing a serializer for each subtype
 * is inherited from AbstractPolymorphicSerializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serialization

import kotlin.reflect.KClass
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.withContext
import kotlinx.serialization.internal.AbstractPolymorphicSerializer

@InternalSerializationApi
class PolymorphicSerializer<T : Any>(override val baseClass: KClass<T>) : AbstractPolymorphicSerializer<T>() {
    /**
     * These annotations are read only while the descriptor is being built, so changing them after
     * the descriptor is first accessed has no effect on it.
     */
    private var classAnnotations: List<Annotation> = emptyList()

    @OptIn(ExperimentalSerializationApi::class)
    private val lazyDescriptor: Lazy<SerialDescriptor> = lazy(LazyThreadSafetyMode.PUBLICATION) {
        buildSerialDescriptor("kotlinx.serialization.Polymorphic", PolymorphicKind.OPEN) {
            element("type", String.serializer().descriptor)
            // If baseClass has no simple name, as with an anonymous class, the template puts
            // "null" into this name.
            element("value", buildSerialDescriptor("kotlinx.serialization.Polymorphic<${baseClass.simpleName}>", SerialKind.CONTEXTUAL))

            annotations = classAnnotations
        }.withContext(baseClass)
    }

    override val descriptor: SerialDescriptor by lazyDescriptor

    override fun toString(): String = "kotlinx.serialization.PolymorphicSerializer(baseClass: $baseClass)"
}
