package app.json

import support.JsonObjectType

/**
 * Only forwards to jsonObjectType(); no conversion happens here.
 */
fun JsonSerializer.asJsonObject(): JsonObjectType
{
	return jsonObjectType()
}
