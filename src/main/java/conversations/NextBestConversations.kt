/*
 * Models a list of SelsaVan entries plus an optional TrackingContext for the whole set. Each entry
 * bundles display parts (style, icon, title, message, disclaimer), actions and a ResultContext.
 * Every type is a data class, so equality and copy() work field by field.
 */
package conversations

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class NextBestConversations(
    val selsaVanList: List<SelsaVan>,
    val trackingContext: TrackingContext?
) {
    /**
     * Only location and resultContext lack defaults, so both must always be passed, though
     * resultContext may be null.
     */
    @StabilityInferred(parameters = 0)
    data class SelsaVan(
        val style: String? = null,
        val location: String,
        val placement: String? = null,
        val icon: StyledIcon? = null,
        val title: StyledValue? = null,
        val message: StyledValue? = null,
        val dismissAction: Action? = null,
        val disclaimer: Disclaimer? = null,
        val resultContext: ResultContext?,
        val primaryAction: Action? = null,
        val moreActionsTrackingEvent: String? = null,
        val moreActions: List<Action>? = null,
        val productId: String? = null
    ) {
        /**
         * url is a var, so reassigning it changes equality and hashCode, which breaks lookups if
         * the Action is already in a set or map key.
         */
        @StabilityInferred(parameters = 0)
        data class Action(
            val title: String,
            val style: String?,
            val type: String?,
            val outcome: String,
            var url: String?,
            val trackingEvent: String?,
            val navigationStrategy: String?
        )

        /**
         * Both fields default to null, so Disclaimer() is valid.
         */
        @StabilityInferred(parameters = 0)
        data class Disclaimer(var value: String? = null, val trackingEvent: String? = null)

        @StabilityInferred(parameters = 0)
        data class ResultContext(
            val issue: String?,
            val interactionId: String?,
            val group: String?,
            val name: String?,
            val treatment: String?,
            val rank: String?,
            val outcome: String?,
            val actionUrl: String?
        )

        @StabilityInferred(parameters = 0)
        data class StyledIcon(val style: String, val url: String)

        @StabilityInferred(parameters = 0)
        data class StyledValue(val style: String, val value: String)
    }

    /**
     * Both fields default to null, so an empty TrackingContext() is allowed.
     */
    @StabilityInferred(parameters = 0)
    data class TrackingContext(
        val nextBestConversationsSummary: String? = null,
        val nextBestConversationsErrors: List<String>? = null
    )
}
