package com.talvario.mobilesdk.core.internal

/**
 * throwable is null when no exception goes with the entry.
 */
data class LogData(
    val priority: Int,
    val logSource: String,
    val message: String,
    val callSiteInfo: Map<String, String>,
    val throwable: Throwable?,
)
