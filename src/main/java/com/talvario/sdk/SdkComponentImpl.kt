/*
 * Keeps the process-wide SdkComponent and starts its background parts. getInstance reads the
 * stored component, so initialize must run before it.
 */
package com.talvario.sdk

import com.talvario.sdk.internal.di.SdkComponent
import com.talvario.sdk.internal.util.assignOnce
import kotlinx.coroutines.GlobalScope

internal object SdkComponentImpl {

    private var sdkComponent: SdkComponent by assignOnce("SdkComponent")

    @JvmStatic
    fun initialize(sdkComponent: SdkComponent) {
        this.sdkComponent = sdkComponent
        // Reads secretsProvider and userManager before any runner starts, so any work they do on
        // first access happens here.
        warmUpDependencies()
        with(getInstance()) {
            authStateChangeNotifier.runIn(GlobalScope)
            sensorEngineEnabler.runIn(GlobalScope)
            serverTimeUpdater.runIn(GlobalScope)
            logoutDataReset.runIn(GlobalScope)
            // This is the only part started by a direct call rather than in GlobalScope.
            btScanBootstrapper.run()
            tagWhitelistLogOnAuthUtility.runIn(GlobalScope)
            serviceLauncher.runRetriesIn(GlobalScope)
        }
    }

    private fun warmUpDependencies() {
        with(getInstance()) {

            secretsProvider
            userManager

        }
    }

    @JvmStatic
    fun getInstance(): SdkComponent = sdkComponent
}
