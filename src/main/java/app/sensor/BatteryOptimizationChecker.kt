/*
 * Reports as a rate whether the app is exempt from battery optimizations: 1 when the power manager
 * says it is, otherwise 0.
 */
package app.sensor

import android.annotation.SuppressLint
import android.content.Context
import android.os.PowerManager

class BatteryOptimizationChecker(
    private val powerManager: PowerManager,
    private val context: Context
) : SampleRateSource {
    @SuppressLint("NewApi")
    override fun getRate(): Int {
        return if (powerManager.isIgnoringBatteryOptimizations(context.packageName)) 1 else 0
    }
}
