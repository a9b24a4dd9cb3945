package app.sensor

import com.google.gson.Gson

class ConfigMapParser(
    private val gson: Gson
) {
    companion object {
        /**
         * Drops entries whose value is null and keeps the source order. An empty map gives an
         * empty map.
         */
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
