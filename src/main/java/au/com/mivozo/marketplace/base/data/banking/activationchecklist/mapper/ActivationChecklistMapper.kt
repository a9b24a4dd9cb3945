/*
 * Converts activation checklist API responses into domain models, and converts a completion status
 * back to its string form. mapDataToDomainActivationChecklist unwraps the response attributes and
 * maps the overall status. It then walks down through the tiers, each tier's tasks and each task's
 * actions, filling in defaults where optional fields are missing. Status and style strings are
 * matched against fixed constants after uppercasing, and any value that matches none of them falls
 * to a default.
 */
package au.com.mivozo.marketplace.base.data.banking.activationchecklist.mapper

import app.activation.ActivationChecklist
import app.activation.ActivationChecklistAction as ActivationChecklistAction2
import app.activation.ActivationChecklistTask as ActivationChecklistTask2
import app.activation.ActivationChecklistTier as ActivationChecklistTier2
import au.com.mivozo.marketplace.banking.talsaza.data.model.ActivationChecklistAction
import au.com.mivozo.marketplace.banking.talsaza.data.model.ActivationChecklistEligibilityResponse
import au.com.mivozo.marketplace.banking.talsaza.data.model.ActivationChecklistResponse
import au.com.mivozo.marketplace.banking.talsaza.data.model.ActivationChecklistTask
import au.com.mivozo.marketplace.banking.talsaza.data.model.ActivationChecklistTier
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBodyWithMeta
import activation.checklist.model.ActionStyle as ActivationActionStyle
import activation.checklist.model.ActivationChecklistStatus
import activation.checklist.model.TaskStatus
import activation.checklist.model.TierStatus as ActivationChecklistTierStatus
import status.CompletionStatus

/**
 * These constants are compared with uppercased input, so "complete", "Complete" and "COMPLETE" all
 * match.
 */
private const val STATUS_IN_COMPLETE = "INCOMPLETE"
private const val STATUS_COMPLETE = "COMPLETE"
private const val STATUS_PRIMARY = "PRIMARY"
private const val STATUS_LOCKED = "LOCKED"
private const val EMPTY = ""

private fun mapActivationChecklistStatus(status: String): ActivationChecklistStatus {
    // Only "COMPLETE" yields COMPLETE; every other value, including "INCOMPLETE" and an empty
    // string, becomes IN_PROGRESS.
    return when (status.uppercase()) {
        STATUS_COMPLETE -> ActivationChecklistStatus.COMPLETE
        else -> ActivationChecklistStatus.IN_PROGRESS
    }
}

fun mapActivationChecklistTaskStatus(status: String): TaskStatus {
    // For example, "complete" gives COMPLETE, while "locked" or "" gives DISABLED, so an
    // unrecognised task status never throws.
    return when (status.uppercase()) {
        STATUS_IN_COMPLETE -> TaskStatus.IN_COMPLETE
        STATUS_COMPLETE -> TaskStatus.COMPLETE
        else -> TaskStatus.DISABLED
    }
}

fun mapActivationChecklistTaskStyle(style: String): ActivationActionStyle {
    // Only "PRIMARY" gives the primary style; every other style string, including an empty one,
    // gives SECONDARY.
    return when (style.uppercase()) {
        STATUS_PRIMARY -> ActivationActionStyle.PRIMARY
        else -> ActivationActionStyle.SECONDARY// Secondary
    }
}

fun mapActivationChecklistTierStatus(status: String): ActivationChecklistTierStatus {
    // Unlike the task mapping, an unknown tier status becomes IN_PROGRESS rather than a disabled
    // state.
    return when (status.uppercase()) {
        STATUS_COMPLETE -> ActivationChecklistTierStatus.COMPLETE
        STATUS_LOCKED -> ActivationChecklistTierStatus.LOCKED
        else -> ActivationChecklistTierStatus.IN_PROGRESS
    }
}

fun mapDataToDomainActivationChecklist(
    activationChecklistResponse: ResponseBodyWithMeta<ActivationChecklistResponse, ActivationChecklistResponse.Meta>
): ActivationChecklist =
    with(activationChecklistResponse) {
        // Inside this block, status and tiers are read from the receiver that mapAttributes
        // supplies, and this@with reaches back to the outer response for meta. A null meta or
        // confirmation leaves confirmationMessage null.
        mapAttributes {
            ActivationChecklist(
                status = mapActivationChecklistStatus(status),
                tiers = mapDataToDomainActivationChecklistTiers(tiers),
                confirmationMessage = this@with.meta?.confirmation?.let { c ->
                    ActivationChecklist.ConfirmationMessage(title = c.title, message = c.message)
                }
            )
        }
    }

/**
 * A null task list becomes an empty list. A missing type or detailedDescription becomes an empty
 * string, and the remaining fields are copied as they are.
 */
private fun List<ActivationChecklistTask>?.mapDataToDomainActivationChecklistTasks() =
    this?.map { task ->
        ActivationChecklistTask2(
            id = task.id,
            status = mapActivationChecklistTaskStatus(task.status),
            type = task.type.orEmpty(),
            imageUrl = task.imageUrl,
            weighting = task.weighting,
            title = task.title,
            code = task.code,
            actions = task.actions.mapDataToDomainActivationChecklistActions(),
            overview = task.overview,
            detailedDescription = task.detailedDescription.orEmpty()
        )
    } ?: listOf()

/**
 * The tier list itself must be non-null. Each tier's status, tasks and progress go through the
 * mappers above and below.
 */
fun mapDataToDomainActivationChecklistTiers(tiers: List<ActivationChecklistTier>) =
    tiers.map { tier ->
        ActivationChecklistTier2(
            id = tier.id,
            status = mapActivationChecklistTierStatus(tier.status),
            iconUrl = tier.iconUrl,
            title = tier.title,
            code = tier.code,
            tasks = tier.tasks.mapDataToDomainActivationChecklistTasks(),
            overview = tier.overview,
            progress = tier.progress.mapDataToDomainActivationChecklistTiersProgress()
        )
    }

/**
 * Missing progress yields 0 percent and an empty display string, so every mapped tier has a
 * Progress object.
 */
private fun ActivationChecklistTier.Progress?.mapDataToDomainActivationChecklistTiersProgress() =
    ActivationChecklistTier2.Progress(
        percentageComplete = this?.percentageComplete ?: 0,
        display = this?.display ?: EMPTY
    )

/**
 * A null action list becomes an empty list. A null shouldLoadInWebview counts as false, and a
 * missing externalLinkPageTitle becomes an empty string.
 */
private fun List<ActivationChecklistAction>?.mapDataToDomainActivationChecklistActions() =
    this?.map { activationChecklistAction ->
        ActivationChecklistAction2(
            name = activationChecklistAction.name,
            style = mapActivationChecklistTaskStyle(activationChecklistAction.style),
            link = activationChecklistAction.link,
            externalLinkPageTitle = activationChecklistAction.externalLinkPageTitle.orEmpty(),
            shouldMarkTaskComplete = activationChecklistAction.shouldMarkTaskComplete,
            shouldLoadInWebview = activationChecklistAction.shouldLoadInWebview == true
        )
    } ?: listOf()

fun mapDataToDomainActivationChecklistEligibility(
    activationChecklistEligibilityResponse: ResponseBody<ActivationChecklistEligibilityResponse>
): Boolean =
    activationChecklistEligibilityResponse.mapAttributes {
        // The whole eligibility response reduces to this single eligible flag.
        eligible
    }

/**
 * This is the reverse direction: a domain CompletionStatus becomes the string stored in its value
 * property.
 */
fun mapDomainToDataActivationChecklistTaskStatus(status: CompletionStatus): String = status.value
