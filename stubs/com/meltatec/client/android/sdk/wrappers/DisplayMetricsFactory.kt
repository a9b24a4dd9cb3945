// Stand-in for the MeltaTec client SDK's com.meltatec.client.android.sdk.wrappers.DisplayMetricsFactory (not served by the registry).
package com.meltatec.client.android.sdk.wrappers

import android.util.DisplayMetrics

class DisplayMetricsFactory {
    fun createMetrics(): DisplayMetrics = DisplayMetrics()
}
