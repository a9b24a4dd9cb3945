package com.talvario.sdk.util

/**
 * Turns errors of the OneCMT core into the exceptions the older SDK API reports.
 */
interface OneCmtErrorConverter {
    fun toBackwardsCompatibleException(throwable: Throwable): Throwable
}
