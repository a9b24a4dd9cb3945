package com.talvario.sdk

import com.talvario.sdk.bluetooth.BtScanVersion

/**
 * Represents a scan record of a tag, wrapping the tag's MAC address, a byte array containing the scanning record, and an RSSI value.
 */
class BtScanRecord(val tagMacAddress: String, val scanRecord: ByteArray, val rssi: Int, val btScanVersion: BtScanVersion) {

  /**
   * This only logs where the record came from; the MAC, record bytes and RSSI are not checked.
   */
  init {
    when (btScanVersion) {
      BtScanVersion.MOCK, BtScanVersion.TEST -> CLog.d(TAG, "New record created from a test source")
      BtScanVersion.COMPANION_DEVICE -> CLog.d(TAG, "New record created from a companion device appearance")
      BtScanVersion.BT4, BtScanVersion.BT5, BtScanVersion.BT8 -> CLog.d(TAG, "New record created from ${btScanVersion}scan version")
      else -> CLog.e(TAG, "New record created from unknown source")
    }
  }

  companion object {
    private const val TAG = "BtScanRecord"
  }
}
