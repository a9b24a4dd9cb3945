/*
 * Converts a domain analytics event into an AnalyticsPayload, then flattens that payload into maps
 * of key/value pairs for the Adobe data layer. It also maps an application id to a brand short
 * name and a login status to an Adobe AuthenticatedState. Data moves through
 * mapAnalyticsEventToAnalyticsPayload, then mapDataLayerKeysAndValues, with
 * mapAdditionalRequiredWebDataLayerKeysAndValues building the nested web maps from the same
 * payload. The top-level prevPageName is shared, mutable state that mapDataLayerKeysAndValues
 * reads and then overwrites on every call. That function can also append a jeopardy suffix to
 * payload.pageName, so the web mapper reports the suffixed name if it runs afterwards.
 */
package au.com.mivozo.marketplace.base.data.analytics.mapper

import au.com.mivozo.marketplace.base.data.analytics.model.AnalyticsPayload
import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent
import au.com.mivozo.marketplace.common.application.ResourceHelper
import com.adobe.marketing.mobile.edge.identity.AuthenticatedState
import session.LoggedInStatus

private const val AAMI_APPLICATION_ID = "au.com.aami.marketplace"
private const val GIO_APPLICATION_ID = "au.com.gio.marketplace"
private const val GIO_ANALYTICS_BRAND_SHORT_NAME = "gio"
private const val AAMI_ANALYTICS_BRAND_SHORT_NAME = "ami"
private const val MIVOZO_ANALYTICS_BRAND_SHORT_NAME = "sun"
private const val PIPE_SEPARATOR = "|"
private const val EMPTY_STRING = ""
/**
 * Holds the page name of the last payload that mapDataLayerKeysAndValues flattened. It starts
 * empty, so the first call reports an empty previous page.
 */
var prevPageName: String = EMPTY_STRING

/**
 * Any id that matches neither constant, including an empty string, falls back to the third short
 * name.
 */
internal fun mapFlavorToAnalyticsPageNamePrefix(applicationId: String): String {
    return when (applicationId) {
        AAMI_APPLICATION_ID -> AAMI_ANALYTICS_BRAND_SHORT_NAME
        GIO_APPLICATION_ID -> GIO_ANALYTICS_BRAND_SHORT_NAME
        else -> MIVOZO_ANALYTICS_BRAND_SHORT_NAME
    }
}

/**
 * Copies the event fields one to one, resolving string resource ids to text. Both
 * internalCampaignId and campaignId are filled from event.internalCampaignId. An empty event list
 * becomes null, which makes the data layer mapper skip its event loop.
 */
internal fun mapAnalyticsEventToAnalyticsPayload(
    event: AnalyticsEvent,
    marketingCloudId: String,
    mivozoAnonymousId: String,
    customerId: String?,
    isLoggedIn: Boolean,
    stringResolver: ResourceHelper
): AnalyticsPayload {
    return AnalyticsPayload(
        pageName = event.pageName,
        screenRef = event.screenRef,
        callerClassName = event.callerClassName,
        marketingCloudId = marketingCloudId,
        mivozoAnonymousId = mivozoAnonymousId,
        obfuscatedCustomerId = customerId,
        authState = isLoggedIn,
        events = event.events.mapEvents(),
        errors = mapStringResourceList(event.errors, stringResolver),
        jeopardyMessages = (mapStringResourceList(event.jeopardyMessages, stringResolver) + (event.jeopardyMessageStrings
            ?: emptyList())).ifEmpty { null },
        selfServiceType = event.selfServiceType,
        loginType = event.loginType,
        brandProductPairs = event.brandProductPairs,
        dateOfBirth = event.dateOfBirth,
        postcode = event.postcode,
        vehicleDescription = event.vehicleDescription,
        brand = event.registerBrand,
        type = event.registerType,
        analyticsEventDetails = event.eventDetails,
        policyNumber = event.policyNumber,
        claimNumber = event.claimNumber,
        internalCampaignId = event.internalCampaignId,
        linkName = event.linkName,
        intraPageElement = event.intraPageElement,
        campaignId = event.internalCampaignId,
        selsaVanInteractionId = event.selsaVanInteractionId,
        nextBestConversationsList = event.nextBestConversationsList
    )
}

/**
 * Resolves each resource id in order through getFormattedString. An empty list gives an empty
 * list.
 */
private fun mapStringResourceList(r: List<Int>, s: ResourceHelper): List<String> {
    return r.map {
        s.getFormattedString(it)
    }
}

@Suppress("MaximumLineLength")
internal fun mapDataLayerKeysAndValues(payload: AnalyticsPayload): HashMap<String, Any> {

    val dataOut = HashMap<String, Any>()

    // All fifteen counters are preset to 0.0, so every flag key is present even when no event
    // matches.
    dataOut["login_started"] = 0.0
    dataOut["login_completed"] = 0.0
    dataOut["registration_started"] = 0.0
    dataOut["registration_completed"] = 0.0
    dataOut["self_service_started"] = 0.0
    dataOut["self_service_completed"] = 0.0
    dataOut["on_click"] = 0.0
    dataOut["mpa_cancellation_started"] = 0.0
    dataOut["mpa_registration_started"] = 0.0
    dataOut["mpa_registration_completed"] = 0.0
    dataOut["application_started"] = 0.0
    dataOut["application_completed"] = 0.0
    dataOut["jeopardy_business"] = 0.0
    dataOut["jeopardy_technical"] = 0.0
    dataOut["int_promo_click_through"] = 0.0

    // Names not listed in the when are ignored. Repeats of the plain events just set 1.0 again.
    payload.events?.forEach {
        when (it) {
            "APPLICATION_STARTED" -> dataOut["application_started"] = 1.0
            "APPLICATION_COMPLETED" -> dataOut["application_completed"] = 1.0
            "LOGIN_STARTED" -> dataOut["login_started"] = 1.0
            "LOGIN_COMPLETED" -> dataOut["login_completed"] = 1.0
            "REGISTRATION_STARTED" -> dataOut["registration_started"] = 1.0
            "REGISTRATION_COMPLETED" -> dataOut["registration_completed"] = 1.0
            "SELF_SERVICE_STARTED" -> dataOut["self_service_started"] = 1.0
            "SELF_SERVICE_COMPLETED" -> dataOut["self_service_completed"] = 1.0
            "ON_CLICK" -> dataOut["on_click"] = 1.0
            "MPA_CANCELLATION_STARTED" -> dataOut["mpa_cancellation_started"] = 1.0
            "MPA_REGISTRATION_STARTED" -> dataOut["mpa_registration_started"] = 1.0
            "MPA_REGISTRATION_COMPLETED" -> dataOut["mpa_registration_completed"] = 1.0
            "JEOPARDY_BUSINESS" -> {
                // Counts every occurrence at the first match. The 0.0 check then makes later
                // matches skip. For example, [JEOPARDY_BUSINESS, ON_CLICK, JEOPARDY_BUSINESS] with
                // page "home" gives 2.0 and the page name "home:jeopardy_business", with the
                // suffix added only once.
                val count = payload.events.count { it == "JEOPARDY_BUSINESS" }
                if (count > 0 && dataOut["jeopardy_business"] == 0.0) {
                    dataOut["jeopardy_business"] = count.toDouble()
                    // This changes the payload itself, so callers see the suffixed page name after
                    // this function returns.
                    payload.pageName = "${payload.pageName}:${"jeopardy_business"}"
                }
            }
            "JEOPARDY_TECHNICAL" -> {
                // Works the same way as the business branch: it counts all occurrences once and
                // appends the suffix once.
                val count = payload.events.count { it == "JEOPARDY_TECHNICAL" }
                if (count > 0 && dataOut["jeopardy_technical"] == 0.0) {
                    dataOut["jeopardy_technical"] = count.toDouble()
                    payload.pageName = "${payload.pageName}:${"jeopardy_technical"}"
                }
            }
            else -> {
            }
        }
    }

    // Read after the loop, so it includes any jeopardy suffix.
    dataOut["pagename"] = payload.pageName
    // Reports the page name stored by the previous call, before this call replaces it below.
    dataOut["prevPageName"] = prevPageName
    dataOut["brandName"] = mapFlavorToAnalyticsPageNamePrefix(AAMI_APPLICATION_ID)
    payload.internalCampaignId?.let { dataOut["internalcampaignid"] = it }
    payload.loginType?.let { dataOut["logintype"] = it }
    payload.selfServiceType?.let { dataOut["selfservicetype"] = it }
    payload.policyNumber?.let { dataOut["policynumber"] = it }
    payload.claimNumber?.let { dataOut["claimnumber"] = it }
    payload.linkName?.let { dataOut["linkname"] = it }
    payload.campaignId?.let { dataOut["campaignid"] = it }
    // For example, ["A", "B"] is written as "A|B".
    payload.jeopardyMessages?.let { dataOut["jeopardymessagesjoined"] = it.joinToString(separator = PIPE_SEPARATOR) }
    payload.intraPageElement?.let { dataOut["intrapageelement"] = it }
    dataOut["mcvid"] = payload.marketingCloudId
    dataOut["said"] = payload.mivozoAnonymousId
    payload.obfuscatedCustomerId?.let { dataOut["ocid"] = it }
    payload.selsaVanInteractionId?.let { dataOut["pegacdhinteractionid"] = it }
    payload.nextBestConversationsList?.let { dataOut["nbclist"] = it }

    // The first pair also fills brand and productDescription. For example, [("x","y"),("p","q")]
    // gives brand "x", productDescription "y" and brandProductPairs "x_y|p_q".
    if (payload.brandProductPairs.isNotEmpty()) {
        dataOut["brand"] = payload.brandProductPairs[0].first
        dataOut["productDescription"] = payload.brandProductPairs[0].second
        dataOut["brandProductPairs"] = mapProductBrandingPairs(payload.brandProductPairs).joinToString(PIPE_SEPARATOR)
    }

    // Setting the page name against the prevPageName as we leave and so inheriting events will have prevPageName along with the relevant field.
    if (prevPageName == EMPTY_STRING || prevPageName != payload.pageName) {
        // Whichever branch runs, prevPageName ends up equal to this payload's page name, including
        // any suffix.
        prevPageName = payload.pageName
    }

    return dataOut
}

internal fun mapAdditionalRequiredWebDataLayerKeysAndValues(
    payload: AnalyticsPayload,
    tracking: TrackingType
): HashMap<String, Any> {

    val dataOut = HashMap<String, Any>() // maps to webInteraction, webPageDetails

    val webPageDetails = HashMap<String, Any>() // maps to name, pageViews
    val pageViews = HashMap<String, Any>() // maps to value
    val webInteraction = HashMap<String, Any>() // maps to linkClicks, type, name
    val linkClicks = HashMap<String, Any>() // maps to value

    // pageViews is 1.0 only for PAGEVIEW tracking; every other tracking type reports 0.0.
    if (tracking == TrackingType.PAGEVIEW) {
        pageViews["value"] = 1.0
    } else {
        pageViews["value"] = 0.0
    }

    // Defaults to 0.0, so linkClicks is present even when no ON_CLICK event arrives.
    linkClicks["value"] = 0.0

    webPageDetails["name"] = payload.pageName
    webPageDetails["pageViews"] = pageViews

    dataOut["webPageDetails"] = webPageDetails
    webInteraction["linkClicks"] = linkClicks

    // Each ON_CLICK writes the same values from the payload, so duplicate clicks give the same
    // result as one.
    payload.events?.forEach {
        when (it) {
            "ON_CLICK" -> {
                // The match is a case-insensitive substring test. For example, "Exit survey" gives
                // "exit", while a null linkName gives "other".
                if (payload.linkName?.contains("exit", ignoreCase = true) == true) {
                    webInteraction["type"] = "exit"
                } else {
                    webInteraction["type"] = "other"
                }
                if (payload.linkName != null) {
                    webInteraction["name"] = payload.linkName
                } else {
                    // Falls back to intraPageElement, then to an empty string, so name is always
                    // set on a click.
                    webInteraction["name"] = payload.intraPageElement ?: EMPTY_STRING
                }
                linkClicks["value"] = 1.0
                webInteraction["linkClicks"] = linkClicks
            }
            else -> {
            }
        }
    }

    // webInteraction is always added. Its type and name keys appear only when an ON_CLICK event
    // was present.
    dataOut["webInteraction"] = webInteraction

    return dataOut
}

@Suppress("MaximumLineLength")
internal fun mapAdobeAuthenticatedState(loggedInStatus: LoggedInStatus) =
    when (loggedInStatus) {
        // The when covers the three statuses with no else branch.
        LoggedInStatus.GUEST -> AuthenticatedState.AMBIGUOUS
        LoggedInStatus.LOGGED_OUT -> AuthenticatedState.LOGGED_OUT
        LoggedInStatus.LEVEL_1 -> AuthenticatedState.AUTHENTICATED
    }

/**
 * Joins each pair with an underscore; for example, ("x","y") becomes "x_y".
 */
private fun mapProductBrandingPairs(r: List<Pair<String, String>>): List<String> {
    return r.map {
        "${it.first}_${it.second}"
    }
}

/**
 * Turns an empty list into null; a non-empty list is returned as is.
 */
private fun List<String>.mapEvents(): List<String>? = this.ifEmpty { null }
