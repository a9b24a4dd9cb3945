/*
 * Holds one log entry: numeric priority, source, message, call-site map and optional throwable.
 */
package com.talvario.mobilesdk.core.internal

data class LogData(
    val priorityValue: Int,
    val logSourceValue: String,
    val messageValue: String,
    val callSiteInfoMap: Map<String, String>,
    val throwableValue: Throwable?,
)
