/*
 * Supplies a SampleRateSource for injection by building a new BatteryOptimizationChecker on every
 * get call from the PowerManager and Context its providers return.
 */
package app.sensor

import android.content.Context
import android.os.PowerManager
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class PowerStateProviderFactory (
    private val powerManagerProvider: Provider<PowerManager>,
    private val contextProvider: Provider<Context>
) : Factory<SampleRateSource> {
    override fun get(): SampleRateSource {

        return BatteryOptimizationChecker(powerManagerProvider.get(), contextProvider.get()).let { Preconditions.checkNotNullFromProvides(it) }
    }
}
