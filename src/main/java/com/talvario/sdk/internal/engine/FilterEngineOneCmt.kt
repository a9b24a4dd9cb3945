/*
 * Adapts FilterEngineInterface calls onto a RecorderController, mostly by forwarding each call to
 * one controller method with its arguments unchanged. Methods wrapped in runBlocking block the
 * calling thread until the controller call finishes, then return its result. The only state kept
 * here is the last config that was applied, which lets reconfigureFilterEngineIfNecessary skip
 * configs that have not changed. setRate checks a feature flag on each call and sends the driving
 * mode either to the DrivingStateListener or to the controller.
 */
package com.talvario.sdk.internal.engine

import app.core.DrivingState
import app.core.DrivingStateListener
import app.core.FilterEngineConfiguration
import app.core.RecorderController
import com.talvario.FilterEngine.DuplicateListener
import com.talvario.FilterEngine.EngineEventListener
import com.talvario.sdk.CLog
import com.talvario.sdk.FeConfigFactory
import com.talvario.sdk.internal.featureflags.FeatureFlags
import com.talvario.sdk.internal.types.FilterEngineException
import kotlinx.coroutines.runBlocking

/**
 * FilterEngineInterface implementation that delegates to the sensor engine filter engine manager.
 */
internal class FilterEngineOneCmt(
    private val sensorEngineFilterEngineManager: RecorderController,
    private val feConfigFactory: FeConfigFactory,
    private val featureFlags: FeatureFlags,
    private val manualStateManager: DrivingStateListener
) : FilterEngineInterface {
    /**
     * Starts null, so the first non-null config from the factory is always applied.
     */
    private var currentConfig: FilterEngineConfiguration? = null

    /**
     * Blocks the caller until moveRecord completes.
     */
    override fun pushJSON(name: String, entity: String): Unit = runBlocking {
        sensorEngineFilterEngineManager.moveRecord(name, entity)
    }

    override fun pushJSONListEntry(name: String, entry: String): Unit = runBlocking {
        sensorEngineFilterEngineManager.copyRecord(name, entry)
    }

    override fun pushLocationAsJSON(location: String, isGPS: Boolean) = runBlocking {
        sensorEngineFilterEngineManager.saveRecord(location, isGPS)
    }

    /**
     * Applies a new FilterEngine config only when it differs from the current one.
     */
    override fun reconfigureFilterEngineIfNecessary(isPhoneImpact: Boolean) {
        // A fresh config is built on every call, and != compares it with equals, so a new object
        // that is equal to the current config counts as unchanged and nothing is sent.
        val newConfig = feConfigFactory.create(isPhoneImpact)

        if (newConfig != currentConfig) {
            try {
                sensorEngineFilterEngineManager.addListener(newConfig)
                CLog.i(FilterEngineOneCmt.TAG, "FilterEngine config has changed so FilterEngine reconfigured. Old config: [${currentConfig}] New config: [${newConfig}]")
                // Updated only after addListener returns normally, so after a failure the old
                // config stays current and the next call tries the new one again.
                currentConfig = newConfig
            } catch (e: Exception) {
                CLog.e(FilterEngineOneCmt.TAG, "FilterEngine config failed so current configuration kept. Exception: ${e.message}")
                // Rethrown so the caller learns the config was not applied.
                throw FilterEngineException(e)
            }
        } else {
            CLog.i(FilterEngineOneCmt.TAG, "FilterEngine config has not changed so current configuration kept")
        }
    }

    override fun setListeners(listener: DuplicateListener?, l: EngineEventListener?) {
        // A wrapper is built only when both listeners are non-null; if either is null, null is
        // passed to setCallback.
        val newListener = listener?.let { duplicateListener -> l?.let { eventListener ->
            FilterEngineListenerImpl(duplicateListener, eventListener) }
        }
        sensorEngineFilterEngineManager.setCallback(newListener)
    }

    override fun setRate(mode: Int) {
        // The flag is read on every call, so a change to it takes effect on the next setRate.
        if (featureFlags.dataCollectionOneCmt) {
            // Mode 0 maps to NOT_DRIVING, and any other value, for example 1 or -1, maps to
            // DRIVING.
            val state = if (mode == 0) DrivingState.NOT_DRIVING else DrivingState.DRIVING
            manualStateManager.onDrivingStateChanged(state)
        } else {
            sensorEngineFilterEngineManager.setMode(mode)
        }
    }

    override fun allowClockJumps(allowed: Boolean) {
        sensorEngineFilterEngineManager.setRecording(allowed)
    }

    /**
     * Returns whatever getSessionId yields, after blocking until it completes.
     */
    override fun closeFile() = runBlocking {
        sensorEngineFilterEngineManager.getSessionId()
    }

    override fun flagTagSeriesBreak() {
        sensorEngineFilterEngineManager.reset()
    }

    /**
     * FeTimeLoggerImpl divides this value by 1000 before logging it as milliseconds.
     */
    override fun getClockInMicros() = sensorEngineFilterEngineManager.getTimestamp()

    override fun pushRawTagPacket(packet: ByteArray?, mac: String?) = runBlocking {
        sensorEngineFilterEngineManager.writeData(packet, mac)
    }

    /**
     * The Int from writeBytes is returned to the caller unchanged.
     */
    override fun pushRawTagStatus(blob: ByteArray?): Int = runBlocking {
        sensorEngineFilterEngineManager.writeBytes(blob)
    }

    override fun pushServerTimestamp(ts: Long) {
        sensorEngineFilterEngineManager.setTimestamp(ts)
    }

    override fun retrieveTicksHistory(whichRingbuffer: Int, backSeconds: Int): String = runBlocking {
        sensorEngineFilterEngineManager.readRange(whichRingbuffer, backSeconds)
    }

    override fun servtimeMicros() = sensorEngineFilterEngineManager.getElapsed()

    override fun servtimeReady() = sensorEngineFilterEngineManager.isRecording()

    override fun tagDisconnected() {
        sensorEngineFilterEngineManager.close()
    }

    override fun updateTicksHistory(whichRingBuffer: Int): String = runBlocking {
        sensorEngineFilterEngineManager.readRecord(whichRingBuffer)
    }

    private companion object {
        const val TAG = "FilterEngineOneCmt"
    }
}
