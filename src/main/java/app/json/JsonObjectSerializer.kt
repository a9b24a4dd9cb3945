/*
 * Reads and writes JsonObject as a map of String keys to JsonElement values, so the library's
 * element serializer handles each value. Both directions first run the JSON coder check, then use
 * the same map serializer shape; deserialize wraps the decoded map in a JsonObject. The descriptor
 * copies the map descriptor's structure but reports a JsonObject serial name.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.json

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElementSerializer
import kotlinx.serialization.json.JsonObject

/**
 * Serializer for [JsonObject] class.
 *
 * To use it, specify [JsonObjectSerializer] as your serializer in [Decoder.decodeSerializableValue] or [Encoder.encodeSerializableValue] invocation.
 * `JsonObjectSerializer.descriptor` can be used for [SerialDescriptor] requests in custom serializers.
 */
public object JsonObjectSerializer: KSerializer<JsonObject>
{
	override val descriptor: SerialDescriptor = JsonObjectDescriptor
	
	override fun deserialize(decoder: Decoder): JsonObject
	{
		// The decoder check comes before the map is read, so it applies before any input is
		// consumed.
		verifyJsonDecoder(decoder)
		return JsonObject(MapSerializer(String.serializer(), JsonElementSerializer).deserialize(decoder))
	}
	
	override fun serialize(encoder: Encoder, value: JsonObject)
	{
		verifyJsonEncoder(encoder)
		// A JsonObject is itself a Map of String to JsonElement, so it goes to the map serializer
		// as is.
		MapSerializer(String.serializer(), JsonElementSerializer).serialize(encoder, value)
	}
	
	/**
	 * Every member except serialName forwards to the String-to-JsonElement map descriptor, so
	 * formats see that map's kind, elements and annotations.
	 */
	private object JsonObjectDescriptor: SerialDescriptor
	{
		@OptIn(ExperimentalSerializationApi::class)
		private val mapDescriptor = MapSerializer(String.serializer(), JsonElementSerializer).descriptor
		
		@OptIn(ExperimentalSerializationApi::class)
		override val serialName: String = "kotlinx.serialization.json.JsonObject"
		
		@OptIn(ExperimentalSerializationApi::class)
		override val kind get() = mapDescriptor.kind
		
		@OptIn(ExperimentalSerializationApi::class)
		override val elementsCount: Int get() = mapDescriptor.elementsCount
		
		override val isNullable get() = mapDescriptor.isNullable
		
		@OptIn(ExperimentalSerializationApi::class)
		override val annotations get() = mapDescriptor.annotations
		
		override fun getElementIndex(name: String) = mapDescriptor.getElementIndex(name)
		
		override fun getElementName(index: Int) = mapDescriptor.getElementName(index)
		
		@OptIn(ExperimentalSerializationApi::class)
		override fun getElementAnnotations(index: Int) = mapDescriptor.getElementAnnotations(index)
		
		@OptIn(ExperimentalSerializationApi::class)
		override fun isElementOptional(index: Int) = mapDescriptor.isElementOptional(index)
		
		@OptIn(ExperimentalSerializationApi::class)
		override fun getElementDescriptor(index: Int) = mapDescriptor.getElementDescriptor(index)
		
		@OptIn(ExperimentalSerializationApi::class)
		override val isInline get() = mapDescriptor.isInline
		
	}
	
}
