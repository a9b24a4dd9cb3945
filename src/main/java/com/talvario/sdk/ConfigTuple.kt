/*
 * Builds the record written under the name "config_block": the private primary constructor holds
 * the fields, with their JSON names taken from the Gson annotations. The public constructor
 * gathers each field from the user manager, the app configuration, the two preference stores, the
 * time zone helper and a device tuple built from the CMS provider. The version and ts fields take
 * their defaults when the record is made.
 */
package com.talvario.sdk

import android.content.Context
import android.content.SharedPreferences
import com.talvario.sdk.cms.CmsProvider
import com.talvario.sdk.core.R
import com.talvario.sdk.tuple.DeviceTuple
import com.talvario.sdk.tuple.WritableTuple
import com.talvario.sdk.util.TimeZoneUtils
import com.google.gson.annotations.SerializedName
data class ConfigTuple private constructor(
    val version: String = "2",
    @SerializedName("short_user_id") val shortUserId: String?,
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("utc_offset") val utcOffset: String,
    @SerializedName("app_version") val appVersion: String,
    val config: Config,
    val device: DeviceTuple,
    val ts: Long = Clock.now()
) : WritableTuple("config_block", true) {
    class Config(val configVersion: String, val configTag: String)

    /**
     * shortUserId is built by string concatenation, so a null user ID becomes the text "null". An
     * unset app_version gives a value starting with "/android/". Unset config_version and
     * config_tag fall back to "1" and "cmt", and the elvis operator also covers a null return.
     */
    constructor(
        context: Context,
        prefs: SharedPreferences,
        persistedPrefs: SharedPreferences,
        cmsProvider: CmsProvider
    ) : this(
        shortUserId = "" + UserManager.get(context).userID,
        deviceId = AppConfiguration.getConfiguration(context).deviceID,
        utcOffset = TimeZoneUtils.getTZStringWithDST(System.currentTimeMillis()),
        appVersion = persistedPrefs.getString("app_version", "") + "/android/" + context.getString(R.string.sdk_version_tag),
        config = Config(
            configVersion = prefs.getString("config_version", "1") ?: "1",
            configTag = prefs.getString("config_tag", "cmt") ?: "cmt"
        ),
        device = DeviceTuple(cmsProvider)
    ) {
        CLog.d(TAG, "utc_offset: $utcOffset")
    }

    companion object {
        private const val TAG = "ConfigTuple"
    }
}
