/*
 * Models a serializable styled message response: style, location and placement strings, a styled
 * title and message, and an optional icon, disclaimer, actions and result context, each nested
 * type being its own @Serializable class. Properties without a default must be present when
 * decoded, while those with a default may be left out.
 */
package au.com.mivozo.marketplace.base.data.selsavan.model

import kotlinx.serialization.Serializable

/**
 * resultContext is nullable but has no default, so under default Json settings it must still
 * appear in the input, though its value may be null.
 */
@Serializable
data class SelsaVanResponse(
    var style: String,
    var location: String,
    var placement: String,
    val icon: StyledIcon? = null,
    var title: StyledValue,
    var message: StyledValue,
    var dismissAction: Action? = null,
    var disclaimer: Disclaimer? = null,
    var resultContext: ResultContext?,
    var primaryAction: Action? = null,
    var moreActionsTrackingEvent: String? = null,
    var moreActions: List<Action>? = null,
) {
    @Serializable
    data class ResultContext(
        var issue: String,
        var interactionId: String,
        var group: String,
        var name: String,
        var treatment: String,
        var rank: String,
        var outcome: String? = null,
        var actionUrl: String? = null,
    )

    /**
     * Only title and outcome are required; when absent, the other fields fall back to null.
     */
    @Serializable
    data class Action(
        var title: String,
        var style: String? = null,
        var type: String? = null,
        var outcome: String,
        var url: String? = null,
        var trackingEvent: String? = null,
        var navigationStrategy: String? = null,
    )

    @Serializable
    data class StyledIcon(
        var style: String,
        var url: String,
    )

    @Serializable
    data class StyledValue(
        var style: String,
        var value: String,
    )

    @Serializable
    data class Disclaimer(
        var value: String? = null,
        var trackingEvent: String? = null,
    )

    /**
     * Every field in Meta and TrackingContext has a null default, so an empty JSON object decodes
     * to all-null values.
     */
    @Serializable
    data class Meta(

        var trackingContext: TrackingContext? = null
    ){
        @Serializable
        data class TrackingContext(

            var nextBestConversationsSummary: String? = null,
            var nextBestConversationsErrors: List<String>? = null
        )

    }
}
