/*
 * Turns a badges response into Badge models, one per entry, reading each handle's letters as the
 * DrivingEventType and its digits as the tier. Missing threshold, progress and current counts
 * become zero, and a null badges list yields an empty list. An unrecognised type is logged through
 * Analytics2 and then fails the whole mapping with IllegalStateException.
 */
package au.com.mivozo.marketplace.base.data.telematics

import app.analytics.Analytics2
import app.driving.DrivingEventType
import app.insights.Badge
import app.ui.util.digitsOnly
import au.com.mivozo.marketplace.base.data.telematics.model.BadgesResponse

private const val TOTAL_BADGE_HANDLE = "total"
private const val BRAKE_BADGE_HANDLE = "brake"
private const val DISTRACTION_BADGE_HANDLE = "distraction"
private const val SPEEDING_BADGE_HANDLE = "speeding"
private const val ACCELERATION_BADGE_HANDLE = "accel"
private const val TURNING_BADGE_HANDLE = "turn"
private const val ZERO = 0

internal fun mapToBadges(badgesResponse: BadgesResponse, dynatraceRepository: Analytics2): List<Badge> {
    // Every badge needs a handle: the !! on it throws NullPointerException for a null one and
    // aborts the mapping.
    return badgesResponse
        .badges
        ?.map { badge ->
            Badge(
                // the handle is the type followed by the tier ("brake2"): the type is read from its letters
                type = badge.handle!!.filterNot { it.isDigit() }.mapToBadgeType(dynatraceRepository),
                // the week number is taken from the digits in the handle
                tier = Integer.parseInt(badge.handle!!.digitsOnly()),
                threshold = badge.threshold ?: ZERO,
                progress = badge.progress ?: ZERO,
                current = badge.current ?: ZERO
            )
        }
        ?: listOf()
}

/**
 * Matching ignores case, so "Brake" gives BRAKE, but the digits must already be stripped: "brake2"
 * itself would match nothing.
 */
private fun String.mapToBadgeType(dynatraceRepository: Analytics2) =
    when {
        this.equals(TOTAL_BADGE_HANDLE, ignoreCase = true) -> DrivingEventType.TOTAL
        this.equals(BRAKE_BADGE_HANDLE, ignoreCase = true) -> DrivingEventType.BRAKE
        this.equals(DISTRACTION_BADGE_HANDLE, ignoreCase = true) -> DrivingEventType.DISTRACTION
        this.equals(SPEEDING_BADGE_HANDLE, ignoreCase = true) -> DrivingEventType.SPEEDING
        this.equals(ACCELERATION_BADGE_HANDLE, ignoreCase = true) -> DrivingEventType.ACCEL
        this.equals(TURNING_BADGE_HANDLE, ignoreCase = true) -> DrivingEventType.TURN
        else -> dynatraceRepository
            .logException("CMT - No badge type found for $this")
            .let { throw IllegalStateException("No badge type found for $this") }
    }
