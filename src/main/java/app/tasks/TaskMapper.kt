/*
 * Builds task list items by joining reference or completion records with static task details found
 * by task code. A task counts as available when no completed record has its code. Both the
 * available and the completed lists are then mapped, and any task whose code has no static detail
 * is dropped. Each item takes text, images, instructions and tips from the detail and looks up its
 * peril codes in the peril content list. Completed items also carry a formatted completion date.
 */
package app.tasks

import app.datetime.DateFormatHelper.formatDateTime
import app.datetime.parseDateTimeInZone
import app.resilience.CompletedResilienceTasks
import app.resilience.PerilContent
import app.resilience.ReferenceData
import app.resilience.TaskDetail
import app.resilience.TaskDetail.TextContent.Instruction
import app.resilience.TaskDetail.TextContent.Tip
import app.resilience.TaskDetails
import app.tasks2.PerilItem
import app.tasks2.TaskListItem
import formatting.DatePattern

/**
 * Each reference task is checked against every completed record; e.g. references A, B, C with B
 * completed give A, C. Duplicate references are kept.
 */
fun filterAvailableTasks(
    refTasks: List<ReferenceData>,
    completedTasks: List<CompletedResilienceTasks>,
): List<ReferenceData> {
    return refTasks.filter { refTask ->
        completedTasks.none { it.taskCode == refTask.taskCode }
    }
}

/**
 * find takes the first detail with the task's code; a task with no detail yields null and
 * mapNotNull drops it.
 */
fun mapAvailableTasks(
    availableTasks: List<ReferenceData>,
    staticTasksDetails: TaskDetails,
) = availableTasks.mapNotNull { refTask ->
    buildTaskDetails(
        refTask = refTask,
        taskDetail = staticTasksDetails.taskDetailList.find { it.taskCode == refTask.taskCode },
        perilContents = staticTasksDetails.perilContentList,
    )
}

/**
 * Mirrors mapAvailableTasks for completed records, with the same drop rule for codes that have no
 * detail.
 */
fun mapCompletedTasks(
    completedTasks: List<CompletedResilienceTasks>,
    staticTasksDetails: TaskDetails,
) = completedTasks.mapNotNull { completedTask ->
    buildCompletedTaskDetails(
        completedTask = completedTask,
        taskDetail = staticTasksDetails.taskDetailList.find { it.taskCode == completedTask.taskCode },
        perilContents = staticTasksDetails.perilContentList,
    )
}

/**
 * Returns null when there is no detail. Available tasks have no date and take their frequency from
 * the reference data.
 */
private fun buildTaskDetails(
    refTask: ReferenceData,
    taskDetail: TaskDetail?,
    perilContents: List<PerilContent>,
) = taskDetail?.let {
    TaskListItem(
        taskCode = it.taskCode,
        description = it.textContent.taskDescription,
        taskHeroImageUrl = it.imageContent.taskHeroImage,
        taskIconImageUrl = it.imageContent.taskIconImage,
        date = null,
        title = it.textContent.taskTitle,
        frequency = refTask.frequencyDescription,
        instructionItems = it.textContent.instructions.extractNames(),
        tipItems = it.textContent.tips.extractDescriptions(),
        perilItems = it.taskPerilProfile.mapTaskSteps(perilContents),
    )
}

/**
 * Returns null for a missing detail before any date parsing happens. Otherwise the date comes from
 * the completion time and the frequency from the completed record.
 */
private fun buildCompletedTaskDetails(
    completedTask: CompletedResilienceTasks,
    taskDetail: TaskDetail?,
    perilContents: List<PerilContent>,
) = taskDetail?.let {
    // Parsed to a local date-time before formatting with the day-month-year pattern, which keeps only the day.
    val completedDateTime = completedTask.completedDateTime.parseDateTimeInZone()
    TaskListItem(
        taskCode = it.taskCode,
        description = it.textContent.taskDescription,
        taskHeroImageUrl = it.imageContent.taskHeroImage,
        taskIconImageUrl = it.imageContent.taskIconImage,
        date = completedDateTime.formatDateTime(DatePattern.AUS_DAY_MONTH_YEAR_PATTERN),
        title = it.textContent.taskTitle,
        frequency = completedTask.frequencyDescription,
        instructionItems = it.textContent.instructions.extractNames(),
        tipItems = it.textContent.tips.extractDescriptions(),
        perilItems = it.taskPerilProfile.mapTaskSteps(perilContents),
    )
}

/**
 * Keeps each instruction's step description, in order.
 */
private fun List<Instruction>.extractNames(): List<String> {
    return map { it.stepDescription }
}

/**
 * Keeps each tip's description, in order.
 */
private fun List<Tip>.extractDescriptions(): List<String> {
    return map { it.tipDescription }
}

/**
 * Each peril code maps to the first PerilContent with that code, and unknown codes are dropped
 * while order is kept; e.g. codes P1, P2 with content only for P1 give one item.
 */
private fun List<String>.mapTaskSteps(perilContents: List<PerilContent>): List<PerilItem> {
    return mapNotNull { perilCode ->
        perilContents.find { it.perilCode == perilCode }?.let { perilContent ->
            PerilItem(
                name = perilContent.perilName,
                perilIconUrl = perilContent.perilImage.toString(),
                riskReductionDescription = perilContent.riskReductionDescription,
            )
        }
    }
}
