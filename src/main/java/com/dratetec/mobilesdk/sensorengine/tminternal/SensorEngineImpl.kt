/*
 * Implements SensorEngine as a facade over a SensorRepository that init builds once through the
 * global SensorEngineComponent. init wires the logger, records version properties, builds the
 * component from the caller's configuration, publishes it to both holders, starts the repository's
 * run loop on GlobalScope and queues a recorder. The lazy properties and setEnabled pass through
 * ensureInitialized, so they throw IllegalStateException if used before init. Each lazy value is
 * read once from the repository and cached, and the four get methods return four of them.
 */
package com.dratetec.mobilesdk.sensorengine.tminternal

import app.sensor.Logger
import android.content.Context
import app.core.CrashManager
import app.core.DrivingStateListener
import app.core.ErrorMapper
import app.core.PropertyStore
import app.core.ProviderSource
import app.core.RecorderController
import app.core.RecordingManager
import app.core.SensorDataSource
import app.core.SensorEngine
import app.core.SensorEngineConfiguration
import app.core.SensorEngineMode
import app.core.SensorLogger
import app.core.SensorSession
import app.core.SensorStatusSource
import app.core.StateSource
import app.core.TripStateProvider
import app.core.TripStateSource
import app.sensor.AppHolder
import app.sensor.ComponentHolder
import app.sensor.DelegatingLogger
import app.sensor.InternalEngineConfiguration
import app.sensor.foregroundExtender
import app.sensor.InternalNotificationConfiguration
import app.sensor.SensorEngineComponent
import app.sensor.SensorEngineComponentHolder
import app.sensor.SensorRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import kotlinx.coroutines.GlobalScope

class SensorEngineImpl : SensorEngine {

  /**
   * Set only inside init; its isInitialized state is the single guard both against repeated init
   * and against use before init.
   */
  private lateinit var engine: SensorRepository

  /**
   * If the check throws, the lazy stays unset, so an access made later, after init, still succeeds
   * and caches the repository's value.
   */
  val crashManager: CrashManager by lazy {
    ensureInitialized()
    engine.sensorSettings
  }

  val permissionsManager: SensorDataSource by lazy {
    ensureInitialized()
    engine.collectorA
  }

  val recordingManager: RecordingManager by lazy {
    ensureInitialized()
    engine.collectorB
  }

  val sensorPlayback: TripStateSource by lazy {
    ensureInitialized()
    engine.collectorH
  }

  val sensorRecorder: ProviderSource by lazy {
    ensureInitialized()
    engine.collectorC
  }

  val filterEngineManager: RecorderController by lazy {
    ensureInitialized()
    engine.collectorE
  }

  val tickFileUploadManager: SensorSession by lazy {
    ensureInitialized()
    engine.collectorF
  }

  val hardBrakeDetector: TripStateProvider by lazy {
    ensureInitialized()
    engine.collectorD
  }

  val manualStateManager: DrivingStateListener by lazy {
    ensureInitialized()
    engine.collectorG
  }

  /**
   * Each getter forces its lazy, so calling it before init throws.
   */
  override fun getRecorder(): RecorderController = filterEngineManager

  override fun getDetector(): SensorSession = tickFileUploadManager

  override fun getRecordingSource(): TripStateProvider = hardBrakeDetector

  override fun getStateMachine(): DrivingStateListener = manualStateManager

  private fun createInternalEngineConfiguration(
    context: Context,
    sensorEngineConfiguration: SensorEngineConfiguration,
  ): InternalEngineConfiguration {
    val sensorEngineNotificationConfiguration =
      sensorEngineConfiguration.sensorEngineNotificationConfiguration

    val extender =
      foregroundExtender(context, null)
    val internalNotificationConfig = InternalNotificationConfiguration(100, extender)

    // The base URL, playback mode, engine mode and upload configuration pass through from the
    // caller unchanged.
    return InternalEngineConfiguration(
      sensorEngineConfiguration.baseUrl,
      internalNotificationConfig,
      false,
      false,
      false,
      sensorEngineConfiguration.sensorEnginePlaybackMode,
      sensorEngineConfiguration.sensorEngineMode,
      sensorEngineConfiguration.sensorEngineUploadConfiguration,
    )
  }

  private fun initLogger(sensorEngineLogger: SensorLogger) {
    // Appends to the shared delegate's listener list; because init guards this call, a second init
    // does not add the logger twice.
    val delegate = DelegatingLogger.delegate
    delegate.listeners.add(sensorEngineLogger)
  }

  private fun initSdkVersions(sdkVersions: PropertyStore) {
    // Fixed version strings are written into the caller's store before the component is built, so
    // the component receives the store already filled.
    sdkVersions.setProperty("sensor_engine", "4.1.1")
    sdkVersions.setProperty("pablo", "3.2.0")
    sdkVersions.setProperty("filter_engine", "1.3.3078")
  }

  /**
   * Throws before reaching enableSensorEngine if init has not run; otherwise suspends in the
   * repository.
   */
  override suspend fun setEnabled(enabled: Boolean) {
    ensureInitialized()
    engine.enableSensorEngine(enabled)
  }

  fun init(
    context: Context,
    httpClient: OkHttpClient,
    idProvider: SensorStatusSource,
    logger: SensorLogger,
    sensorEngineConfiguration: SensorEngineConfiguration,
    networkErrorExtractor: ErrorMapper,
    sdkVersions: PropertyStore,
    sdkConfiguration: StateSource,
  ) {
    // A second init call does nothing, even with different arguments.
    if (!::engine.isInitialized) {
      initLogger(logger)
      initSdkVersions(sdkVersions)

      val internalEngineConfiguration =
        createInternalEngineConfiguration(context, sensorEngineConfiguration)
      // The component gets the application context, not the passed one, and must be assigned
      // before anything below, or any receiver, reads providers from it.
      SensorEngineComponentHolder.sensorEngineComponent =
        SensorEngineComponent(
          context.applicationContext,
          httpClient,
          idProvider,
          internalEngineConfiguration,
          networkErrorExtractor,
          sdkVersions,
          sdkConfiguration,
        )
      ComponentHolder.component = SensorEngineComponentHolder.sensorEngineComponent

      // Must follow the holder assignment because it reads processExitDetailProvider from the
      // component.
      logSdkInitialization(sensorEngineConfiguration)

      // engine is assigned last; if an earlier step throws, it stays uninitialized and a later
      // init repeats the whole sequence, adding the logger listener again.
      engine = SensorEngineComponentHolder.sensorEngineComponent.sensorRepositoryProvider.get()
      // No Job is kept, so init returns at once and nothing in this class cancels the run loop.
      GlobalScope.launch { engine.run() }
      val recorder = SensorEngineComponentHolder.sensorEngineComponent.recorderProvider.get()
      AppHolder.INSTANCE.store.pending.add(recorder)
    }
  }

  private fun logSdkInitialization(sensorEngineConfiguration: SensorEngineConfiguration) {
    val attributes =
      mutableMapOf(
        "sensor_engine_mode" to getPretty(sensorEngineConfiguration.sensorEngineMode)
      )

    // Exit attributes are added only when a previous process exit detail exists; the timestamp is
    // stringified so the map stays String to String.
    SensorEngineComponentHolder.sensorEngineComponent.processExitDetailProvider.get().processExitDetail
      ?.let {
        attributes["last_process_exit_reason"] = it.reason
        attributes["last_process_exit_description"] = it.description
        attributes["last_process_exit_timestamp"] = it.timestamp.toString()
      }

    Logger.logVerbose(
      TAG,
      "Sensor Engine initialized",
      attributes,
    )
  }

  /**
   * The when has no else, so SensorEngineMode has only these two cases: OffMode maps to a fixed
   * label, and OneCmtMode embeds its flag, e.g. OneCmt(runStateMachine=true).
   */
  private fun getPretty(engineMode: SensorEngineMode): String =
    when (engineMode) {
      SensorEngineMode.OffMode -> "TrueMotion"
      is SensorEngineMode.OneCmtMode -> "OneCmt(runStateMachine=${engineMode.runStateMachine})"
    }

  private fun ensureInitialized() {
    // Throws IllegalStateException with this message while engine is unset, which is before init
    // finishes.
    check(::engine.isInitialized) { "The TrueMotion Sensor Engine has not been initialized!" }
  }

  companion object {
    private const val TAG = "SensorEngineImpl"
  }
}
