/*
 * Creates an AppServerResponse subtype by reflection, presets it to a successful 200 response with
 * an empty JSON body, then lets the caller's block override fields.
 */
package com.talvario.sdk.util

import com.talvario.sdk.types.AppServerResponse

import java.net.HttpURLConnection

@Throws(IllegalAccessException::class, InstantiationException::class)
inline fun <reified T : AppServerResponse> synthesizeResponse(block: T.() -> Unit): T {
    val bridgeResponse = T::class.java.newInstance()
    bridgeResponse.initToSuccess()
    block.invoke(bridgeResponse)
    return bridgeResponse
}

fun AppServerResponse.initToSuccess() {
    httpCode = HttpURLConnection.HTTP_OK
    isSuccess = true
    rawBody = "{}"
}
