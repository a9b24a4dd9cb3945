package au.com.mivozo.marketplace.base.data.identity.model

import com.google.gson.annotations.SerializedName
/**
 * Only publicKey is required; every other field defaults to null. identifierForVendor is named
 * idfv through SerializedName.
 */
internal data class DeviceRegistrationRequest(
    val publicKey: String,
    @SerializedName("idfv")
    val identifierForVendor: String? = null,
    val geoLocation: String? = null,
    val vpnEnabled: Boolean? = null,
    val osType: String? = null,
    val phoneCarrierName: String? = null,
    val locale: String? = null,
    val osVersion: String? = null,
    val screenResolution: String? = null,
    val timeZone: String? = null,
    val jailBroken: String? = null,
)
