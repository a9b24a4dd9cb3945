/*
 * Answers permission checks against the injected Context, returning true only when ContextCompat
 * reports the permission as granted and false for any other result.
 */
package app.sensor

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class PermissionCheckerImpl
constructor(
  private val context: Context
) : PermissionChecker {
  override fun hasPermission(permission: String): Boolean =
    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
