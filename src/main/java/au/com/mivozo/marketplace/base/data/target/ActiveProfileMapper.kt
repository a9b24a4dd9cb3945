/*
 * Flattens an optional profile response into a single string map for the domain ActiveProfile.
 * Client-data keys are lower-cased and prefixed, while usage-summary keys are only lower-cased. A
 * null response, or null sections, gives an empty map.
 */
package au.com.mivozo.marketplace.base.data.target

import app.content.model.ActiveProfile
import au.com.mivozo.marketplace.base.data.target.model.ActiveProfileResponse

private const val CUSTOMER_DATA_PREFIX = "acp.cd."
private const val OCID_KEY = "ocid"

fun mapToDomainActiveProfile(activeProfile: ActiveProfileResponse?): ActiveProfile {
    var profileMap = mutableMapOf<String, String>()
    if (activeProfile != null) {
        activeProfile.data?.let {
            it.clientData?.forEach {
                // The comparison is case-insensitive, so "OCID" and "Ocid" are also left out of
                // the map.
                if (it.key.lowercase() != OCID_KEY) {
                    // Each value must be a String, or the cast throws. If two keys differ only in
                    // case, the later entry overwrites the earlier one.
                    profileMap.put(CUSTOMER_DATA_PREFIX + it.key.lowercase(), it.value as String)
                }
            }
            it.usageData?.summary?.forEach {
                profileMap.put(it.key.lowercase(), it.value as String)
            }
        }
    }
    val activProfileMb = ActiveProfile(profileMap)
    return activProfileMb
}
