package au.com.mivozo.marketplace.shared.chat.data.model

import com.google.gson.j_2

/**
 * context may be null; input is required and has no default.
 */
data class ChatRequest(
    val context: j_2?,
    val input: String,
)
