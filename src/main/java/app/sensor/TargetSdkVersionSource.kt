/*
 * Returns this app's target SDK version, read from its own ApplicationInfo on every call to count.
 */
package app.sensor

import android.content.Context
import android.content.pm.PackageManager

class TargetSdkVersionSource(
  private val context: Context,
  private val packageManager: PackageManager
) : IntProvider {
  override fun count(): Int = packageManager.getApplicationInfo(context.getPackageName(), 0).targetSdkVersion
}
