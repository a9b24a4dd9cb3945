/*
 * Converts activation checklist tiers between the API shape and the model shape, in both
 * directions. toTierModels walks tiers, then their tasks, then their actions, turning string links
 * into URIs and building spoken accessibility labels from each item's one-based position and
 * status. toTierDtos walks the same nesting back, turning URIs into strings. It drops the labels,
 * the expanded flag and the derived progress flag. The status and style converters map each
 * constant to the constant of the same name.
 */
package tiers

import activation.checklist.model.ActionStyle as ActivationActionStyle
import activation.checklist.model.TierStatus as ActivationChecklistTierStatus
import app.activation.ActivationChecklistAction as ActivationChecklistAction2
import app.activation.ActivationChecklistTask as ActivationChecklistTask2
import app.activation.ActivationChecklistTier as ActivationChecklistTier2
import activation.checklist.ActivationChecklistTier as ActivationChecklistTierModel
import status.CompletionStatus
import activation.checklist.model.ActionStyle
import activation.checklist.model.TaskStatus
import activation.checklist.model.TierStatus
import app.datetime.toUri
import java.net.URI

/**
 * Builds a task's accessibility text, with the position and total supplied by toTaskModels. For
 * example, the second of three tasks, incomplete, reads "Task 2 of 3 <title>. <overview>. button,
 * double tap to activate". A complete task drops the activation hint only when it has no actions.
 */
internal fun taskLabel(
    totalTasks: Int,
    taskIndex: Int,
    taskTitle: String,
    taskDescription: String,
    status: TaskStatus,
    hasNoActions: Boolean,
): String {

    // This when has no else branch, so a new TaskStatus constant must get a label here before the
    // file compiles.
    return when (status) {
        TaskStatus.IN_COMPLETE -> "Task $taskIndex of $totalTasks $taskTitle. $taskDescription. button, double tap to activate"
        TaskStatus.COMPLETE -> if (hasNoActions) {
            "Task $taskIndex of $totalTasks Completed. $taskTitle. $taskDescription."
        } else {
            "Task $taskIndex of $totalTasks Completed. $taskTitle. $taskDescription. button, double tap to activate"
        }
        TaskStatus.DISABLED -> "Task $taskIndex of $totalTasks $taskTitle. $taskDescription. button disabled"
    }
}

/**
 * Text for a collapsed tier: a locked tier names requiredStage instead of its own status, while
 * in-progress and complete tiers invite expanding.
 */
internal fun tierLabel(
    totalStages: Int,
    stageIndex: Int,
    requiredStage: Int,
    tierTitle: String,
    tierDescription: String,
    status: ActivationChecklistTierStatus,
) = when (status) {
    ActivationChecklistTierStatus.IN_PROGRESS -> "Stage $stageIndex of $totalStages In-Progress. $tierTitle. $tierDescription. Collapsed, Double tap to expand"
    ActivationChecklistTierStatus.COMPLETE -> "Stage $stageIndex of $totalStages Completed. $tierTitle. $tierDescription. Collapsed, Double tap to expand"
    ActivationChecklistTierStatus.LOCKED -> "Stage $stageIndex of $totalStages $tierTitle. $tierDescription. Please complete stage $requiredStage to activate this stage"
}

/**
 * Text for an expanded tier, which adds percentComplete for unlocked tiers; both unlocked statuses
 * share one message. For example, the second of four tiers at 40 percent reads "Stage 2 of 4. 40 %
 * complete. ...".
 */
internal fun expandedTierLabel(
    totalStages: Int,
    stageIndex: Int,
    requiredStage: Int,
    tierTitle: String,
    tierDescription: String,
    percentComplete: Int,
    status: ActivationChecklistTierStatus,
) = when (status) {
    ActivationChecklistTierStatus.IN_PROGRESS,
    ActivationChecklistTierStatus.COMPLETE,
    -> "Stage $stageIndex of $totalStages. $percentComplete % complete. $tierTitle. $tierDescription. Expanded, Double tap to collapse"
    ActivationChecklistTierStatus.LOCKED -> "Stage $stageIndex of $totalStages. $tierTitle. $tierDescription. Please complete stage $requiredStage to activate this stage"
}

/**
 * This converter and the ones below map by constant name; as when expressions without else, each
 * stops the build if its source enum gains a constant.
 */
fun toTaskStatus(status: CompletionStatus) = when (status) {
    CompletionStatus.IN_COMPLETE -> TaskStatus.IN_COMPLETE
    CompletionStatus.COMPLETE -> TaskStatus.COMPLETE
    CompletionStatus.DISABLED -> TaskStatus.DISABLED
}

fun toTaskButtonStyle(style: ActivationActionStyle) = when (style) {
    ActivationActionStyle.PRIMARY -> ActionStyle.PRIMARY
    ActivationActionStyle.SECONDARY -> ActionStyle.SECONDARY
}

fun toTierStatus(status: ActivationChecklistTierStatus) = when (status) {
    ActivationChecklistTierStatus.IN_PROGRESS -> TierStatus.IN_PROGRESS
    ActivationChecklistTierStatus.COMPLETE -> TierStatus.COMPLETE
    ActivationChecklistTierStatus.LOCKED -> TierStatus.LOCKED
}

/**
 * A null action list becomes empty. Names are uppercased here and toLinkDtos does not undo it, so
 * a round trip returns uppercase names.
 */
private fun List<ActivationChecklistAction2>?.toLinkModels(): List<ActivationChecklistTierModel.ActivationChecklistTask.ActivationChecklistAction> =
    this?.map { action ->
        ActivationChecklistTierModel.ActivationChecklistTask.ActivationChecklistAction(
            name = action.name.uppercase(),
            style = toTaskButtonStyle(action.style),
            link = action.link.toUri(),
            externalLinkPageTitle = action.externalLinkPageTitle,
            shouldMarkTaskComplete = action.shouldMarkTaskComplete,
            shouldLoadInWebview = action.shouldLoadInWebview,
        )
    } ?: emptyList()

/**
 * Each task copies its tier's id and code. taskIndex is one-based and totalTasks is this list's
 * size, so labels count within the tier only; a null or empty actions list counts as no actions.
 */
private fun List<ActivationChecklistTask2>?.toTaskModels(tierId: Int, tierCode: String)
: List<ActivationChecklistTierModel.ActivationChecklistTask> =
    this?.mapIndexed { index, task ->
        ActivationChecklistTierModel.ActivationChecklistTask(
            tierId = tierId,
            tierCode = tierCode,
            id = task.id,
            status = task.status,
            type = task.type,
            imageUrl = task.imageUrl.toUri(),
            weighting = task.weighting,
            title = task.title,
            taskCode = task.code,
            overview = task.overview,
            detailedDescription = task.detailedDescription,
            contentDescription = taskLabel(
                totalTasks = this.size,
                taskIndex = index + 1,
                taskTitle = task.title,
                taskDescription = task.overview,
                status = task.status,
                hasNoActions = task.actions.isNullOrEmpty()
            ),
            actions = task.actions.toLinkModels(),
        )
    } ?: emptyList()

/**
 * Every tier starts collapsed. Labels use a one-based stageIndex and set requiredStage to the
 * zero-based index. For example, the third tier (index 2) reads "Stage 3" and, when locked, asks
 * to complete stage 2. Tasks go through toTaskModels, which turns a null list into an empty one.
 */
fun toTierModels(tiers: List<ActivationChecklistTier2>): List<ActivationChecklistTierModel> =
   tiers.mapIndexed { index, tier ->
       ActivationChecklistTierModel(
           id = tier.id,
           isTierExpanded = false,
           status = toTierStatus(tier.status),
           iconUrl = tier.iconUrl.toUri(),
           title = tier.title,
           tierCode = tier.code,
           overview = tier.overview,
           contentDescriptionCollapsed = tierLabel(
               totalStages = tiers.size,
               stageIndex = index + 1,
               requiredStage = index,
               tierTitle = tier.title,
               tierDescription = tier.overview,
               status = tier.status
           ),
           contentDescriptionExpanded = expandedTierLabel(
               totalStages = tiers.size,
               stageIndex = index + 1,
               requiredStage = index,
               tierTitle = tier.title,
               tierDescription = tier.overview,
               status = tier.status,
               percentComplete = tier.progress.percentageComplete
           ),
           tasks = tier.tasks.toTaskModels(tierId = tier.id, tierCode = tier.code),
           progress = tier.progress.toAttachmentModel(),
       )
   }

/**
 * shouldDisplayProgress is derived and is true only when the display text is non-empty, so an
 * empty display hides progress.
 */
private fun ActivationChecklistTier2.Progress.toAttachmentModel() =
    ActivationChecklistTierModel.Progress(
        percentageComplete = this.percentageComplete,
        display = this.display,
        shouldDisplayProgress = this.display.isNotEmpty(),
    )

/**
 * Reverses toLinkModels except that names are kept as given; a null list becomes empty.
 */
private fun List<ActivationChecklistTierModel.ActivationChecklistTask.ActivationChecklistAction>?.toLinkDtos(): List<ActivationChecklistAction2> =
    this?.map { action ->
        ActivationChecklistAction2(
            name = action.name,
            style = toApiButtonStyle(action.style),
            link = action.link.uriToString(),
            externalLinkPageTitle = action.externalLinkPageTitle,
            shouldMarkTaskComplete = action.shouldMarkTaskComplete,
            shouldLoadInWebview = action.shouldLoadInWebview,
        )
    } ?: emptyList()

fun toApiTaskStatus(status: TaskStatus) = when (status) {
    TaskStatus.IN_COMPLETE -> CompletionStatus.IN_COMPLETE
    TaskStatus.COMPLETE -> CompletionStatus.COMPLETE
    TaskStatus.DISABLED -> CompletionStatus.DISABLED
}

fun toApiButtonStyle(style: ActionStyle) = when (style) {
    ActionStyle.PRIMARY -> ActivationActionStyle.PRIMARY
    ActionStyle.SECONDARY -> ActivationActionStyle.SECONDARY
}

/**
 * tierId and tierCode on each model task are not passed back to the API task.
 */
private fun List<ActivationChecklistTierModel.ActivationChecklistTask>?.toTaskDtos(): List<ActivationChecklistTask2> {
    return this?.map { task ->
        ActivationChecklistTask2(
            id = task.id,
            status = task.status,
            type = task.type,
            imageUrl = task.imageUrl.uriToString(),
            weighting = task.weighting,
            title = task.title,
            code = task.taskCode,
            overview = task.overview,
            detailedDescription = task.detailedDescription,
            actions = task.actions.toLinkDtos(),
        )
    } ?: emptyList()
}

fun toApiTierStatus(status: TierStatus) = when (status) {
    TierStatus.IN_PROGRESS -> ActivationChecklistTierStatus.IN_PROGRESS
    TierStatus.COMPLETE -> ActivationChecklistTierStatus.COMPLETE
    TierStatus.LOCKED -> ActivationChecklistTierStatus.LOCKED
}

/**
 * isTierExpanded, both label strings and the tasks' tier id and code are not carried over, so
 * toTierModels rebuilds them with every tier collapsed.
 */
fun toTierDtos(tiers: List<ActivationChecklistTierModel>): List<ActivationChecklistTier2> =
    tiers.map { tier ->
        ActivationChecklistTier2(
            id = tier.id,
            status = toApiTierStatus(tier.status),
            iconUrl = tier.iconUrl.uriToString(),
            title = tier.title,
            code = tier.tierCode,
            overview = tier.overview,
            tasks = tier.tasks.toTaskDtos(),
            progress = tier.progress.toAttachmentDto(),
        )
    }

/**
 * shouldDisplayProgress is left out because toAttachmentModel recomputes it from display.
 */
private fun ActivationChecklistTierModel.Progress.toAttachmentDto(): ActivationChecklistTier2.Progress =
    ActivationChecklistTier2.Progress(
        percentageComplete = percentageComplete,
        display = this.display
    )

/**
 * A null URI stays null; otherwise its toString form fills the API string field.
 */
private fun URI?.uriToString(): String? = this?.toString()

fun String?.toUri(): URI? = this?.let { str -> str.toUri() }
