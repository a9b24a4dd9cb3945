/*
 * Reads the default display's pixel size and densities into a DisplayModel. The window manager is
 * fetched once at construction, and a fresh factory-made metrics object is used on each run.
 */
package com.meltatec.client.android.sdk.collection.collectors.hardware

import android.content.Context
import android.view.WindowManager
import com.meltatec.client.android.sdk.collection.CollectorID
import com.meltatec.client.android.sdk.collection.ConfigKeys
import com.meltatec.client.android.sdk.collection.collectors.OnDemandCollector
import com.meltatec.client.android.sdk.core.ApplicationCache
import com.meltatec.client.android.sdk.wrappers.DisplayMetricsFactory

internal class DisplayCollector(applicationCache: ApplicationCache, private val metricsFactory: DisplayMetricsFactory) : OnDemandCollector<DisplayModel>() {
    private val windowManager: WindowManager = applicationCache.get().getSystemService(Context.WINDOW_SERVICE) as WindowManager

    override fun runCollection(): DisplayModel {
        var display = windowManager.defaultDisplay
        var metrics = metricsFactory.createMetrics()
        // Fills the metrics object in place, so this call must come before its fields are read
        // below.
        display.getMetrics(metrics)
        // The first argument is always -1 here, while the width, height and x/y densities come
        // from the filled metrics.
        return DisplayModel(-1, metrics.widthPixels, metrics.heightPixels, metrics.xdpi, metrics.ydpi)
    }

    override val collectorID: CollectorID
        get() = CollectorID.Display

    override val configKey: ConfigKeys
        get() = ConfigKeys.enableDisplayFeature

    override val friendlyName: String
        get() = "display"
}
