/*
 * Pairs a tag's connection request data with its current tag status.
 */
package com.talvario.sdk.internal.types

internal data class TagConnectedData(
        val connectData: TagConnectData,
        val tagStatus: TagStatus)
