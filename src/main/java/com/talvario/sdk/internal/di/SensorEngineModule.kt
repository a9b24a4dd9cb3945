/*
 * Binds the sensor engine's core interfaces to SDK implementations and then builds the engine
 * itself. A config factory produces the configuration, the engine factory turns it into a
 * SensorEngine, and the remaining providers expose properties of that engine as separate
 * injectable bindings. Injecting any of those properties therefore triggers engine construction
 * first.
 */
package com.talvario.sdk.internal.di

import app.core.ErrorMapper
import app.core.PropertyStore
import app.core.SensorEngine
import app.core.SensorLogger
import app.core.SensorStatusSource
import app.core.StateSource
import com.talvario.sdk.internal.onecmt.SensorEngineConfigFactory
import com.talvario.sdk.internal.onecmt.SensorEngineConfigFactoryImpl
import com.talvario.sdk.internal.onecmt.SensorEngineEnabler
import com.talvario.sdk.internal.onecmt.SensorEngineEnablerImpl
import com.talvario.sdk.internal.onecmt.SensorEngineFactory
import com.talvario.sdk.internal.onecmt.SensorEngineFactoryImpl
import com.talvario.sdk.internal.onecmt.SensorEngineIdProviderImpl
import com.talvario.sdk.internal.onecmt.SensorEngineNetworkErrorExtractorImpl
import com.talvario.sdk.internal.onecmt.SensorEngineOneCmtCoreLogger
import com.talvario.sdk.internal.onecmt.SensorEngineSdkConfigRefresher
import com.talvario.sdk.internal.onecmt.SensorEngineSdkConfigurationImpl
import com.talvario.sdk.internal.onecmt.SensorEngineSdkVersionsImpl
import com.talvario.sdk.internal.onecmt.SensorEngineUploadConfigProxy
import com.talvario.sdk.internal.onecmt.SensorEngineUploadConfigProxyImpl
import dagger.Binds
import dagger.Module
import dagger.Provides

@Module
internal interface SensorEngineModule {

    @Binds
    fun bindSensorEngineSdkConfiguration(impl: SensorEngineSdkConfigurationImpl): StateSource

    @Binds
    fun bindSensorEngineSdkConfigRefresher(impl: SensorEngineSdkConfigurationImpl): SensorEngineSdkConfigRefresher

    @Binds
    fun bindSensorEngineLogger(impl: SensorEngineOneCmtCoreLogger): SensorLogger

    @Binds
    fun bindSensorEngineNetworkErrorExtractor(impl: SensorEngineNetworkErrorExtractorImpl): ErrorMapper

    @Binds
    fun bindSensorEngineIdProvider(impl: SensorEngineIdProviderImpl): SensorStatusSource

    @Binds
    fun bindSensorEngineFactory(impl: SensorEngineFactoryImpl): SensorEngineFactory

    @Binds
    fun bindSensorEngineConfigFactory(impl: SensorEngineConfigFactoryImpl): SensorEngineConfigFactory

    @Binds
    fun bindSensorEngineEnabler(impl: SensorEngineEnablerImpl): SensorEngineEnabler

    @Binds
    fun bindSensorEngineUploadConfigProxy(impl: SensorEngineUploadConfigProxyImpl): SensorEngineUploadConfigProxy

    @Binds
    fun bindSensorEngineSdkVersion(impl: SensorEngineSdkVersionsImpl): PropertyStore

    companion object {
        /**
         * The return type is inferred from createSensorEngine and must be SensorEngine for the
         * property providers below to resolve; a fresh configuration is created on every call.
         */
        @Provides
        fun provideSensorEngine(sensorEngineFactory: SensorEngineFactory, sensorEngineConfigFactory: SensorEngineConfigFactory) =
            sensorEngineFactory.createSensorEngine(sensorEngineConfigFactory.create())

        /**
         * Each provider here publishes one engine property under that property's declared type, so
         * the method name plays no part in matching; this one supplies whatever type
         * recordingSource has.
         */
        @Provides
        fun provideSensorEngineHardBrakeDetector(sensorEngine: SensorEngine) = sensorEngine.recordingSource

        @Provides
        fun provideFilterEngineManager(sensorEngine: SensorEngine) = sensorEngine.recorder

        @Provides
        fun provideSensorEngineManualStateManager(sensorEngine: SensorEngine) = sensorEngine.stateMachine

        @Provides
        fun provideSensorEngineTickFileUploadManager(sensorEngine: SensorEngine) = sensorEngine.detector
    }
}
