/*
 * Converts a ForgeRock UserInfo into IprUserInfo, taking identity fields from standard claims and
 * the pin flag from the raw JSON; null input gives null.
 */
package au.com.mivozo.marketplace.base.data.ipr

import app.auth.IprUserInfo
import org.forgerock.android.auth.UserInfo
import org.json.JSONObject

internal fun mapUserInfo(user: UserInfo?): IprUserInfo? = user?.let {
    val userId = it.sub
    val username = it.preferredUsername
    val firstName = it.givenName
    val lastName = it.familyName
    val dispName = it.name
    val pinExists = mapPin(it.raw)
    IprUserInfo(
        userId, username, firstName, lastName, dispName,
        pinExists,
    )
}

/**
 * Returns true only when the raw JSON has an "app" object whose pinExists is true; a missing
 * object or key yields false.
 */
internal fun mapPin(jsonObject: JSONObject): Boolean {
    val app = jsonObject.optJSONObject("app")
    return app != null && app.optBoolean("pinExists")
}
