/*
 * Reports the wrapped zone's UTC offset in milliseconds at epoch-millisecond l, daylight saving
 * included.
 */
package com.meltatec.client.android.sdk.wrappers

class TimeZone(private val timeZone: java.util.TimeZone) {
    fun getOffset(l: Long): Int {
        return timeZone.getOffset(l)
    }
}
