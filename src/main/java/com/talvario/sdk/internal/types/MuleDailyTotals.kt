package com.talvario.sdk.internal.types

/**
 * Struct to hold the totals downloaded and allowed in the current day.
 */
data class MuleDailyTotals (

    // Amount downloaded in the current day
    val downloaded: Long,

    // Amount allowed in the current day.
    val allowed: Long
)
