/*
 * Pairs a tag's connection request data with its impact data.
 */
package com.talvario.sdk.internal.types

internal data class TagConnectImpactData(
        val connectData: TagConnectData,
        val impact: TagImpactData)
