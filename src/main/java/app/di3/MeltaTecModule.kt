/*
 * Supplies a MeltaTecSession whose implementation is picked by a boolean resource, plus the
 * MeltaTecDataStore that only the real session consumes.
 */
package app.di3

import android.content.Context
import app.analytics.Analytics2
import app.meltatec.MeltaTecSession
import app.res.MeltaTecResources
import au.com.mivozo.marketplace.base.data.meltatec.MeltaTecDataStore
import au.com.mivozo.marketplace.base.data.meltatec.MeltaTecService
import au.com.mivozo.marketplace.base.data.meltatec.NoOpMeltaTecService
import au.com.mivozo.marketplace.common.application.AppConfig

class MeltaTecModule {

    fun provideMeltaTecApi(
        context: Context,
        meltaTecDataStore: MeltaTecDataStore,
        configuration: AppConfig,
        dynatraceRepository: Analytics2
    ): MeltaTecSession {
        // The switch is a boolean resource read through context.resources, so it can vary with
        // resource qualifiers, and Android throws Resources.NotFoundException if the id does not
        // resolve.
        val enabled = context.resources.getBoolean(MeltaTecResources.meltaTecEnabled)
        return when (enabled) {
            // A disabled flag yields NoOpMeltaTecService, so callers always receive a
            // MeltaTecSession and never need a null check.
            true -> MeltaTecService(context, meltaTecDataStore, configuration, dynatraceRepository)
            else -> NoOpMeltaTecService()
        }
    }

    /**
     * A new store per call; the disabled branch above ignores whatever store it is given.
     */
    fun provideMeltaTecDataStore(): MeltaTecDataStore = MeltaTecDataStore()
}
