/*
 * Holds one immutable analytics record for a tracked screen or action, built with mostly empty or
 * null defaults. Its add methods never modify the record: each returns a copy that appends an
 * event type string and message resource ids. The fixed-message helpers pass one StringResources
 * id to addError or addJeopardy.
 */
package au.com.mivozo.marketplace.base.domain.analytics.model

import app.res.StringResources
import au.com.mivozo.marketplace.base.domain.analytics.enumeration.TrackingType
import com.google.gson.annotations.SerializedName

/**
 * When Gson serialises this record, the two annotated fields use their SerializedName keys instead
 * of their property names.
 */
data class AnalyticsEvent(
    val trackingType: TrackingType,
    val pageName: String,
    val screenRef: String,
    val callerClassName: String,
    val events: List<String> = listOf(),
    val errors: List<Int> = listOf(),
    val jeopardyMessages: List<Int> = listOf(),
    val jeopardyMessageStrings: List<String>? = listOf(),
    val selfServiceType: String? = null,
    val loginType: String? = null,
    val brandProductPairs: List<Pair<String, String>> = listOf(),
    val dateOfBirth: Long? = null,
    val postcode: String? = null,
    val vehicleDescription: String? = null,
    val registerBrand: String? = null,
    val registerType: String? = null,
    val eventDetails: AnalyticsEventDetails? = null,
    val claimNumber: String? = null,
    val policyNumber: String? = null,
    val internalCampaignId: String? = null,
    val linkName: String? = null,
    val intraPageElement: String? = null,
    val campaignId: String? = null,
    @field:SerializedName("pegacdhinteractionid")
    val selsaVanInteractionId: String? = null,
    @field:SerializedName("nbclist")
    val nextBestConversationsList: String? = null
) {
    data class AnalyticsEventDetails(
        val type: String? = null,
        val label: String? = null,
        val actionType: String? = null
    )

    /**
     * An empty list returns this same instance, so no event type is logged without messages.
     * Duplicates are kept: events ["A"] with addError("VALIDATION_ERRORS", [1, 2]) gives events
     * ["A", "VALIDATION_ERRORS"] and two more errors.
     */
    fun addError(errorEventType: String, errorMessagesRes: List<Int>): AnalyticsEvent {
        if (errorMessagesRes.isEmpty()) return this
        return copy(
            events = events + errorEventType,
            errors = errors + errorMessagesRes
        )
    }

    /**
     * Works like addError, but the ids go into jeopardyMessages and leave errors unchanged.
     */
    fun addJeopardy(errorEventType: String, jeopardyMessagesRes: List<Int>): AnalyticsEvent {
        if (jeopardyMessagesRes.isEmpty()) return this
        return copy(
            events = events + errorEventType,
            jeopardyMessages = jeopardyMessages + jeopardyMessagesRes
        )
    }

    fun addValidationErrors(errorMessagesRes: List<Int>) =
        addError("VALIDATION_ERRORS", errorMessagesRes)

    /**
     * Marks the event as a business jeopardy, while the network and timeout helpers below use the
     * technical type.
     */
    fun addGenericError() = addJeopardy(
        "JEOPARDY_BUSINESS",
        listOf(StringResources.genericErrorMessage)
    )

    fun addNoNetworkError() = addJeopardy(
        "JEOPARDY_TECHNICAL",
        listOf(StringResources.noNetworkErrorMessage)
    )

    fun addTimeoutError() = addJeopardy(
        "JEOPARDY_TECHNICAL",
        listOf(StringResources.timeoutErrorMessage)
    )
}
