/*
 * Both suppressions let this file reach FallbackThreadLocalRandom, which kotlin.random declares
 * internal. The file attaches one exception to another through reflection and also supplies a
 * Random instance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package util.exception

import java.lang.reflect.Method
import kotlin.random.FallbackThreadLocalRandom
import kotlin.random.Random

public open class SuppressionHelper {
    private object SuppressedMethods {
        @JvmField
        val addSuppressedMethod: Method? =
                Throwable::class.java.methods.find {
                  // The match uses the method name and requires that the last parameter type is
                  // Throwable.
                  it.name == "addSuppressed" && it.parameterTypes.last() == Throwable::class.java
                }

        @JvmField
        val getSuppressedMethod: Method? = Throwable::class.java.methods.find { it.name == "getSuppressed" }
    }

    /** Add suppressed exception using reflection if possible. */
    public open fun suppress(cause: Throwable, exception: Throwable) {
        // If the lookup found no method, the safe call skips the invoke and nothing is added.
        SuppressedMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    /**
     * A new instance is returned on every call.
     */
    public open fun createHandler(): Random = FallbackThreadLocalRandom()
}
