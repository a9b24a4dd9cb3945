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
     * Serializes enable and restart so that enabled, currentConfig and the delegate's state always
     * change together.
     */
    private val stateMutex = Mutex()
    private var enabled = false

    // Every change of the active configuration is handed to the publisher.
    private var currentConfig: RecordingConfiguration? by Delegates.observable(null) { _, _, newConfig ->
        currentConfigPublisher.publish(newConfig)
    }
        private set

    override val crashManager get() = delegate.crashManager
    override val drivingStateListener get() = delegate.drivingStateListener
    override val providerSource get() = delegate.providerSource
    override val recorderController get() = delegate.recorderController
    override val recordingManager get() = delegate.recordingManager
    override val sensorDataSource get() = delegate.sensorDataSource
    override val sensorSession get() = delegate.sensorSession
    override val tripStateProvider get() = delegate.tripStateProvider
    override val tripStateSource get() = delegate.tripStateSource

    private suspend fun captureCurrentConfig(): RecordingConfiguration {
        // A null state map counts as an empty SDK configuration.
        val sdkConfig = sdkConfiguration.states.first() ?: emptyMap()
        return RecordingConfiguration.RecordingConfigurationFactory.create(initConfiguration, sdkConfig)
    }

    suspend fun restartOnConfigChange() {
        stateMutex.withLock {
            // A disabled engine has no config to restart; the next enable captures a fresh one.
            if (!enabled) return
            val oldConfig = currentConfig
            val newConfig = captureCurrentConfig()
            // An equal config needs no restart.
            if (newConfig == oldConfig) return

            logVerbose(
                this,
                "Restarting engine to apply new config",
                emptyMap(),
            )

            // Disable, publish, then enable, so the delegate restarts only after the publisher has
            // the new config.
            delegate.enableSensorEngine(false)
            currentConfig = newConfig
            delegate.enableSensorEngine(true)
        }
    }

    override suspend fun run() {
        coroutineScope {
            launch { delegate.run() }
            // Both children run until cancelled; if either fails, coroutineScope cancels the other
            // and rethrows.
            launch { sdkConfiguration.states.collect(ConfigUpdateCollector(this@SelfConfiguringInternalEngine)) }
        }
    }

    override suspend fun enableSensorEngine(enable: Boolean) {
        stateMutex.withLock {
            logInfo(
                this,
                "enableSensorEngine",
                mapOf("value" to enable.toString()),
            )
            enabled = enable
            // Disabling publishes null as the active configuration.
            currentConfig = if (enable) captureCurrentConfig() else null
            delegate.enableSensorEngine(enabled)
        }
    }
}
