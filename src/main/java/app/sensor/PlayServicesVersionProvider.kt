/*
 * Reports the installed Google Play services version code, or logs an error and returns null when
 * that package is not installed.
 */
package app.sensor

import android.content.pm.PackageManager

class PlayServicesVersionProvider(
  private val packageManager: PackageManager
) : VersionProvider {
  override fun getVersion(): Int? {
      val tag: String = this.javaClass.getSimpleName()
      val attachments: Map<String, String> = emptyMap()
      try {
        return packageManager.getPackageInfo("com.google.android.gms", 0).versionCode
      } catch (exception: PackageManager.NameNotFoundException) {
        Logger.logError(tag, "Play services missing from device.", attachments, exception)
        return null
      }
    }
}
