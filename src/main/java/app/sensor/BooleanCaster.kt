package app.sensor

/**
 * Reads a config value as a boolean: a Boolean as is, a String "true"/"false" (any case),
 * a Number as non-zero; anything else (or null) gives null.
 */
object BooleanCaster {
    @JvmStatic
    fun cast(value: Any?): Boolean? = when (value) {
        is Boolean -> value
        is String -> value.trim().lowercase().toBooleanStrictOrNull()
        is Number -> value.toDouble() != 0.0
        else -> null
    }
}

/** [BooleanCaster.cast] on this value. */
fun Any?.asTruthy(): Boolean? = BooleanCaster.cast(this)
