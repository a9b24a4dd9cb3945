/*
 * A string key-value store: properties reads the map, and setProperty writes one key.
 */
package app.core

interface PropertyStore {
    val properties: Map<String, String>

    fun setProperty(key: String, value: String)
}
