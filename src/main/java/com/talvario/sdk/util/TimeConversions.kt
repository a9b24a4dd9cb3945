package com.talvario.sdk.util

/**
 * Milliseconds as fractional seconds, e.g. 1500 -> 1.5.
 */
fun Long.toFloatSeconds(): Double = this / 1000.0
