/*
 * Receives system callbacks when an associated companion device appears or disappears, and passes
 * the address to the tag controller. An appearance is acted on only while the companion-device
 * feature flag is enabled. A disappearance always calls cancelCompanionDeviceDelay for that
 * address, whatever the flag says.
 */
package com.talvario.sdk

import android.companion.CompanionDeviceService
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * [CompanionDeviceService] subclass, declared in the manifest and spawned by the system.
 */
@RequiresApi(Build.VERSION_CODES.S)
internal class CmtCompanionService: CompanionDeviceService() {

  override fun onDeviceAppeared(address: String) {
    if (InternalConfiguration.get(this).isCompanionDeviceManagerEnabled) {
      CLog.i(TAG, "CmtCompanionService onDeviceAppeared: $address")
      TagController.get(this).handleCompanionDevice(address)
    } else {
      CLog.w(TAG, "Ignoring CmtCompanionService onDeviceAppeared: $address, as feature flag is disabled")
    }
  }

  override fun onDeviceDisappeared(address: String) {
    CLog.i(TAG, "CmtCompanionService onDeviceDisappeared: $address")
    TagController.get(this).cancelCompanionDeviceDelay(address)
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    CLog.d(TAG, "CmtCompanionService onStartCommand")
    // Defers to the base class, so the system's default start behaviour is kept.
    return super.onStartCommand(intent, flags, startId)
  }

  companion object {
    private const val TAG = "CmtCompanionService"
  }
}
