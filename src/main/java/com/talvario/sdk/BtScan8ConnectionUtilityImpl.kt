package com.talvario.sdk

import android.annotation.SuppressLint
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Build
import android.os.ParcelUuid
import androidx.annotation.RequiresApi
import androidx.annotation.WorkerThread

@RequiresApi(Build.VERSION_CODES.O)
internal class BtScan8ConnectionUtilityImpl(private val context: Context, private val tagEnv: TagEnv, private val btScanExtensions: BtScanExtensions) : BtScan8ConnectionUtility {

  /**
   * Starts or stops a scan of the given type, reporting matches through a pending intent.
   *
   * @param start whether to start or stop the scan
   * @return true if the start/stop was successful
   */
  @SuppressLint("MissingPermission", "NewApi") // we initially check if we have permissions so we can suppress the lint
  private fun startOrStopScan(start: Boolean, type: BtScanType): Boolean {
    // A null adapter counts as Bluetooth off. Returning false here lets the scanner worker ask
    // WorkManager to retry.
    if (!tagEnv.hasBluetoothPermissions() || tagEnv.cmtBluetoothAdapter?.isEnabled != true) {
      CLog.w(TAG, "Missing permissions or Bluetooth off: will retry later")
      return false
    }
    try {
      val scanner = tagEnv.cmtBluetoothAdapter?.getBluetoothLeScanner()
      if (scanner != null) {
        // Start and stop build the same pending intent, so stopScan cancels exactly the scan that
        // startScan registered for this type.
        val pendingIntent = getBtScanPendingIntent(context, type)
        if (start) {
          val scanSettings = ScanSettings.Builder()
              .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
              .build()
          val scanFilters = buildScanFilters(type)
          val resultCode = scanner.startScan(scanFilters, scanSettings, pendingIntent)
          // 0 means the scan was started
          val okResultCodes = listOf(0, ScanCallback.SCAN_FAILED_ALREADY_STARTED)
          // ALREADY_STARTED counts as success, so the periodic worker can call startScan again
          // without it being treated as a failure.
          if (resultCode in okResultCodes) {
            if (resultCode == 0) {
              CLog.i(TAG, "startScan OK $type ${getBeaconName()}")
            } else {
              CLog.v(TAG, "startScan OK $type ${getBeaconName()} ALREADY_STARTED")
            }
          } else {
            CLog.e(TAG, "startScan failure $type ${getBeaconName()}, result code: $resultCode")
            return false // failed to start scanning
          }
        } else {
          scanner.stopScan(pendingIntent)
          CLog.i(TAG, "stopScan OK $type ${getBeaconName()}")
        }
        return true
      }
    } catch (e: Throwable) {
      CLog.e(TAG, "Error in startStop", e)
    }
    // Also reached when the adapter returns no LE scanner.
    return false
  }

  /**
   * SVR scans are not compatible with the neverForLocation flag used by the service beacon,
   * so starting or stopping a scan for this beacon type is skipped in that case.
   * If it returns true we can skip startOrStopScan.
   */
  private fun isServiceBeaconIncompatible(type: BtScanType): Boolean {
    return (btScanExtensions.useServiceBeacon && type == BtScanType.SVR).also {
      if (it) {
        CLog.di(TAG, "isServiceBeaconWithSvr", "SVR incompatible with neverForLocation flag")
      }
    }
  }

  @WorkerThread
  override fun startScan(type: BtScanType): Boolean {
    // When the combination is incompatible, this short-circuits to true without touching the
    // scanner, so callers see success and do not retry.
    return isServiceBeaconIncompatible(type) || startOrStopScan(true, type)
  }

  @WorkerThread
  override fun stopScan(type: BtScanType): Boolean {
    // Stopping is skipped for the same combination, which matches the start that was never issued.
    return isServiceBeaconIncompatible(type) || startOrStopScan(false, type)
  }

  private fun getBeaconName(): String {
    return if (btScanExtensions.useServiceBeacon) "ServiceBeacon" else "iBeacon"
  }

  @WorkerThread
  private fun buildScanFilters(type: BtScanType): List<ScanFilter> {
    val scanFilters = mutableListOf<ScanFilter>()

    // With the service beacon there is one service-UUID filter whatever the type. Otherwise there
    // is one manufacturer-data filter for each entry, and an empty list gives no filters.
    when {
      btScanExtensions.useServiceBeacon -> {
        val filter = ScanFilter.Builder()
          .setServiceUuid(ParcelUuid(btScanExtensions.getBtTagServiceBeacon()))
          .build()
        scanFilters.add(filter)
      }
      else -> {
        val manufacturerData = when (type) {
          BtScanType.TAG -> btScanExtensions.getBt5ScanUuids(/*caller=*/TAG)
          BtScanType.SVR -> btScanExtensions.getBt5SvrScanUuids()
        }

        for (manuData in manufacturerData) {
          val filter = ScanFilter.Builder()
            .setManufacturerData(Companion.CMT_DRIVEWELL_MANUFACTURER_ID, manuData)
            .build()
          scanFilters.add(filter)
        }
      }
    }
    CLog.di(TAG, "getFilters", "Scanning with ${getBeaconName()}")
    return scanFilters
  }

  private companion object {
    private const val TAG = "BtScan8ConnectionUtility"
    private const val CMT_DRIVEWELL_MANUFACTURER_ID = 0x004C
  }
}
