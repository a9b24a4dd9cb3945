/*
 * Builds URIs for content actions by substituting customer identifiers into placeholder tokens in
 * URL strings. Article and offer mapping pass their action URLs through mapActionIdsToUrl, which
 * returns a domain Action. Reward-section URLs and target parameters are built from a base string
 * and then converted to a URI.
 */
package au.com.mivozo.marketplace.base.data.target

import app.content.model.Action
import app.content.model.RewardsSection
import app.datetime.toUri
import java.net.URI

private const val ACTION_URL_DEFAULT_SAID_PARAMETER = "{said}"
private const val ACTION_URL_DEFAULT_OCID_PARAMETER = "{ocid}"
private const val ACTION_URL_ADOBE_MC_DEFAULT_PARAMETER = "adobe_mc"
private const val ACTION_URL_ADOBE_MC_REQUIRED_PARAMETER = "urlvar_adobe_mc"

fun mapActionIdsToUrl(
    actionUrlLabel: String,
    actionUrlString: String,
    mivozoAnonymousId: String,
    obfuscatedCustomerId: String
): Action {
    val uri = mapIdentifiersToUrlParameter(actionUrlString, mivozoAnonymousId, obfuscatedCustomerId)
    // The flag is set when any identifier placeholder was substituted into the URL
    val actionMb =  Action(
        label = actionUrlLabel,
        url = uri,
        shouldAppendMarketingId = uri.toString() != actionUrlString
    )
    return actionMb
}

/**
 * Replaces every occurrence of each token, in the order {said} then {ocid}. With the default
 * argument, any {ocid} token is replaced by nothing and removed from the URL.
 */
fun mapIdentifiersToUrlParameter(actionUrlString: String, mivozoAnonymousId: String, obfuscatedCustomerId: String = ""): URI {
    return actionUrlString
        .replace(ACTION_URL_DEFAULT_SAID_PARAMETER, mivozoAnonymousId)
        .replace(ACTION_URL_DEFAULT_OCID_PARAMETER, obfuscatedCustomerId)
        .toUri()
}

fun mapRewardTypeUrl(rewardType: RewardsSection, baseUrl: String, mivozoAnonymousId: String): URI {
    // The path is joined straight onto baseUrl with no separator added, and only {said} is
    // substituted.
    return mapIdentifiersToUrlParameter("$baseUrl${mapRewardTypeUrlPath(rewardType)}", mivozoAnonymousId)
}

fun mapTargetParameters(url: String): URI {
    // The replacement matches the token anywhere in the string, not only where it appears as a
    // parameter name.
    return url.replace(ACTION_URL_ADOBE_MC_DEFAULT_PARAMETER, ACTION_URL_ADOBE_MC_REQUIRED_PARAMETER).toUri()
}
