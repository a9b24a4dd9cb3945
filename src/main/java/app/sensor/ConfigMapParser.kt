/*
 * Wraps a Gson instance to turn JSON text into a map whose values are all non-null, using a
 * companion helper that rebuilds the map without the null entries.
 */
package app.sensor

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ConfigMapParser(
    private val gson: Gson
) {
    /**
     * Reads a JSON object into a map, leaving out keys whose value is null.
     */
    fun parse(json: String): Map<String, Any> =
        gson.fromJson<Map<String, Any?>>(json, object : TypeToken<Map<String, Any?>>() {}.type).filterNotNullValues()

    companion object {
        // Copies the non-null entries into a list of pairs, then toMap keeps their iteration
        // order; an empty input gives an empty map.
        inline fun <K, V : Any> Map<K, V?>.filterNotNullValues(): Map<K, V> {
            val destination = mutableListOf<Pair<K, V>>()
            for (element in this.entries) {
                val newEntry = element.value?.let { element.key to it }
                newEntry?.let { destination.add(it) }
            }
            return destination.toMap()
        }
    }
}
