/*
 * Memory snapshot written as a tuple named memory, printed with its used share of total.
 */
package com.talvario.sdk.internal.types

import com.talvario.sdk.tuple.WritableTuple

class MemoryUsage(val total: Long, val free: Long, val max: Long) :
    WritableTuple("memory", true) {
    override fun toString(): String {
        // The float result truncates: total 300 and free 101 give 66.
        val pct =
            ((total - free) * 100f / total).toInt()
        return "total=" + total + " free=" + free + " max=" + max + " pctUsed=" + pct
    }

    companion object {
        private const val PCT = 100f
    }
}
