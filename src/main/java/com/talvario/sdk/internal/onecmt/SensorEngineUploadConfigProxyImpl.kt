/*
 * Forwards refresh requests to the sensor session, rebuilding its upload configuration from the
 * internal config extensions each time.
 */
package com.talvario.sdk.internal.onecmt

import app.core.SensorSession
import com.talvario.sdk.InternalConfigExtensions
import com.talvario.sdk.toSensorEngineUploadConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SensorEngineUploadConfigProxyImpl internal constructor(
    private val coroutineScope: CoroutineScope,
    private val internalConfigExtensions: InternalConfigExtensions,
    private val tickFileUploadManager: SensorSession
) : SensorEngineUploadConfigProxy {

    override fun refresh() {
        // Returns before start runs: the conversion and start happen later on the injected scope,
        // so failures don't reach the caller.
        coroutineScope.launch {
            tickFileUploadManager.start(
                internalConfigExtensions.toSensorEngineUploadConfiguration()
            )
        }
    }

}
