package app.sensor

import com.google.gson.JsonElement
import java.io.IOException

/**
 * What a [Packer] hands back for one MessagePack stream: the writer that packs a JSON tree into
 * it, under the given key when the value is an object entry.
 */
interface PackResult {
    @Throws(IOException::class)
    fun writeJson(value: JsonElement, key: String?)
}
