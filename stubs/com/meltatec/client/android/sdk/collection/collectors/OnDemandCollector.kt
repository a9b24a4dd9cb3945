// Stand-in for the MeltaTec client SDK's com.meltatec.client.android.sdk.collection.collectors.OnDemandCollector (not served by the registry).
package com.meltatec.client.android.sdk.collection.collectors

import com.meltatec.client.android.sdk.collection.CollectorID
import com.meltatec.client.android.sdk.collection.ConfigKeys

/**
 * A collector that gathers its data when asked to, rather than listening for events.
 */
abstract class OnDemandCollector<T> {

    abstract fun runCollection(): T

    abstract val collectorID: CollectorID

    /** The configuration switch that enables this collector. */
    abstract val configKey: ConfigKeys

    abstract val friendlyName: String
}
