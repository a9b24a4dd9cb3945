/*
 * Stores two session time stamps in SharedPreferences: a required last end time and an optional
 * last potential start. Every write goes through apply(), so it is saved asynchronously.
 */
package app.sensor

import android.content.SharedPreferences

/**
 * Keep track of time stamps for managing the start/end of a session
 */
class SessionTimestampStore(
    private val preferences: SharedPreferences
) : TimeInfo {
    override fun getOptionalValue(): Long? {
        // Checking contains first lets a missing start read as null, while a missing end time
        // makes getValue return -1.
        return if (preferences.contains(LAST_POTENTIAL_START)) {
            preferences.getLong(LAST_POTENTIAL_START, -1)
        } else {
            null
        }
    }

    override fun getValue(): Long {
        return preferences.getLong(LAST_END, -1)
    }

    override fun setValue(timeInMillis: Long) {
        // always set the last session end time
        preferences.edit().apply {
            putLong(LAST_END, timeInMillis)
        }.apply()
    }

    override fun setOptionalValue(timeInMillis: Long?) {
        if (timeInMillis != null) {
            preferences.edit().apply {
                putLong(LAST_POTENTIAL_START, timeInMillis)
            }.apply()
        } else {
            // Passing null deletes the key, so the next getOptionalValue returns null.
            preferences.edit().apply {
                remove(LAST_POTENTIAL_START)
            }.apply()
        }
    }

    internal companion object {

        /**
         * These strings are the stored preference keys; changing them leaves values saved under
         * the old keys unread.
         */
        private const val LAST_POTENTIAL_START: String = "last_potential_start"
        private const val LAST_END: String = "last_end"
    }
}
