/*
 * Tracks one tag connection from start to disconnect and is logged as the disconnect event.
 * startConnection resets every counter, creates a new uppercase UUID and stamps the start time.
 * The on* callbacks then record each latency as clock time elapsed since that start, and
 * onDisconnect records the total duration. One instance can be reused across connections, because
 * startConnection clears the earlier values.
 */
package com.talvario.sdk.internal.types

import com.talvario.sdk.Clock
import com.talvario.sdk.util.toFloatSeconds
import java.util.UUID

internal class TagConnectionStats : EventSource {
    override fun getDeviceLogKey(): String = "tag_disconnected"

    var tagMacAddress = ""
        private set
    var uuid = ""
        private set
    /**
     * Defaults to construction time, so callbacks made before startConnection measure from when
     * the object was created.
     */
    @Transient
    var startConnectionMs = now()
        private set
    private var connectionTime = 0L
    private var discoverLatencyMs = 0L
    private var initializeLatencyMs = 0L
    private var connectLatencyMs = 0L
    @Transient
    var connectionDurationMs: Long = 0
        private set
    private var connectionDurationSeconds: Double = 0.0
    var success = false
        private set
    var tagLogBytesRemaining: Long = 0
        private set
    var tagLogBytesDownloaded: Long = 0
        private set
    var mule: Boolean = false
        private set
    var dailyTotalMuleTagBytesAllowedForAllTags: Long = 0
        private set
    var dailyTotalMuleTagBytesDownloadedForAllTags: Long = 0
        private set

    fun onConnected() {
        connectionTime = now()
        success = true
        // Example: a start of 1000 and a connection at 1250 give a connectLatencyMs of 250.
        connectLatencyMs = connectionTime - startConnectionMs
    }

    fun onDisconnect() {
        // A negative start time gives -1 as a sentinel duration instead of a computed span.
        val connDuration = if (startConnectionMs < 0) -1L else (now() - startConnectionMs)
        connectionDurationMs = connDuration
        connectionDurationSeconds = connDuration.toFloatSeconds()
    }

    fun onInitialized() {
        initializeLatencyMs = now() - startConnectionMs
    }

    fun onServicesDiscovered() {
        discoverLatencyMs = now() - startConnectionMs
    }

    fun onTagLogRead(bytesRead: Int, bytesRemaining: Int) {
        // Downloaded bytes add up across reads, while the remaining count is replaced with the
        // latest reported value.
        tagLogBytesDownloaded += bytesRead.toLong()
        tagLogBytesRemaining = bytesRemaining.toLong()
    }

    fun setMuleDailyTotals(muleDailyTotals: MuleDailyTotals) {
        dailyTotalMuleTagBytesAllowedForAllTags = muleDailyTotals.allowed
        dailyTotalMuleTagBytesDownloadedForAllTags = muleDailyTotals.downloaded
    }

    fun startConnection(connectData: TagConnectData) {
        tagMacAddress = connectData.mac
        mule = connectData.isMule
        success = false
        startConnectionMs = now()
        discoverLatencyMs = 0L
        initializeLatencyMs = 0L
        connectLatencyMs = 0L
        connectionTime = 0L
        tagLogBytesRemaining = 0L
        tagLogBytesDownloaded = 0L
        connectionDurationMs = 0L
        connectionDurationSeconds = 0.0
        dailyTotalMuleTagBytesAllowedForAllTags = 0L
        dailyTotalMuleTagBytesDownloadedForAllTags = 0L
        uuid = UUID.randomUUID().toString().uppercase()
    }

    override fun toString(): String {
        return "[success=$success, discover/init/connect $discoverLatencyMs/$initializeLatencyMs/$connectLatencyMs]"
    }

    /**
     * Every timestamp comes from this one clock, so the differences between them stay consistent.
     */
    private fun now() = Clock.getFilterEngineClock()
}
