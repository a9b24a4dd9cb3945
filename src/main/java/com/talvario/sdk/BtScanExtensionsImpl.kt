/*
 * Supplies the values that BLE scan filters are built from: whether service-beacon mode is on, the
 * tag controller's manufacturer data, fixed SVR manufacturer data and the service beacon UUID.
 */
package com.talvario.sdk

import android.content.Context
import com.talvario.sdk.util.TagUtils
import java.util.UUID

internal class BtScanExtensionsImpl(val context: Context) : BtScanExtensions {
  /** Return true if SDK is configured to use service beacon */
  override val useServiceBeacon: Boolean by lazy { TagUtils.isServiceBeaconEnabled(context) }

  override fun getBt5ScanUuids(callerTag: String): List<ByteArray> {
    return TagController.getManufacturerData(context, callerTag)
  }

  override fun getBt5SvrScanUuids(): List<ByteArray> {
    val manufacturerDatas = mutableListOf<ByteArray>()

    // One entry per SVR state, in the order active, parked, inactive, so each state gets its own
    // manufacturer-data filter.
    val activeBytes = TagUtils.getManufactureData(TagConstants.SVR_UUID_ACTIVE)
    manufacturerDatas.add(activeBytes)

    val parkedBytes = TagUtils.getManufactureData(TagConstants.SVR_UUID_PARKED)
    manufacturerDatas.add(parkedBytes)

    val inactiveBytes = TagUtils.getManufactureData(TagConstants.SVR_UUID_INACTIVE)
    manufacturerDatas.add(inactiveBytes)

    return manufacturerDatas
  }

  override fun getBtTagServiceBeacon(): UUID {
    return TagConstants.DRIVEWELL_SERVICE_BEACON
  }
}
