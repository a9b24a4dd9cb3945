/*
 * Reads the battery state on demand from the sticky ACTION_BATTERY_CHANGED broadcast. Both methods
 * lock on this provider and fetch a fresh intent on each call, so nothing is cached between calls.
 */
package app.sensor

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

// Provides battery charging state and level.
class BatteryStatusProvider(
   private val context: Context
) : SensorStatus {

   override fun isReady(): Boolean = synchronized(this) {
      // value of ACTION_BATTERY_CHANGED always exist so we can use null receiver to get it
      val batteryStatus: Intent? = IntentFilter(Intent.ACTION_BATTERY_CHANGED).let { filter ->
         context.registerReceiver(null, filter)
      }
      val status = batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
      // Charging and full both count as ready. A missing intent yields -1, which matches neither
      // status, so the result is false.
      val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
         status == BatteryManager.BATTERY_STATUS_FULL
      isCharging
   }

   override fun getLevel(): Float = synchronized(this) {
      val batteryStatus: Intent? = IntentFilter(Intent.ACTION_BATTERY_CHANGED).let { filter ->
         context.registerReceiver(null, filter)
      }
      val level = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
      val scale = batteryStatus?.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
      // Level is a fraction of scale, e.g. 45/100 gives 0.45. A null intent makes both values null
      // and the method reports 1f.
      val batteryLevel = if (level != null && scale != null) level / scale.toFloat() else 1f
      batteryLevel
   }
}
