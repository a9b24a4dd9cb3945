/*
 * Models the admin configuration JSON for kotlinx.serialization, mapping the keys
 * "latestTCVersion" and "polling" to longer property names.
 */
package au.com.mivozo.marketplace.base.data.config.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Outage warnings and polling times default to null, so JSON without those keys still decodes.
 */
@Serializable
internal class AppAdminConfigResponse(
    @SerialName("latestTCVersion") val latestTermsConditionsVersion: String,
    val features: List<Feature>,
    val outageWarnings: List<OutageWarningResponse>? = null,
    @SerialName("polling") val secureLiveChatPollingTimes: List<SecureLiveChatPollingConfiguration>? = null,
) {

    @Serializable
    data class Feature(
        val id: String,
        val name: String,
        val enabled: Boolean,
    )

    /**
     * Value and unit stay raw strings and are not parsed here.
     */
    @Serializable
    data class SecureLiveChatPollingConfiguration(
        val name: String,
        val value: String,
        val unit: String,
    )
}
