/*
 * Pairs the required input text with an optional Gson JSON context for a chat request.
 */
package au.com.mivozo.marketplace.shared.chat.data.model

import com.google.gson.JsonElement

data class ChatRequest(
    val context: JsonElement?,
    val input: String,
)
