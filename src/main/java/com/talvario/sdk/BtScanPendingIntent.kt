package com.talvario.sdk

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

/** Gets a pending broadcast intent to report any BLE device matches. */
fun getBtScanPendingIntent(context: Context, scanType: BtScanType): PendingIntent {
  // Android 12+ requires an explicit mutability flag
  var intentFlags = PendingIntent.FLAG_UPDATE_CURRENT
  // On S and later a flag is required, and the system adds scan results as extras when it delivers
  // the broadcast, so the intent must be mutable.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
    intentFlags = intentFlags or PendingIntent.FLAG_MUTABLE
  }
  // The action differs by type. That keeps TAG and SVR as separate PendingIntents even though both
  // use requestCode 0.
  val intent = getScanIntent(context, scanType)
  return PendingIntent.getBroadcast(
    context,
      /*requestCode=*/
    0,
    Intent(context, BtScan8Receiver::class.java).setAction(intent),
      /*flags=*/
    intentFlags
  )
}

private fun getScanIntent(context: Context, scanType: BtScanType): String {
  return when (scanType) {
    BtScanType.TAG -> "com.talvario.btscan.action.ACTION_TAG_CALLBACK"
    BtScanType.SVR -> "com.talvario.btscan.action.ACTION_SVR_CALLBACK"
  }
}
