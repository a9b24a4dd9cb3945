/*
 * Per-day map from tag MAC address to its last mule connection time.
 */
package com.talvario.sdk.internal.tag

data class MuleLastConnectMap(val dayIndex: Int, val mac2ts: MutableMap<String, Long> = mutableMapOf())
