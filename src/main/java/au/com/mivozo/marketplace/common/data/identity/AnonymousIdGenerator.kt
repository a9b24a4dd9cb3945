/*
 * Builds an ID of at most 32 characters from a version prefix, the current time in milliseconds as
 * unpadded uppercase hex, and three random ints as 8-digit hex, then cuts it to 32. With an
 * 11-digit time, 1 + 11 + 24 = 36 characters are trimmed to 32.
 */
package au.com.mivozo.marketplace.common.data.identity

import app.datetime.CalendarUtils
import java.security.SecureRandom

object AnonymousIdGenerator {

    private const val MIVOZO_ANONYMOUS_ID_PREFIX_VERSION = "B"
    private const val MIVOZO_ANONYMOUS_ID_EXPECTED_LENGTH = 32
    private val secureRandom = SecureRandom()
    private const val TIME_HEX_STRING_FORMAT = "%X"
    private const val RANDOM_HEX_STRING_FORMAT = "%08X"


    fun generateAnonymousId() = (MIVOZO_ANONYMOUS_ID_PREFIX_VERSION +
        TIME_HEX_STRING_FORMAT.format(CalendarUtils.nowMillis())
        + randomHex()
        + randomHex()
        + randomHex()
        ).take(MIVOZO_ANONYMOUS_ID_EXPECTED_LENGTH)

    private fun randomHex() = RANDOM_HEX_STRING_FORMAT.format(secureRandom.nextInt())
}
