/*
 * Helpers that turn claim data into UI pieces: a drawable for the claim, action rows, a spoken
 * brand prefix, analytics event names for action labels and a formatted event date. The functions
 * share no state. Motor claims route through iconForClaimStage, and the analytics lookup resolves
 * each candidate label through the given ResourceHelper in turn.
 */
package app.claims.mapping

import androidx.annotation.DrawableRes
import app.action.Action
import app.datetime.DateFormatHelper
import app.res.ResourceIds
import app.res.StringResources
import app.ui.util.brandSpokenName
import au.com.mivozo.marketplace.common.application.ResourceHelper
import brand.Brand
import claimactions.ClaimActionItem
import claims.Claim
import formatting.DatePattern
import insurance.InsuranceType
import java.time.LocalDateTime

/**
 * Motor claims pick a stage icon from the claim's quantity and home claims get one fixed icon. Any
 * other insurance type throws IllegalArgumentException, so callers must pass only motor or home
 * claims.
 */
@DrawableRes
fun claimIconResource(claim: Claim): Int {
    return when (claim.claimType) {
        InsuranceType.MOTOR -> iconForClaimStage(claim)
        InsuranceType.HOME -> ResourceIds.claimHomeIcon
        else -> throw IllegalArgumentException()
    }
}

/**
 * Order is kept, a null action name becomes an empty title, and every item carries the same brand.
 */
fun toActionItems(actions: List<Action>, brand: Brand): List<ClaimActionItem> {
    return actions.map {
        ClaimActionItem(
            title = it.name ?: "",
            action = it.url,
            brand = brand,
        )
    }
}

/**
 * The trailing comma and space let the result be placed directly in front of the rest of a spoken
 * description.
 */
fun brandLabel(brand: Brand): String {
    return "${brandSpokenName(brand.toString())}, "
}

// Maps a claim action label to its analytics event name, or null when the label is not tracked.
fun toAnalyticsEventName(actionType: String, stringResolver: ResourceHelper): String? {
    // The first matching branch wins, and each label is resolved through the helper only after all
    // earlier branches have failed. Most branches need an exact match, but the towing and hire-car
    // branches only need actionType to contain the resource text. So a label that contains both
    // texts of one of those pairs maps to the earlier branch.
    return when {
        actionType == stringResolver.getFormattedString(StringResources.actionDownloadPhotosFiles) -> {
            "app_claim_updMCM_download_photos_files"
        }

        actionType == stringResolver.getFormattedString(StringResources.actionUploadPhotosFiles) -> {
            "app_claim_updMCM_upload_photos_files"
        }

        actionType == stringResolver.getFormattedString(StringResources.actionGiveFeedback) -> {
            "app_claim_updMCM_give_feedback"
        }

        actionType == stringResolver.getFormattedString(StringResources.actionViewFaq) -> {
            "app_claim_updMCM_view_faq"
        }

        actionType == stringResolver.getFormattedString(StringResources.actionCheckClaimUpdates) -> {
            "app_claim_updMCM_check_claim_updates"
        }

        actionType == stringResolver.getFormattedString(StringResources.actionViewDamageLostItems) -> {
            "app_claim_updMCM_view_damage_lost_items"
        }

        actionType == stringResolver.getFormattedString(StringResources.actionViewVehicleDamage) -> {
            "app_claim_updMCM_view_vehicle_damage"
        }

        actionType == stringResolver.getFormattedString(StringResources.actionDropoffVehicle) -> {
            "app_claim_updMCM_dropoff_vehicle"
        }

        actionType == stringResolver.getFormattedString(StringResources.actionBookRepairer) -> {
            "app_claim_upMCM_book_repairer"
        }

        actionType == stringResolver.getFormattedString(StringResources.actionVehicleDamageReview) -> {
            "app_claim_upMCM_vehicle_damage_review"
        }

        actionType.contains(stringResolver.getFormattedString(StringResources.actionVehicleWillBeTowedToRepairer)) -> {
            "app_claim_upMCM_vehicle_will_be_towed_to_repairer"
        }

        actionType.contains(stringResolver.getFormattedString(StringResources.actionVehicleTowedToRepairer)) -> {
            "app_claim_upMCM_vehicle_towed_to_repairer"
        }

        actionType == stringResolver.getFormattedString(StringResources.actionTrackVehicleRepairProgress) -> {
            "app_claim_upMCM_track_vehicle_repair_progress"
        }

        actionType == stringResolver.getFormattedString(StringResources.actionVehicleReadyForCollection) -> {
            "app_claim_upMCM_vehicle_ready_for_collection"
        }

        actionType == stringResolver.getFormattedString(StringResources.actionPayNow) -> {
            "app_claim_upMCM_pay_now"
        }

        actionType == stringResolver.getFormattedString(StringResources.actionViewExcessDetails) -> {
            "app_claim_upMCM_view_excess_details"
        }

        actionType.contains(stringResolver.getFormattedString(StringResources.actionCallUsToHireCar)) -> {
            "app_claim_upMCM_call_us_to_hire_car"
        }

        actionType.contains(stringResolver.getFormattedString(StringResources.actionCallUsToExtendHireCar)) -> {
            "app_claim_upMCM_call_us_to_extend_hire_car"
        }

        actionType == stringResolver.getFormattedString(StringResources.actionViewVehicleWriteOffDetails) -> {
            "app_claim_upMCM_view_vehicle_write_off_details"
        }

        actionType == stringResolver.getFormattedString(StringResources.actionViewVehicleCashSettlementDetails) -> {
            "app_claim_upMCM_view_vehicle_cash_settlement_details"
        }

        actionType == stringResolver.getFormattedString(StringResources.actionRepairs) -> {
            "app_claim_upMCM_repairs"
        }

        actionType == stringResolver.getFormattedString(StringResources.actionHireCar) -> {
            "app_claim_upMCM_hire_car"
        }

        else -> null
    }
}

/**
 * Uses DateFormatHelper's formatDateTime extension inside a with block, always with the
 * claim-details event date pattern.
 */
fun formatEventDate(eventDate: LocalDateTime): String {
    return with(DateFormatHelper) {
        eventDate.formatDateTime(DatePattern.CLAIM_DETAILS_EVENT_DATE_PATTERN)
    }
}

/**
 * Quantity 1 to 3 picks the matching stage icon, and 4 or null both give the stage 4 icon. Any
 * other value, such as 0 or 5, throws; for example, quantity 2 returns claimStage2Icon.
 */
@DrawableRes
private fun iconForClaimStage(claim: Claim): Int {
    return when (claim.quantity) {
        1 -> ResourceIds.claimStage1Icon
        2 -> ResourceIds.claimStage2Icon
        3 -> ResourceIds.claimStage3Icon
        4, null -> ResourceIds.claimStage4Icon
        else -> throw IllegalArgumentException()
    }
}
