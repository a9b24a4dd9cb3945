/*
 * Describes the phone for the server, with each field written by Gson under its SerializedName
 * key. The primary constructor takes every value, while the CmsProvider constructor fills them
 * from android.os.Build and the provider's mobile-services version codes; being a data class, it
 * also compares by value and offers copy.
 */
package com.talvario.sdk.tuple

import android.os.Build
import com.google.gson.annotations.SerializedName
import com.talvario.sdk.cms.CmsProvider

/**
 * Device description nested in the SDK's ConfigTuple: the build's identity, and the versions of the
 * Google / Huawei mobile services that the CmsProvider found (null when absent).
 */
data class DeviceTuple(
    @SerializedName("manufacturer") val manufacturer: String,
    @SerializedName("model") val model: String,
    @SerializedName("product") val product: String,
    @SerializedName("id") val id: String,
    @SerializedName("radio") val radio: String?,
    @SerializedName("brand") val brand: String,
    @SerializedName("version_release") val versionRelease: String,
    @SerializedName("version_sdk_int") val versionSdkInt: String,
    @SerializedName("version_codename") val versionCodename: String,
    @SerializedName("version_incremental") val versionIncremental: String,
    @SerializedName("version_google_play_services") val versionGooglePlayServices: Int?,
    @SerializedName("version_huawei_mobile_services") val versionHuaweiMobileServices: Int?
) {
    /**
     * Reads the running device's Build constants when constructed. SDK_INT is stored as text, so
     * API level 34 becomes "34". Build.getRadioVersion can return null, hence the nullable radio.
     * Both service versions come straight from cmsProvider.
     */
    constructor(cmsProvider: CmsProvider) : this(
        manufacturer = Build.MANUFACTURER,
        model = Build.MODEL,
        product = Build.PRODUCT,
        id = Build.ID,
        radio = Build.getRadioVersion(),
        brand = Build.BRAND,
        versionRelease = Build.VERSION.RELEASE,
        versionSdkInt = Build.VERSION.SDK_INT.toString(),
        versionCodename = Build.VERSION.CODENAME,
        versionIncremental = Build.VERSION.INCREMENTAL,
        versionGooglePlayServices = cmsProvider.gmsVersionCode,
        versionHuaweiMobileServices = cmsProvider.hmsVersionCode
    )
}
