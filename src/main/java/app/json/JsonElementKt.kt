package app.json

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

/**
 * Only forwards to jsonObject; no conversion happens here.
 */
fun JsonElement.asJsonObject(): JsonObject
{
	return jsonObject
}
