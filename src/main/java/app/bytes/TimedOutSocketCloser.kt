/*
 * Lets okio's timeout watchdog close the socket when a read or write runs too long, which makes
 * the blocked call fail. The timeout is then reported as a SocketTimeoutException that chains any
 * cause.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bytes

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level
import okio.AsyncTimeout
import okio.isAndroidGetsocknameError

/**
 * Implementation of [AsyncTimeout] for handling timeout of socket operations by
 * closing the socket from outside.
 */
internal class TimedOutSocketCloser(private val socket: Socket) : AsyncTimeout() {
    override fun newTimeoutException(cause: IOException?): IOException {
        val e: IOException = SocketTimeoutException("timeout")
        if (cause != null) {
            e.initCause(cause)
        }
        return e
    }

    override fun timedOut() {
        try {
            socket.close()
        } catch (e: Exception) {
            logger().log(Level.WARNING, "Failed to close timed out socket $socket", e)
        } catch (e: AssertionError) {
            // Only the known Android getsockname assertion failure is logged and swallowed; any
            // other AssertionError from close still propagates.
            if (e.isAndroidGetsocknameError) {
                logger().log(Level.WARNING, "Failed to close timed out socket $socket", e)
            } else {
                throw e
            }
        }
    }
}
