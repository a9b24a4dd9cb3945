/*
 * Writes Gson JSON trees to a MessagePack packer, recursing through objects and arrays and packing
 * strings, numbers and booleans. A key, when given, is packed just before its value, which is how
 * object entries become map pairs. Values that cannot be packed are logged as warnings instead of
 * thrown. Strings and numbers go through open methods, so subclasses can change how they are
 * written.
 */
package app.sensor

import androidx.annotation.VisibleForTesting
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import org.msgpack.core.MessagePacker
import java.io.IOException

open class MessagePackSerializer(
    private val packer: MessagePacker,
) : PackResult {
    @Throws(IOException::class)
    override fun writeJson(value: JsonElement, key: String?) {
        // Array elements pass a null key, so only object entries write a key before their value.
        if (key != null) packer.packString(key)
        when {
            value.isJsonObject -> {
                val map = value.asJsonObject
                // The header counts only non-null members, matching the nulls skipped in the loop
                // below; for example {"a":1,"b":null} gets a map header of 1.
                packer.packMapHeader(map.entrySet().count { !it.value.isJsonNull })
                for ((k, v) in map.entrySet()) {
                    val data = when {
                        v.isJsonPrimitive -> v.asJsonPrimitive
                        v.isJsonObject -> v.asJsonObject
                        v.isJsonArray -> v.asJsonArray
                        else -> {
                            Logger.logWarning(
                                tag = this::class.java.simpleName,
                                message = "Compression failure",
                                attributes = hashMapOf(
                                    "serialization_value" to v.toString(),
                                    "serialization_key" to k,
                                )
                            )
                            // Only JsonNull reaches here, and it is skipped before any key is
                            // written, so the entries packed agree with the header count.
                            continue
                        }
                    }
                    writeJson(data, k)
                }
            }
            value.isJsonPrimitive -> {
                val primitive = value.asJsonPrimitive
                when {
                    primitive.isString -> packString(packer, primitive.asString)
                    primitive.isNumber -> {
                        packNumber(packer, key, primitive)
                    }
                    primitive.isBoolean -> packer.packBoolean(primitive.asBoolean)
                    else -> {
                        val dpData = hashMapOf<String, Any>(
                            "serialization_value" to primitive.toString(),
                        )
                        if (key != null) {
                            dpData["serialization_key"] = key
                        }
                        Logger.logWarning(
                            tag = this::class.java.simpleName,
                            message = "Compression failure",
                            attributes = dpData.mapValues { it.value.toString() },
                        )
                    }
                }
            }
            value.isJsonArray -> {
                val array = value.asJsonArray
                // The header counts non-null elements, but the loop below passes nulls to
                // writeJson, which logs them in the final branch without packing anything.
                packer.packArrayHeader(array.count { !it.isJsonNull })
                for (item in array) {
                    writeJson(item, null)
                }
            }
            else -> {
                // Reached only by JsonNull, including null array elements; nothing is packed.
                val dpData = hashMapOf<String, Any>(
                    "serialization_value" to value.toString(),
                )
                if (key != null) {
                    dpData["serialization_key"] = key
                }
                Logger.logWarning(
                    tag = this::class.java.simpleName,
                    message = "Compression failure",
                    attributes = dpData.mapValues { it.value.toString() },
                )
            }
        }
    }

    @Throws(IOException::class)
    internal open fun packString(packer: MessagePacker, value: String) {
        packer.packString(value)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    @Throws(IOException::class)
    internal open fun packNumber(packer: MessagePacker, key: String?, primitive: JsonPrimitive) {
        // Numbers are read as text so that integral values go out as longs; for example "42" packs
        // as 42L, while "2.5" falls back to a double.
        val value = primitive.asString
        try {
            // there may be a case where string is `12345.0`.  If this is the case,
            // its a float and we need to pack as such.  Otherwise it should always
            // fit within a long.
            packer.packLong(value.toLong())
        } catch (_: NumberFormatException) {
            // The long parse also fails for integers beyond the long range, such as
            // "9223372036854775808", which then pack as a double.
            try {
                packer.packDouble(value.toDouble())
            } catch (_: NumberFormatException) {
                // Neither a long nor a double; the value is skipped.
            }
        }
    }
}
