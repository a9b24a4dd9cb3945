/*
 * Dagger factory that builds a SensorDataSink. It takes the sink factory and logger from fixed
 * singleton holders and the context and delegate from injected providers. It then initializes the
 * factory's sink with them at INFO log level.
 */
package app.sensor

import android.content.Context
import com.talvario.sdk.sensorflowinterface.SensorFlowDelegate
import com.talvario.sdk.sensorflowinterface.SensorFlowLogLevel
import com.talvario.sdk.sensorflowinterface.SensorFlowLogger
import dagger.internal.Factory
import javax.inject.Provider

class SensorFlowFactoryProvider2(
    contextProvider: Factory<Context>,
    delegateProvider: Provider<SensorFlowDelegate>
) : Factory<SensorDataSink> {
    private val factoryProvider: Provider<SensorFlowFactoryImpl> =
        ObjectFactory2.Holder.INSTANCE
    private val contextProvider: Provider<Context> = contextProvider
    private val loggerProvider: Provider<SensorFlowLogAdapter> =
        TrackerProvider.TrackerProviderHolder.INSTANCE
    private val delegateProvider: Provider<SensorFlowDelegate> = delegateProvider

    /**
     * All four dependencies are fetched again on every get call, and init runs each time on
     * whatever sink the factory exposes.
     */
    override fun get(): SensorDataSink {
        val factory = factoryProvider.get()
        val context = contextProvider.get()
        val logger = loggerProvider.get()
        val delegate = delegateProvider.get()
        // apply returns the sink itself rather than init's result.
        return checkNotNull(
            factory.sink
                .apply {
                    this.init(
                        context,
                        SensorFlowLogLevel.INFO,
                        logger,
                        delegate
                    )
                }
        )
    }
}
