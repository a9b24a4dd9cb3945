/*
 * Builds the score summary shown for a user: either a scored summary with rounded score, trip
 * count, distance, accessibility text and a tier badge, or an unscored placeholder.
 * buildScoreSummary is the entry point. It goes to emptyScoreSummary when the score is not
 * positive or trip metrics are missing. Otherwise pickBadge picks a banner from one of four fixed
 * four-entry lists, using the score tier and the caller's index. hasValidScore applies a separate
 * check that also depends on the available-score flag.
 */
package app.geo

import au.com.mivozo.marketplace.common.application.ResourceHelper
import com.talvario.sdk.types.UserSummary
import profile.Banner
import profile.ScoreSummary
import app.res.StringResources
import units.roundScore
import util.formatDistance

/**
 * Used by pickBadge for every score below 85.
 */
private val lowScoreBadges =
  listOf(
    Banner(
      title = StringResources.lowScoreBadgeTitle1,
      description = StringResources.lowScoreBadgeMessage1,
    ),
    Banner(
      title = StringResources.lowScoreBadgeTitle2,
      description = StringResources.lowScoreBadgeMessage2,
    ),
    Banner(
      title = StringResources.lowScoreBadgeTitle3,
      description = StringResources.lowScoreBadgeMessage3,
    ),
    Banner(
      title = StringResources.lowScoreBadgeTitle4,
      description = StringResources.lowScoreBadgeMessage4,
    ),
  )

/**
 * Used for scores 85 to 89.
 */
private val mediumScoreBadges =
  listOf(
    Banner(
      title = StringResources.mediumScoreBadgeTitle1,
      description = StringResources.mediumScoreBadgeMessage1,
    ),
    Banner(
      title = StringResources.mediumScoreBadgeTitle2,
      description = StringResources.mediumScoreBadgeMessage2,
    ),
    Banner(
      title = StringResources.mediumScoreBadgeTitle3,
      description = StringResources.mediumScoreBadgeMessage3,
    ),
    Banner(
      title = StringResources.mediumScoreBadgeTitle4,
      description = StringResources.mediumScoreBadgeMessage4,
    ),
  )

/**
 * Used for scores 90 to 94.
 */
private val highScoreBadges =
  listOf(
    Banner(
      title = StringResources.highScoreBadgeTitle1,
      description = StringResources.highScoreBadgeMessage1,
    ),
    Banner(
      title = StringResources.highScoreBadgeTitle2,
      description = StringResources.highScoreBadgeMessage2,
    ),
    Banner(
      title = StringResources.highScoreBadgeTitle3,
      description = StringResources.highScoreBadgeMessage3,
    ),
    Banner(
      title = StringResources.highScoreBadgeTitle4,
      description = StringResources.highScoreBadgeMessage4,
    ),
  )

/**
 * Used for scores 95 and above.
 */
private val topScoreBadges =
  listOf(
    Banner(
      title = StringResources.topScoreBadgeTitle1,
      description = StringResources.topScoreBadgeMessage1,
    ),
    Banner(
      title = StringResources.topScoreBadgeTitle2,
      description = StringResources.topScoreBadgeMessage2,
    ),
    Banner(
      title = StringResources.topScoreBadgeTitle3,
      description = StringResources.topScoreBadgeMessage3,
    ),
    Banner(
      title = StringResources.topScoreBadgeTitle4,
      description = StringResources.topScoreBadgeMessage4,
    ),
  )

// Picks the badge at the given index from the tier that matches the score
private fun pickBadge(
  score: Int,
  index: Int,
): Banner {
  // Branches are tried top-down: score 92 fails >= 95, matches 90..94 and returns
  // highScoreBadges[index]. Each list has four entries, so index must be 0..3, or the list access
  // throws IndexOutOfBoundsException.
  return when {
    score >= 95 -> topScoreBadges[index]
    score in 90..94 -> highScoreBadges[index]
    score in 85..89 -> mediumScoreBadges[index]
    else -> lowScoreBadges[index]
  }
}

private fun placeholderBadge(availableScoreEnabled: Boolean): Banner {
  // With the flag on, the placeholder sets an accessibility description; with it off, it sets a
  // button label instead.
  return if (availableScoreEnabled) {
    Banner(
      title = StringResources.availableScorePlaceholderTitle,
      description = StringResources.availableScorePlaceholderMessage,
      descriptionAccessibility = StringResources.availableScorePlaceholderDescription,
    )
  } else {
    Banner(
      title = StringResources.scorePlaceholderTitle,
      description = StringResources.scorePlaceholderMessage,
      button = StringResources.scorePlaceholderButton,
    )
  }
}

/**
 * badgeIndex is only used on the scored path, while resourceResolverComponent formats
 * accessibility strings on both paths.
 */
fun buildScoreSummary(
  userSummary: UserSummary,
  resourceResolverComponent: ResourceHelper,
  badgeIndex: Int,
  availableScoreEnabled: Boolean,
): ScoreSummary {
  return when {
    // The score is checked before the metrics, so a user with trip metrics but a score of 0.0
    // still gets the unscored summary.
    userSummary.score <= 0.0 -> {
      emptyScoreSummary(resourceResolverComponent, availableScoreEnabled)
    }
    userSummary.tripMetrics != null -> {
      val tripMetrics = userSummary.tripMetrics

      // The tier is chosen from this rounded value, not the raw score, and the same value is shown
      // and passed to the accessibility title.
      val scoreVal = roundScore(userSummary.score)
      val score = scoreVal.toString()
      val trips = tripMetrics.userScoreTrips.toString()
      val distance = tripMetrics.userScoreKm.formatDistance()

      ScoreSummary.ScoreSummaryScored(
        score = scoreVal,
        scoreDisplay = score,
        trips = trips,
        distance = distance,
        scoreContentDescription =
          resourceResolverComponent.getFormattedString(
            StringResources.scoreSummaryTitle,
            scoreVal,
          ),
        scoreBreakdownContentDescription =
          resourceResolverComponent.getFormattedString(
            StringResources.scoreSummaryDescription,
            distance,
            tripMetrics.userScoreTrips.toString(),
          ),
        banner = pickBadge(scoreVal, badgeIndex),
      )
    }
    else -> {
      // Reached when the score is positive but trip metrics are null.
      emptyScoreSummary(resourceResolverComponent, availableScoreEnabled)
    }
  }
}

fun hasValidScore(userSummary: UserSummary, availableScoreEnabled: Boolean): Boolean {
  // Unlike buildScoreSummary, this returns false whenever availableScoreEnabled is true, even when
  // the score and metrics would produce a scored summary.
  return !availableScoreEnabled && userSummary.score > 0 && userSummary.tripMetrics != null
}

/**
 * Trips and distance show a dash, while the description is filled with "0" for both distance and
 * trips.
 */
private fun emptyScoreSummary(resourceResolverComponent: ResourceHelper, availableScoreEnabled: Boolean): ScoreSummary.ScoreSummaryUnscored {
  // The title takes no format arguments and the banner depends only on the flag, so the result
  // never varies with the user's data.
  return ScoreSummary.ScoreSummaryUnscored(
    score = 0,
    trips = "-",
    distance = "-",
    scoreContentDescription = resourceResolverComponent.getFormattedString(
      StringResources.emptyScoreSummaryTitle,
    ),
    scoreBreakdownContentDescription =
      resourceResolverComponent
        .getFormattedString(
          StringResources.scoreSummaryDescription,
          "0",
          "0",
        ),
    banner = placeholderBadge(availableScoreEnabled),
  )
}
