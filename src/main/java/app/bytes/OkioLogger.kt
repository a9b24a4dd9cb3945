package app.bytes

import java.util.logging.Logger

/**
 * The logger okio's socket timeouts report to.
 */
internal fun logger(): Logger = Logger.getLogger("okio.Okio")
