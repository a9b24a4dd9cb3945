/*
 * Builds BadgeItem view models from driving badges. toBadgeItems turns each badge into an image,
 * title, headline, description, progress and analytics tag. topBadgeItems first narrows the list
 * to one badge for each of four event types. The per-field mappers select resources by event type
 * and tier, and treat any tier other than 1 or 2 as tier 3. description also reads threshold and
 * current to choose between not-started, achieved and remaining-count text.
 */
package app.insights2

import app.driving.DrivingEventType
import app.driving.DrivingEventType.*
import app.insights.Badge
import app.res.ResourceIds
import app.res.StringResources
import app.trip.BadgeItem
import au.com.mivozo.marketplace.common.application.ResourceHelper

/**
 * Pick the highest completed tier for the type, otherwise its lowest tier
 */
private fun pickBadge(badges: List<Badge>, type: DrivingEventType) =
    badges
        .filter { it.type == type }
        .sortedWith(Comparator<Badge> { t, t1 -> compareValues(t1.tier, t.tier) })
        .let { it.firstOrNull { t -> t.progress == 100 } ?: it.last() }

/**
 * Description
 * If nothing has been counted yet, show the generic text.
 * If the threshold has been reached, show the text for the type and tier.
 * Otherwise show how many more are needed.
 */
private fun Badge.description(
    stringResolver: ResourceHelper
): String  = let {
    // The count still needed. For threshold 5, current 0 gives 5 (not started), current 5 gives 0
    // (achieved) and current 3 gives 2 (remaining count). A current above threshold gives a
    // negative number, which matches neither case and goes to the count text.
    val countRequired = it.threshold - current
    return when {
        // Checked before the zero case, so a badge with threshold 0 and current 0 shows the
        // not-started text rather than the achieved text.
        countRequired == threshold -> stringResolver.getFormattedString(StringResources.badgeNotStartedText)
        countRequired == 0 -> badgeText(stringResolver)
        else -> badgeCountText(stringResolver)
    }
}

/**
 * Maps badges one to one in input order. The analytics tag takes the type's string form, replaces
 * brake (ignoring case) with braking, appends the tier and lowercases the result. If the type
 * reads BRAKE and the tier is 2, the tag is braking2; DISTRACTION with tier 1 gives distraction1.
 */
fun toBadgeItems(badge: List<Badge>, stringResolver: ResourceHelper) = badge.map { it ->
    BadgeItem(
        image = it.badgeIconRes(),
        description = it.description(stringResolver),
        title = it.badgeSubtitleRes(),
        headline = it.badgeHeadlineRes(),
        progress = it.progress,
        analyticsTag = it.type.toString().replace("brake", "braking", true).plus(it.tier).lowercase()
    )
}



/**
 * Returns exactly four items in the fixed order brake, distraction, speeding, acceleration; TURN
 * and TOTAL badges are ignored. For each type, pickBadge sorts that type's badges by tier from
 * high to low and takes the first with progress 100, or else the last, which is the lowest tier.
 * With tiers 1, 2 and 3 at progress 100, 100 and 40 it returns tier 2; with none complete it
 * returns tier 1. The input must hold at least one badge of each of the four types, since last()
 * on an empty list throws NoSuchElementException.
 */
fun topBadgeItems(
    badge: List<Badge>,
    stringResolver: ResourceHelper
): List<BadgeItem> =
    toBadgeItems(
        listOf(
            pickBadge(badge, DrivingEventType.BRAKE),
            pickBadge(badge, DrivingEventType.DISTRACTION),
            pickBadge(badge, DrivingEventType.SPEEDING),
            pickBadge(badge, DrivingEventType.ACCEL),
        ),
        stringResolver = stringResolver
    )

/**
 * Supplies BadgeItem.title. Tiers 1 and 2 have their own resources, and every other tier value,
 * including 0 or 4, falls to tier 3. This when has no else branch, so a new DrivingEventType value
 * needs a branch here and in each type mapper below.
 */
private fun Badge.badgeSubtitleRes() = when (type) {
    BRAKE -> when (tier) {
        1 -> StringResources.brakeBadgeTier1Title
        2 -> StringResources.brakeBadgeTier2Title
        else -> StringResources.brakeBadgeTier3Title
    }
    DISTRACTION -> when (tier) {
        1 -> StringResources.distractionBadgeTier1Title
        2 -> StringResources.distractionBadgeTier2Title
        else -> StringResources.distractionBadgeTier3Title
    }
    SPEEDING -> when (tier) {
        1 -> StringResources.speedingBadgeTier1Title
        2 -> StringResources.speedingBadgeTier2Title
        else -> StringResources.speedingBadgeTier3Title
    }
    ACCEL -> when (tier) {
        1 -> StringResources.accelBadgeTier1Title
        2 -> StringResources.accelBadgeTier2Title
        else -> StringResources.accelBadgeTier3Title
    }
    TURN -> when (tier) {
        1 -> StringResources.turnBadgeTier1Title
        2 -> StringResources.turnBadgeTier2Title
        else -> StringResources.turnBadgeTier3Title
    }
    TOTAL -> when (tier) {
        1 -> StringResources.totalBadgeTier1Title
        2 -> StringResources.totalBadgeTier2Title
        else -> StringResources.totalBadgeTier3Title
    }
}

/**
 * Only a progress of exactly 100 switches to the tier-specific headline from badgeTitleRes. Any
 * lower value, such as 99, gets the one generic headline for the type, whatever the tier.
 */
private fun Badge.badgeHeadlineRes(): Int {
    return if (progress == 100) {
        badgeTitleRes()
    } else {
        when (type) {
            BRAKE -> ResourceIds.brakeBadgeHeadline
            DISTRACTION -> ResourceIds.distractionBadgeHeadline
            SPEEDING -> ResourceIds.speedingBadgeHeadline
            ACCEL -> ResourceIds.accelBadgeHeadline
            TURN -> ResourceIds.turnBadgeHeadline
            TOTAL -> ResourceIds.totalBadgeHeadline
        }
    }
}

/**
 * Icon resource per type and tier, with the same fallback: any tier other than 1 or 2 uses the
 * tier 3 entry.
 */
private fun Badge.badgeIconRes() = when (type) {
    BRAKE -> when (tier) {
        1 -> StringResources.brakeBadgeTier1Icon
        2 -> StringResources.brakeBadgeTier2Icon
        else -> StringResources.brakeBadgeTier3Icon
    }
    DISTRACTION -> when (tier) {
        1 -> StringResources.distractionBadgeTier1Icon
        2 -> StringResources.distractionBadgeTier2Icon
        else -> StringResources.distractionBadgeTier3Icon
    }
    SPEEDING -> when (tier) {
        1 -> StringResources.speedingBadgeTier1Icon
        2 -> StringResources.speedingBadgeTier2Icon
        else -> StringResources.speedingBadgeTier3Icon
    }
    ACCEL -> when (tier) {
        1 -> StringResources.accelBadgeTier1Icon
        2 -> StringResources.accelBadgeTier2Icon
        else -> StringResources.accelBadgeTier3Icon
    }
    TURN -> when (tier) {
        1 -> StringResources.turnBadgeTier1Icon
        2 -> StringResources.turnBadgeTier2Icon
        else -> StringResources.turnBadgeTier3Icon
    }
    TOTAL -> when (tier) {
        1 -> StringResources.totalBadgeTier1Icon
        2 -> StringResources.totalBadgeTier2Icon
        else -> StringResources.totalBadgeTier3Icon
    }
}

/**
 * Resolves the tier-specific achieved text through the resolver. description calls it only once
 * the required count has reached zero.
 */
private fun Badge.badgeText(stringResolver: ResourceHelper) = when (type) {
    BRAKE -> when (tier) {
        1 -> stringResolver.getFormattedString(StringResources.brakeBadgeTier1Text)
        2 -> stringResolver.getFormattedString(StringResources.brakeBadgeTier2Text)
        else -> stringResolver.getFormattedString(StringResources.brakeBadgeTier3Text)
    }
    DISTRACTION -> when (tier) {
        1 -> stringResolver.getFormattedString(StringResources.distractionBadgeTier1Text)
        2 -> stringResolver.getFormattedString(StringResources.distractionBadgeTier2Text)
        else -> stringResolver.getFormattedString(StringResources.distractionBadgeTier3Text)
    }
    SPEEDING -> when (tier) {
        1 -> stringResolver.getFormattedString(StringResources.speedingBadgeTier1Text)
        2 -> stringResolver.getFormattedString(StringResources.speedingBadgeTier2Text)
        else -> stringResolver.getFormattedString(StringResources.speedingBadgeTier3Text)
    }
    ACCEL -> when (tier) {
        1 -> stringResolver.getFormattedString(StringResources.accelBadgeTier1Text)
        2 -> stringResolver.getFormattedString(StringResources.accelBadgeTier2Text)
        else -> stringResolver.getFormattedString(StringResources.accelBadgeTier3Text)
    }
    TURN -> when (tier) {
        1 -> stringResolver.getFormattedString(StringResources.turnBadgeTier1Text)
        2 -> stringResolver.getFormattedString(StringResources.turnBadgeTier2Text)
        else -> stringResolver.getFormattedString(StringResources.turnBadgeTier3Text)
    }
    TOTAL -> when (tier) {
        1 -> stringResolver.getFormattedString(StringResources.totalBadgeTier1Text)
        2 -> stringResolver.getFormattedString(StringResources.totalBadgeTier2Text)
        else -> stringResolver.getFormattedString(StringResources.totalBadgeTier3Text)
    }
}

/**
 * Despite its name this yields ResourceIds headline entries. It is reached only through
 * badgeHeadlineRes for badges at progress 100, so it feeds BadgeItem.headline rather than title.
 */
private fun Badge.badgeTitleRes() = when (type) {
    BRAKE -> when (tier) {
        1 -> ResourceIds.brakeBadgeTier1Headline
        2 -> ResourceIds.brakeBadgeTier2Headline
        else -> ResourceIds.brakeBadgeTier3Headline
    }
    DISTRACTION -> when (tier) {
        1 -> ResourceIds.distractionBadgeTier1Headline
        2 -> ResourceIds.distractionBadgeTier2Headline
        else -> ResourceIds.distractionBadgeTier3Headline
    }
    SPEEDING -> when (tier) {
        1 -> ResourceIds.speedingBadgeTier1Headline
        2 -> ResourceIds.speedingBadgeTier2Headline
        else -> ResourceIds.speedingBadgeTier3Headline
    }
    ACCEL -> when (tier) {
        1 -> ResourceIds.accelBadgeTier1Headline
        2 -> ResourceIds.accelBadgeTier2Headline
        else -> ResourceIds.accelBadgeTier3Headline
    }
    TURN -> when (tier) {
        1 -> ResourceIds.turnBadgeTier1Headline
        2 -> ResourceIds.turnBadgeTier2Headline
        else -> ResourceIds.turnBadgeTier3Headline
    }
    TOTAL -> when (tier) {
        1 -> ResourceIds.totalBadgeTier1Headline
        2 -> ResourceIds.totalBadgeTier2Headline
        else -> ResourceIds.totalBadgeTier3Headline
    }
}

/**
 * Recomputes the same threshold minus current value as description. When exactly one is left, a
 * singular string without arguments is used. Any other value is passed as the format argument, so
 * threshold 10 with current 7 formats the remaining text with 3.
 */
private fun Badge.badgeCountText(stringResolver: ResourceHelper) = (threshold - current).let { required ->
    if (required == 1) {
        when (type) {
            BRAKE -> stringResolver.getFormattedString(StringResources.brakeBadgeOneRemainingText)
            DISTRACTION -> stringResolver.getFormattedString(StringResources.distractionBadgeOneRemainingText)
            SPEEDING -> stringResolver.getFormattedString(StringResources.speedingBadgeOneRemainingText)
            ACCEL -> stringResolver.getFormattedString(StringResources.accelBadgeOneRemainingText)
            TURN -> stringResolver.getFormattedString(StringResources.turnBadgeOneRemainingText)
            TOTAL -> stringResolver.getFormattedString(StringResources.totalBadgeOneRemainingText)
        }
    } else {
        // Negative values also reach this branch when current exceeds threshold.
        when (type) {
            BRAKE -> stringResolver.getFormattedString(StringResources.brakeBadgeRemainingText, required)
            DISTRACTION -> stringResolver.getFormattedString(StringResources.distractionBadgeRemainingText, required)
            SPEEDING -> stringResolver.getFormattedString(StringResources.speedingBadgeRemainingText, required)
            ACCEL -> stringResolver.getFormattedString(StringResources.accelBadgeRemainingText, required)
            TURN -> stringResolver.getFormattedString(StringResources.turnBadgeRemainingText, required)
            TOTAL -> stringResolver.getFormattedString(StringResources.totalBadgeRemainingText, required)
        }
    }
}
