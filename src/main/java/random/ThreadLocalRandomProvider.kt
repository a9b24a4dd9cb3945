package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import platformrandom.RandomProvider

/**
 * ThreadLocalRandom.current() belongs to the calling thread, so each caller should fetch its own
 * instead of sharing one.
 */
internal class ThreadLocalRandomProvider : RandomProvider() {
    override fun createRandom(): Random = ThreadLocalRandom.current()
}
