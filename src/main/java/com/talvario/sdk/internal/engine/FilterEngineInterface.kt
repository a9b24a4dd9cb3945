package com.talvario.sdk.internal.engine

import com.talvario.FilterEngine.DuplicateListener
import com.talvario.FilterEngine.EngineEventListener

/**
 * The SDK's view of the filter engine: it takes JSON records, locations and raw tag data, keeps
 * the engine clock and hands out tick history.
 */
interface FilterEngineInterface {
    fun pushJSON(name: String, entity: String)

    fun pushJSONListEntry(name: String, entry: String)

    fun pushLocationAsJSON(location: String, isGPS: Boolean)

    fun reconfigureFilterEngineIfNecessary(isPhoneImpact: Boolean)

    fun setListeners(listener: DuplicateListener?, l: EngineEventListener?)

    fun setRate(mode: Int)

    fun allowClockJumps(allowed: Boolean)

    /** Closes the current file; returns its session id. */
    fun closeFile(): String

    fun flagTagSeriesBreak()

    fun getClockInMicros(): Long

    fun pushRawTagPacket(packet: ByteArray?, mac: String?)

    fun pushRawTagStatus(blob: ByteArray?): Int

    fun pushServerTimestamp(ts: Long)

    fun retrieveTicksHistory(whichRingbuffer: Int, backSeconds: Int): String

    fun servtimeMicros(): Long

    fun servtimeReady(): Boolean

    fun tagDisconnected()

    fun updateTicksHistory(whichRingBuffer: Int): String
}
