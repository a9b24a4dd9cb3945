package checklist

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import java.time.LocalDate
import java.util.concurrent.ConcurrentHashMap

/**
 * App-wide key-value store. Each value is kept as JSON together with its class name in the app's
 * SharedPreferences once init has been called, so a read gives back the type that was written.
 * Putting null removes the key. Values written in this process are also held in memory.
 */
object PreferenceStore {
    private const val PREFERENCES_NAME = "preference_store"
    private const val TYPE_SEPARATOR = "##"

    private val gson = Gson()
    private val values = ConcurrentHashMap<String, Any>()

    @Volatile
    private var preferences: SharedPreferences? = null

    /** Called once as the process starts: what this process holds is read from the app's preferences. */
    fun init(context: Context) {
        values.clear()
        preferences = context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    fun put(key: String, value: Any?) {
        if (value == null) {
            values.remove(key)
            preferences?.edit()?.remove(key)?.apply()
        } else {
            values[key] = value
            preferences?.edit()?.putString(key, value.javaClass.name + TYPE_SEPARATOR + gson.toJson(value))?.apply()
        }
    }

    fun setValue(key: String, value: Any?) = put(key, value)

    fun set(key: String, value: Any?) = put(key, value)

    /** Drops the key; true when a value had been stored under it. */
    fun remove(key: String): Boolean {
        val hadValue = getValue(key) != null
        put(key, null)
        return hadValue
    }

    /** Dates are kept as ISO-8601 text (yyyy-MM-dd); null removes the key. */
    fun putDate(key: String, date: LocalDate?) = put(key, date?.toString())

    /** The stored value, or null when the key has never been written or was removed. */
    fun getValue(key: String): Any? = values[key] ?: read(key)

    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, defaultValue: T): T = (getValue(key) as T?) ?: defaultValue

    fun <T> getValue(key: String, defaultValue: T): T = get(key, defaultValue)

    fun <T> getOrDefault(key: String, defaultValue: T): T = get(key, defaultValue)

    /** The stored value, or null when nothing is stored under the key. */
    fun <T> get(key: String): T? = getNullableValue(key)

    fun getDate(key: String, defaultValue: LocalDate?): LocalDate? =
        getNullableValue<String>(key)?.let(LocalDate::parse) ?: defaultValue

    @Suppress("UNCHECKED_CAST")
    fun <T> getNullableValue(key: String): T? = getValue(key) as T?

    private fun read(key: String): Any? {
        val stored = preferences?.getString(key, null) ?: return null
        val separator = stored.indexOf(TYPE_SEPARATOR)
        if (separator < 0) return null
        val type = Class.forName(stored.substring(0, separator))
        return gson.fromJson(stored.substring(separator + TYPE_SEPARATOR.length), type)?.also { values[key] = it }
    }
}
