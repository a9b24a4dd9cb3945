/*
 * Converts home rewards API responses into domain models. Each mapper walks the list response with
 * mapAttributes and copies fields one to one. Task details also map their nested text, image and
 * video content, and read peril content from the response meta. Relative image paths from the
 * server become absolute by prefixing the given base URL. Task images stay as strings and peril
 * images become URI objects.
 */
package au.com.mivozo.marketplace.insurance.myhomerewards.data

import au.com.mivozo.marketplace.common.data.base.model.ListResponseBody
import au.com.mivozo.marketplace.common.data.base.model.ListResponseBodyWithMeta
import au.com.mivozo.marketplace.insurance.myhomerewards.data.model.CompletedResilienceTasksResponse
import au.com.mivozo.marketplace.insurance.myhomerewards.data.model.PerilContentResponse
import au.com.mivozo.marketplace.insurance.myhomerewards.data.model.ReferenceDataResponse
import au.com.mivozo.marketplace.insurance.myhomerewards.data.model.TaskDetailsMetaResponse
import au.com.mivozo.marketplace.insurance.myhomerewards.data.model.TaskDetailsResponse
import java.net.URI
import app.resilience.CompletedResilienceTasks
import app.resilience.PerilContent
import app.resilience.ReferenceData
import app.resilience.TaskDetail
import app.resilience.TaskDetails

internal fun mapToDomainReferenceData(
    referenceDataResponse: ListResponseBody<ReferenceDataResponse>
): List<ReferenceData> {
    // The block runs once for each list item, with that item's response fields available through
    // this.
    return referenceDataResponse.mapAttributes {
        ReferenceData(
            taskCode = this.taskCode,
            frequencyDescription = this.frequencyDescription,
            rewardBenefitAmount = this.rewardBenefitAmount
        )
    }
}

internal fun mapToDomainCompletedResilienceTasks(
    completedResilienceTasksResponse: ListResponseBody<CompletedResilienceTasksResponse>
): List<CompletedResilienceTasks> {
    // Dates are passed through unchanged, in whatever type the response uses, so no parsing
    // happens here.
    return completedResilienceTasksResponse.mapAttributes {
        CompletedResilienceTasks(
            taskCode = this.taskCode,
            frequencyDescription = this.frequencyDescription,
            earnedRewardAmount = this.earnedRewardAmount,
            completedDateTime = this.completedDateTime,
            nextOccurrenceDateTime = this.nextOccurrenceDateTime
        )
    }
}

internal fun mapToDomainTaskDetails(
    baseUrl: String,
    taskDetailsResponse: ListResponseBodyWithMeta<TaskDetailsResponse, TaskDetailsMetaResponse>
): TaskDetails {
    val taskDetailList = taskDetailsResponse.mapAttributes {
        TaskDetail(
            taskCode = this.taskCode,
            taskPerilProfile = this.taskPerilProfile,
            taskReminderMessage = this.taskReminderMessage,
            textContent = mapTextContent(this.textContent),
            imageContent = mapImageContent(baseUrl, this.imageContent),
            videoContent = mapVideoContent(this.videoContent)
        )
    }
    // The meta block is required: a response without it makes the non-null assertion throw
    // NullPointerException, so no TaskDetails is produced.
    val perilContent = mapPerilContent(baseUrl, taskDetailsResponse.meta!!.perilContent)
    return TaskDetails(taskDetailList, perilContent)
}

private fun mapTextContent(textContent: TaskDetailsResponse.TextContentResponse) =
    TaskDetail.TextContent(
        taskTitle = textContent.taskTitle,
        taskDescription = textContent.taskDescription,
        instructions = mapInstructions(textContent.instructions),
        tips = mapTips(textContent.tips),
    )

/**
 * List order and stepOrder are copied as received, and nothing here sorts the steps by stepOrder.
 */
private fun mapInstructions(instructions: List<TaskDetailsResponse.TextContentResponse.InstructionsResponse>)
: List<TaskDetail.TextContent.Instruction> =
    instructions.map { instruction ->
        TaskDetail.TextContent.Instruction(
            stepDescription = instruction.stepDescription,
            stepOrder = instruction.stepOrder
        )
    }

private fun mapTips(tips: List<TaskDetailsResponse.TextContentResponse.TipsResponse>): List<TaskDetail.TextContent.Tip> =
    tips.map { tip ->
        TaskDetail.TextContent.Tip(
            tipDescription = tip.tipDescription,
            tipOrder = tip.tipOrder
        )
    }

private fun mapImageContent(
    baseUrl: String,
    imageContent: TaskDetailsResponse.ImageContentResponse
): TaskDetail.ImageContent {
    // This is plain string concatenation with no separator, so the base URL must end where the
    // path begins: "base/" plus "hero.png" gives "base/hero.png", while "base" plus "hero.png"
    // gives "basehero.png".
    return TaskDetail.ImageContent(
        taskHeroImage = baseUrl.plus(imageContent.taskHeroImage),
        taskIconImage = baseUrl.plus(imageContent.taskIconImage)
    )
}

private fun mapPerilContent(baseUrl: String, perilContent: List<PerilContentResponse>): List<PerilContent> {
    // Unlike task images, each joined peril path is parsed into a URI. A result that is not a
    // valid URI, such as one containing a space, throws URISyntaxException and fails the whole
    // mapping.
    return perilContent.map { content ->
        PerilContent(
            perilCode = content.perilCode,
            perilName = content.perilName,
            perilImage = URI(baseUrl.plus(content.perilImage)),
            riskReductionDescription = content.riskReductionDescription,
        )
    }
}

/**
 * The video reference is copied as is, without the base URL prefix used for images.
 */
private fun mapVideoContent(videoContent: TaskDetailsResponse.VideoContentResponse): TaskDetail.VideoContent {
    return TaskDetail.VideoContent(
        instructionalVideo = videoContent.instructionalVideo
    )
}
