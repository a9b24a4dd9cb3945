/*
 * Groups all content for one task: the peril codes it applies to, a reminder message, and text,
 * image and video sections. Images and video are held as plain strings, not URIs.
 */
package app.resilience

data class TaskDetail(
    val taskCode: String,
    val taskPerilProfile: List<String>,
    val taskReminderMessage: String,
    val textContent: TextContent,
    val imageContent: ImageContent,
    val videoContent: VideoContent,
) {
    data class TextContent(
        val taskTitle: String,
        val taskDescription: String,
        val instructions: List<Instruction>,
        val tips: List<Tip>,
    ) {
        /**
         * stepOrder ranks the step, and nothing here sorts instructions by it, so consumers must.
         */
        data class Instruction(
            val stepDescription: String,
            val stepOrder: Int,
        )

        data class Tip(
            val tipDescription: String,
            val tipOrder: Int,
        )
    }

    data class ImageContent(
        val taskHeroImage: String,
        val taskIconImage: String,
    )

    data class VideoContent(
        val instructionalVideo: String,
    )
}
