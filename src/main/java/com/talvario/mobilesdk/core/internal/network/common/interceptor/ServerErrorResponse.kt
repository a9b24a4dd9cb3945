/*
 * Holds an error body decoded from JSON. error_code is required, while error_message and
 * error_details default to null when absent.
 */
package com.talvario.mobilesdk.core.internal.network.common.interceptor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ServerErrorResponse(
    @SerialName("error_code") val errorCode: Int,
    @SerialName("error_message") val errorMessage: String? = null,
    @SerialName("error_details") val errorDetails: String? = null
)
