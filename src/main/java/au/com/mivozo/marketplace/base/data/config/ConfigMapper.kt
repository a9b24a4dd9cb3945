/*
 * Converts the app-admin configuration response into domain values: outage warnings, the dismissed
 * outage IDs still worth keeping, secure chat polling intervals and the feature list. The service
 * calls these on each fetched response. Null lists give empty results, while a null attributes
 * object or an unknown polling unit ends in an exception.
 */
package au.com.mivozo.marketplace.base.data.config

import au.com.mivozo.marketplace.base.data.config.model.AppAdminConfigResponse
import au.com.mivozo.marketplace.base.data.config.model.OutageWarningResponse
import au.com.mivozo.marketplace.common.data.chat.model.SecureLiveChatPollingConfiguration
import app.config2.ConfigSettings
import app.config2.OutageWarning
import app.datetime.parseZonedDateTime
import app.error.VehicleFailure
import java.util.concurrent.TimeUnit

internal fun mapOutageWarningResponseListToDomain(
    outageWarningList: List<OutageWarningResponse>?
): List<OutageWarning> {
    // A null list gives an empty list and null entries are dropped; each start and end string is
    // parsed into a zoned date-time.
    return outageWarningList?.filterNotNull()?.map {
        OutageWarning(
            id = it.id,
            title = it.title,
            message = it.message,
            startingAt = it.startingAt.parseZonedDateTime(),
            endingAt = it.endingAt.parseZonedDateTime()
        )
    } ?: emptyList()
}

internal fun mapSecureLiveChatPollingTimes(
    keyToSearch: String,
    secureChatPollingConfigurationList: List<AppAdminConfigResponse.SecureLiveChatPollingConfiguration>?
): SecureLiveChatPollingConfiguration? {
    // Only the entry name is uppercased, so keyToSearch must already be uppercase; e.g. a name of
    // "SecureChatEvents" matches "SECURECHATEVENTS". The first match wins, and no match gives
    // null.
    return secureChatPollingConfigurationList?.firstOrNull { it.name.uppercase() == keyToSearch }
        ?.let { secureLiveChatPolling ->
            SecureLiveChatPollingConfiguration(
                secureLiveChatPolling.value.toLong(),
                secureLiveChatPolling.unit.mapTimeUnit()
            )
        }
}

private fun String.mapTimeUnit(): TimeUnit {
    // Matching ignores case; any other unit, such as DAYS, throws.
    return when (this.uppercase()) {
        "MILLISECONDS" -> TimeUnit.MILLISECONDS
        "SECONDS" -> TimeUnit.SECONDS
        "HOURS" -> TimeUnit.HOURS
        "MINUTES" -> TimeUnit.MINUTES
        else -> throw IllegalArgumentException()
    }
}

// Keeps only the dismissed IDs that still belong to an outage in the response.
internal fun mapToActiveOutages(
    possibleActiveOutage: List<OutageWarningResponse>?,
    dismissedOutagesIds: Set<String>
): Set<String> {
    // Intersects the stored IDs with the response IDs: dismissed {a, b} and outages [b, c] give
    // {b}. A null outage list gives an empty set.
    val activeOutages = possibleActiveOutage?.filter { dismissedOutagesIds.contains(it.id) }
        ?.map { it.id }?.toSet()
    return activeOutages ?: emptySet()
}

internal fun AppAdminConfigResponse?.mapToDomainConfigSettings(): ConfigSettings {
    // A missing attributes object is reported as a VehicleFailure, not as a null result.
    if (this == null) throw VehicleFailure()
    return ConfigSettings(
        latestTermsAndConditionsVersion = latestTermsConditionsVersion,
        features = features.mapToDomainFeatures()
    )
}

private fun List<AppAdminConfigResponse.Feature>?.mapToDomainFeatures():
        List<ConfigSettings.Feature> {
    return this?.map {
        ConfigSettings.Feature(
            id = it.id,
            name = it.name,
            enabled = it.enabled
        )
    } ?: emptyList()
}
