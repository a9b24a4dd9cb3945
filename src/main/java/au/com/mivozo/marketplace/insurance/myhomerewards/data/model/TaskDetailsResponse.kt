/*
 * Models one task's details for kotlinx.serialization, splitting the payload into nested text,
 * image and video blocks, with the text block holding numbered steps and tips.
 */
package au.com.mivozo.marketplace.insurance.myhomerewards.data.model

import kotlinx.serialization.Serializable

/**
 * No property is nullable or has a default, so decoding fails unless every key is present.
 */
@Serializable
data class TaskDetailsResponse(
    val taskCode: String,
    val taskPerilProfile: List<String>,
    val taskReminderMessage: String,
    val textContent: TextContentResponse,
    val imageContent: ImageContentResponse,
    val videoContent: VideoContentResponse,
) {
    @Serializable
    data class TextContentResponse(
        val taskTitle: String,
        val taskDescription: String,
        val instructions: List<InstructionsResponse>,
        val tips: List<TipsResponse>,
    ) {
        /**
         * Each step carries its own stepOrder number, and nothing here sorts the instructions by
         * it.
         */
        @Serializable
        data class InstructionsResponse(
            val stepDescription: String,
            val stepOrder: Int,
        )
        @Serializable
        data class TipsResponse(
            val tipDescription: String,
            val tipOrder: Int,
        )
    }
    @Serializable
    data class ImageContentResponse(
        val taskHeroImage: String,
        val taskIconImage: String,
    )
    @Serializable
    data class VideoContentResponse(
        val instructionalVideo: String,
    )
}
