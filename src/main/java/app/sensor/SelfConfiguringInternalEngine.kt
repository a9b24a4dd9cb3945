/*
 * Wraps a SensorRepository so the engine runs with a RecordingConfiguration built from a fixed
 * initial configuration plus the current SDK state map. The engine restarts when that map yields a
 * different configuration. run starts the delegate and, alongside it, feeds every state emission
 * to a ConfigChangeCollector holding this engine. enableSensorEngine and restartOnConfigChange
 * share enabled and currentConfig under one mutex, and every assignment to currentConfig is
 * published.
 */
package app.sensor

import app.core.StateSource
import kotlin.properties.Delegates
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SelfConfiguringInternalEngine(
    private val delegate: SensorRepository,
    internal val currentConfigPublisher: ResultListener,
    private val initConfiguration: InternalEngineConfiguration,
    private val sdkConfiguration: StateSource,
) : SensorRepository {

    /**
     * Serializes enabling and restarting, so a restart cannot interleave with a toggle.
     */
    private val stateMutex = Mutex()
    /**
     * Until enabled, restartOnConfigChange returns without doing anything.
     */
    private var enabled = false

    // Every change of the active configuration is handed to the publisher.
    private var currentConfig: RecordingConfiguration? by Delegates.observable(null) { _, _, newConfig ->
        currentConfigPublisher.onResult(newConfig)
    }
        private set

    /**
     * Sensor settings and collectors are forwarded unchanged to the delegate.
     */
    override fun getSensorSettings() = delegate.sensorSettings
    override fun getCollectorG() = delegate.collectorG
    override fun getCollectorC() = delegate.collectorC
    override fun getCollectorE() = delegate.collectorE
    override fun getCollectorB() = delegate.collectorB
    override fun getCollectorA() = delegate.collectorA
    override fun getCollectorF() = delegate.collectorF
    override fun getCollectorD() = delegate.collectorD
    override fun getCollectorH() = delegate.collectorH

    private suspend fun captureCurrentConfig(): RecordingConfiguration {
        // Only the current state value is taken; a null map counts as empty, and null values are
        // dropped, e.g. {a=1, b=null} becomes {a=1}.
        val sdkConfig = sdkConfiguration.states.first() ?: emptyMap()
        return RecordingConfiguration.factory.create(initConfiguration, sdkConfig.filterValues { it != null }.mapValues { it.value!! })
    }

    suspend fun restartOnConfigChange() {
        stateMutex.withLock {
            if (!enabled) return
            val oldConfig = currentConfig
            val newConfig = captureCurrentConfig()
            // Equal configurations skip the restart, so nothing is republished.
            if (newConfig == oldConfig) return

            logVerbose("Restarting engine to apply new config")

            // The delegate is stopped before the new config is published and started only
            // afterwards.
            delegate.enableSensorEngine(false)
            currentConfig = newConfig
            delegate.enableSensorEngine(true)
        }
    }

    override suspend fun run() {
        // Returns only when both children finish; if either fails, the other is cancelled.
        coroutineScope {
            launch { delegate.run() }
            launch { sdkConfiguration.states.collect(ConfigChangeCollector<Any?>(this@SelfConfiguringInternalEngine)) }
        }
    }

    override suspend fun enableSensorEngine(enable: Boolean) {
        stateMutex.withLock {
            logInfo(
                this::class.java,
                "enableSensorEngine",
                mapOf("value" to enable.toString()),
            )
            enabled = enable
            // Disabling publishes null; enabling always recaptures and publishes, even when
            // already enabled.
            currentConfig = if (enable) captureCurrentConfig() else null
            delegate.enableSensorEngine(enabled)
        }
    }
}
