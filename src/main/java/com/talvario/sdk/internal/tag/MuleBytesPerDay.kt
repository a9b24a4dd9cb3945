/*
 * Mule download byte count, tagged with the day it covers.
 */
package com.talvario.sdk.internal.tag

data class MuleBytesPerDay(
    val dayIndex: Int,
    val bytesDownloaded: Long,
)
