package http2

import java.io.IOException

/**
 * The message is "stream was reset: " followed by errorCode's string form.
 */
class StreamResetException(@JvmField val errorCode: AccountNumberDetails) : IOException("stream was reset: " + errorCode)
