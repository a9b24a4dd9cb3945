/*
 * Defines a JSON primitive that keeps its value as text plus a flag saying whether it is a string,
 * and prints strings quoted and escaped. The suppressions let it extend the sealed JsonPrimitive
 * from this package and call the library's internal printQuoted.
 */
@file:Suppress(
    "INVISIBLE_MEMBER",
    "INVISIBLE_REFERENCE",
    "SEALED_INHERITOR_IN_DIFFERENT_MODULE",
    "SEALED_INHERITOR_IN_DIFFERENT_PACKAGE"
)

package app.json

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.internal.printQuoted

class JsonLiteral internal constructor(
    body: Any,
    override val isString: Boolean,
    val coerceToInlineType: SerialDescriptor? = null
) : JsonPrimitive()
{

	override val content: String = body.toString()

	override fun toString(): String = if (isString) buildString { printQuoted(content) } else content

	override fun equals(other: Any?): Boolean
	{
		if (this === other) return true

		// Equality ignores coerceToInlineType: JsonLiteral(1, false) equals JsonLiteral("1",
		// false), but not JsonLiteral("1", true).
		if (other?.javaClass != this.javaClass) return false

		other as JsonLiteral

		if (isString != other.isString) return false

		if (content != other.content) return false

		return true
	}

	override fun hashCode(): Int
	{
		var result = isString.hashCode()
		result = 31 * result + content.hashCode()
		return result
	}

	init
	{
		require(coerceToInlineType == null || coerceToInlineType.isInline)
	}

}
