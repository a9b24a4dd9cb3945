/*
 * Pairs a tag's MAC string with whether it is a mule tag.
 */
package com.talvario.sdk.internal.types

data class TagConnectData(
    val mac: String,
    val isMule: Boolean
)
