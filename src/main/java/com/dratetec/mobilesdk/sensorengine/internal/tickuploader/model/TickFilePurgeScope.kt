package com.dratetec.mobilesdk.sensorengine.internal.tickuploader.model

/**
 * Which tick files a purge removes: HOUSEKEEPING drops only those outside the kept age window,
 * ALL drops every one.
 */
enum class TickFilePurgeScope {
    HOUSEKEEPING,
    ALL,
}
