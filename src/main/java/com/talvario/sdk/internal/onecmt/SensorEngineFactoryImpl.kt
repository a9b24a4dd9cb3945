/*
 * Creates and initialises sensor engine instances, giving each one the context, HTTP client, id
 * provider, logger, error mapper, version store and configuration source held since construction,
 * plus the configuration passed to the call.
 */
package com.talvario.sdk.internal.onecmt

import android.content.Context
import com.dratetec.mobilesdk.sensorengine.tminternal.SensorEngineImpl
import okhttp3.OkHttpClient
import app.core.ErrorMapper
import app.core.PropertyStore
import app.core.SensorEngine
import app.core.SensorEngineConfiguration
import app.core.SensorLogger
import app.core.SensorStatusSource
import app.core.StateSource

/**
 * Simply creates 1CMT Sensor Engine instance and initialize it
 */
internal class SensorEngineFactoryImpl(
    private val context: Context,
    private val idProvider: SensorStatusSource,
    private val okHttpClient: OkHttpClient,
    private val networkErrorExtractor: ErrorMapper,
    private val logger: SensorLogger,
    private val sdkVersions: PropertyStore,
    private val sdkConfiguration: StateSource,
) : SensorEngineFactory {

    /**
     * Each call returns a new engine; only the injected collaborators are shared between engines.
     */
    override fun createSensorEngine(
        sensorEngineConfiguration: SensorEngineConfiguration
    ): SensorEngine {

        val sensorEngine = SensorEngineImpl()

        // init runs before the engine is returned, so callers receive an initialised instance; if
        // init throws, no engine is returned.
        sensorEngine.init(
            context = context,
            httpClient = okHttpClient,
            idProvider = idProvider,
            logger = logger,
            sensorEngineConfiguration = sensorEngineConfiguration,
            networkErrorExtractor = networkErrorExtractor,
            sdkVersions = sdkVersions,
            sdkConfiguration = sdkConfiguration,
        )

        return sensorEngine
    }

}
