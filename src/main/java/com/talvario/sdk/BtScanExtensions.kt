package com.talvario.sdk

import java.util.UUID

/**
 * Scan settings shared by the Bluetooth 5 scanners: service beacon or iBeacon filters and the
 * manufacturer data to match.
 */
interface BtScanExtensions {
    val useServiceBeacon: Boolean

    fun getBt5ScanUuids(callerTag: String): List<ByteArray>

    fun getBt5SvrScanUuids(): List<ByteArray>

    fun getBtTagServiceBeacon(): UUID
}
