/*
 * Builds one Gson instance that writes NaN doubles and floats as JSON null instead of a number,
 * and keeps null fields in the output because serializeNulls is set. The TypeToken subclasses
 * supply the Double and Float types the two serializers are registered under.
 */
package app.sensor

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class JsonSerializerConfig : EmptyMarker2 {
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(DoubleToken().type, doubleSerializer())
        .registerTypeAdapter(FloatToken().type, floatSerializer())
        .serializeNulls()
        .create()

    internal class DoubleToken : TypeToken<Double>()

    internal class FloatToken : TypeToken<Float>()

    private companion object {
        // NaN values are written as JSON null
        fun serializeDouble(src: Double, type: Type, context: JsonSerializationContext): JsonElement {
            // For example 1.5 becomes the JSON number 1.5, while Double.NaN becomes null;
            // serializeFloat applies the same rule to Float.
            return if (src.isNaN()) JsonNull.INSTANCE
            else JsonPrimitive(src)
        }

        fun serializeFloat(src: Float, type: Type, context: JsonSerializationContext): JsonElement {
            return if (src.isNaN()) JsonNull.INSTANCE
            else JsonPrimitive(src)
        }

        fun doubleSerializer() = JsonSerializer<Double> { src, type, context -> serializeDouble(src, type, context) }
        fun floatSerializer() = JsonSerializer<Float> { src, type, context -> serializeFloat(src, type, context) }
    }
}
