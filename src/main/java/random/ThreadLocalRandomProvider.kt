/*
 * Backs a Kotlin Random with the calling thread's ThreadLocalRandom, fetched again on every read
 * of impl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

internal class ThreadLocalRandomProvider : AbstractPlatformRandom() {
    override val impl: Random get() = ThreadLocalRandom.current()
}
