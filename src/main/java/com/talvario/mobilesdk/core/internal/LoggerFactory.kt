/*
 * Creates a new TaggedApiLogger for the given tag on each call.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.internal.apilog.TaggedApiLogger

internal class LoggerFactory {
    fun createLogger(tag: String) : Logger {
       return TaggedApiLogger(tag)
    }
}
