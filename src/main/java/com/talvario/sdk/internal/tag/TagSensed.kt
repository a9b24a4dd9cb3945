/*
 * Signal strength, company id and trip status of one sensed tag.
 */
package com.talvario.sdk.internal.tag

data class TagSensed(val tagMacAddress: String, val rssi: Int, val companyId: Short, val status: TagSensedTripStatus)
