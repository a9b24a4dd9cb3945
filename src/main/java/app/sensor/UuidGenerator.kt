package app.sensor

import java.util.Locale
import java.util.UUID

/**
 * Class responsible for generating a new upper-case UUID string.
 */
class UuidGenerator : NamedSource {
    /**
     * Each read yields a fresh random value.
     */
    override fun getName(): String {
        val uuidString = UUID.randomUUID().toString()
        // Locale.US keeps the case mapping independent of the device locale.
        return uuidString.uppercase(Locale.US)
    }
}
