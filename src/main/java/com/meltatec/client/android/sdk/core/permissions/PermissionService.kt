/*
 * Checks whether a runtime permission is granted to the app, using either the cached Application
 * or one the caller passes in.
 */
package com.meltatec.client.android.sdk.core.permissions

import android.app.Application
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.meltatec.client.android.sdk.core.ApplicationCache

internal class PermissionService(
  private val applicationCache: ApplicationCache
) {

  fun hasPermission(permission: String): Boolean {
    // Returns false, without checking, when the cache holds no Application.
    return hasPermission(permission, applicationCache.tryGet() ?: return false)
  }

  fun hasPermission(permission: String, application: Application): Boolean {
    return (ContextCompat.checkSelfPermission(application, permission) == PackageManager.PERMISSION_GRANTED)
  }
}
