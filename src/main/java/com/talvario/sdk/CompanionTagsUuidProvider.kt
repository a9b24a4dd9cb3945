/*
 * Returns the tag controller's manufacturer data under the caller tag "CompanionTags", followed by
 * the LINKME_UUID and INACTIVATE_UUID entries in a new list.
 */
package com.talvario.sdk

import android.content.Context
import com.talvario.sdk.util.TagUtils

internal class CompanionTagsUuidProvider(private val context: Context) {
  fun getManufactureDataForViableUuids(): List<ByteArray> {
    return TagController.getManufacturerData(context, "CompanionTags")
      .plus(TagUtils.getManufactureData(TagConstants.LINKME_UUID)).plus(TagUtils.getManufactureData(TagConstants.INACTIVATE_UUID))
  }
}
