/*
 * Sends each analytics event to Adobe Experience Platform Edge. It first registers the anonymous
 * id and login state with Adobe Identity, then maps the event to an AnalyticsPayload and nests it
 * in an XDM map before sending. Any exception along the way is caught and logged through
 * Analytics2, so publish does not throw Exception subclasses to its callers.
 */
package au.com.mivozo.marketplace.base.data.analytics

import au.com.mivozo.marketplace.base.data.analytics.mapper.mapAdobeAuthenticatedState
import app.errors2.ResultCode
import au.com.mivozo.marketplace.base.data.analytics.mapper.mapAdditionalRequiredWebDataLayerKeysAndValues
import au.com.mivozo.marketplace.base.data.analytics.mapper.mapAnalyticsEventToAnalyticsPayload
import au.com.mivozo.marketplace.base.data.analytics.mapper.mapDataLayerKeysAndValues
import au.com.mivozo.marketplace.base.data.analytics.model.AnalyticsPayload
import au.com.mivozo.marketplace.base.domain.analytics.AnalyticsRepository
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent
import au.com.mivozo.marketplace.common.application.ResourceHelper
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore
import com.adobe.marketing.mobile.Edge
import com.adobe.marketing.mobile.ExperienceEvent
import com.adobe.marketing.mobile.edge.identity.Identity
import com.adobe.marketing.mobile.edge.identity.IdentityItem
import com.adobe.marketing.mobile.edge.identity.IdentityMap
import app.analytics.Analytics2
import javax.inject.Inject

internal class AnalyticsService @Inject constructor(
    private val identityDataStore: IdentityDataStore,
    private val resourceResolverComponent: ResourceHelper,
    private val dynatraceRepository: Analytics2
) : AnalyticsRepository {

    override fun publish(event: AnalyticsEvent) {
        try {
            // The anonymous id is registered as a non-primary identity whose authenticated state
            // comes from the stored login status.
            val sunIdentityHolder = IdentityItem(
                identityDataStore.getMivozoAnonymousId(),
                mapAdobeAuthenticatedState(identityDataStore.loggedInStatus),
                false
            )
            val iBuilder = IdentityMap().apply {
                addItem(
                    sunIdentityHolder,
                    ADOBE_IDENTITY_NAMESPACE
                )
            }
            // Identities are pushed again on every publish call, before the event is sent.
            Identity.updateIdentities(iBuilder)
            // The payload combines identifiers from IdentityDataStore with strings resolved
            // through ResourceHelper.
            val payload: AnalyticsPayload = mapAnalyticsEventToAnalyticsPayload(
                event = event,
                marketingCloudId = identityDataStore.marketingCloudId,
                mivozoAnonymousId = identityDataStore.getMivozoAnonymousId(),
                customerId = identityDataStore.obfuscatedCustomerId,
                isLoggedIn = identityDataStore.isSessionActive,
                stringResolver = resourceResolverComponent
            )

            val zone = HashMap<String, Any?>()
            // setData receives a single entry keyed by EMPTY_STRING; the event content travels
            // only in the XDM map.
            zone[EMPTY_STRING] = EMPTY_STRING

            val xdm: MutableMap<String, Any?> = HashMap()

            val scd: MutableMap<String, Any?> = HashMap()
            scd.put("datalayer", mapDataLayerKeysAndValues(payload = payload))

            // Resulting XDM shape: scd.datalayer holds the mapped data layer, and web holds the
            // web keys, which also depend on the event's tracking type.
            xdm.put("scd", scd)
            xdm.put(
                "web",
                mapAdditionalRequiredWebDataLayerKeysAndValues(
                    payload = payload,
                    tracking = event.trackingType
                )
            )

            val experienceEvent = ExperienceEvent.Builder()
                .setData(zone)
                .setXdmSchema(xdm)
                .build()

            // A null callback means Edge responses are not handled.
            Edge.sendEvent(experienceEvent, null)
        } catch (exception: Exception) {
            dynatraceRepository.logException("adobe error : ${exception.message}", ResultCode.NOT_SET, null, "")
        }
    }

    companion object {
        private const val ADOBE_IDENTITY_NAMESPACE = "sun_id"
        private const val EMPTY_STRING = ""
    }
}
