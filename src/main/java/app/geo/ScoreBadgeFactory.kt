package app.geo

import au.com.mivozo.marketplace.common.application.ResourceHelper
import com.talvario.sdk.types.UserSummary
import profile.Banner
import profile.ScoreSummary
import app.res.StringResources
import units.roundScore
import util.formatDistance

/**
 * Every tier holds four badges and pickBadge indexes each with the same badgeIndex, so all four
 * lists must keep the same size.
 */
private val lowScoreBadges =
  listOf(
    Banner(
      title = StringResources.lowScoreBadgeTitle1,
      message = StringResources.lowScoreBadgeMessage1,
    ),
    Banner(
      title = StringResources.lowScoreBadgeTitle2,
      message = StringResources.lowScoreBadgeMessage2,
    ),
    Banner(
      title = StringResources.lowScoreBadgeTitle3,
      message = StringResources.lowScoreBadgeMessage3,
    ),
    Banner(
      title = StringResources.lowScoreBadgeTitle4,
      message = StringResources.lowScoreBadgeMessage4,
    ),
  )

private val mediumScoreBadges =
  listOf(
    Banner(
      title = StringResources.mediumScoreBadgeTitle1,
      message = StringResources.mediumScoreBadgeMessage1,
    ),
    Banner(
      title = StringResources.mediumScoreBadgeTitle2,
      message = StringResources.mediumScoreBadgeMessage2,
    ),
    Banner(
      title = StringResources.mediumScoreBadgeTitle3,
      message = StringResources.mediumScoreBadgeMessage3,
    ),
    Banner(
      title = StringResources.mediumScoreBadgeTitle4,
      message = StringResources.mediumScoreBadgeMessage4,
    ),
  )

private val highScoreBadges =
  listOf(
    Banner(
      title = StringResources.highScoreBadgeTitle1,
      message = StringResources.highScoreBadgeMessage1,
    ),
    Banner(
      title = StringResources.highScoreBadgeTitle2,
      message = StringResources.highScoreBadgeMessage2,
    ),
    Banner(
      title = StringResources.highScoreBadgeTitle3,
      message = StringResources.highScoreBadgeMessage3,
    ),
    Banner(
      title = StringResources.highScoreBadgeTitle4,
      message = StringResources.highScoreBadgeMessage4,
    ),
  )

private val topScoreBadges =
  listOf(
    Banner(
      title = StringResources.topScoreBadgeTitle1,
      message = StringResources.topScoreBadgeMessage1,
    ),
    Banner(
      title = StringResources.topScoreBadgeTitle2,
      message = StringResources.topScoreBadgeMessage2,
    ),
    Banner(
      title = StringResources.topScoreBadgeTitle3,
      message = StringResources.topScoreBadgeMessage3,
    ),
    Banner(
      title = StringResources.topScoreBadgeTitle4,
      message = StringResources.topScoreBadgeMessage4,
    ),
  )

// Picks the badge at the given index from the tier that matches the score
private fun pickBadge(
  score: Int,
  index: Int,
): Banner {
  // Tiers: 95 and above is top, 90 to 94 high, 85 to 89 medium, anything lower low. An index
  // outside 0..3 throws IndexOutOfBoundsException.
  return when {
    score >= 95 -> topScoreBadges[index]
    score in 90..94 -> highScoreBadges[index]
    score in 85..89 -> mediumScoreBadges[index]
    else -> lowScoreBadges[index]
  }
}

/**
 * The available-score placeholder carries an accessibility description; the other placeholder
 * offers a button instead.
 */
private fun placeholderBadge(availableScoreEnabled: Boolean): Banner {
  return if (availableScoreEnabled) {
    Banner(
      title = StringResources.availableScorePlaceholderTitle,
      message = StringResources.availableScorePlaceholderMessage,
      descriptionAccessibility = StringResources.availableScorePlaceholderDescription,
    )
  } else {
    Banner(
      title = StringResources.scorePlaceholderTitle,
      message = StringResources.scorePlaceholderMessage,
      button = StringResources.scorePlaceholderButton,
    )
  }
}

fun buildScoreSummary(
  userSummary: UserSummary,
  resourceResolverComponent: ResourceHelper,
  badgeIndex: Int,
  availableScoreEnabled: Boolean,
): ScoreSummary {
  return when {
    // A zero or negative score shows the placeholder even when trip metrics exist.
    userSummary.score <= 0.0 -> {
      emptyScoreSummary(resourceResolverComponent, availableScoreEnabled)
    }
    // A positive score without trip metrics also ends in the empty summary.
    userSummary.tripMetrics != null -> {
      val tripMetrics = userSummary.tripMetrics

      // The rounded value drives the shown score, the title and the badge tier, so a score that
      // rounds to 94 gets a high badge.
      val scoreVal = roundScore(userSummary.score)
      val score = scoreVal.toString()
      val trips = tripMetrics.userScoreTrips.toString()
      val distance = tripMetrics.userScoreKm.formatDistance()

      ScoreSummary.ScoreSummaryScored(
        scoreValue = scoreVal,
        score = score,
        trips = trips,
        distance = distance,
        scoreTitle =
          resourceResolverComponent.getFormattedString(
            StringResources.scoreSummaryTitle,
            scoreVal,
          ),
        description =
          resourceResolverComponent.getFormattedString(
            StringResources.scoreSummaryDescription,
            distance,
            tripMetrics.userScoreTrips.toString(),
          ),
        badge = pickBadge(scoreVal, badgeIndex),
      )
    }
    else -> {
      emptyScoreSummary(resourceResolverComponent, availableScoreEnabled)
    }
  }
}

/**
 * Stricter than buildScoreSummary: it returns false whenever availableScoreEnabled is set, even if
 * a scored summary would be built.
 */
fun hasValidScore(userSummary: UserSummary, availableScoreEnabled: Boolean): Boolean {
  return !availableScoreEnabled && userSummary.score > 0 && userSummary.tripMetrics != null
}

/**
 * Score and trips show a dash, while the description is filled with "0" for both distance and
 * trips.
 */
private fun emptyScoreSummary(resourceResolverComponent: ResourceHelper, availableScoreEnabled: Boolean): ScoreSummary.ScoreSummaryUnscored {
  return ScoreSummary.ScoreSummaryUnscored(
    scoreValue = 0,
    score = "-",
    trips = "-",
    scoreTitle = resourceResolverComponent.getFormattedString(
      StringResources.emptyScoreSummaryTitle,
    ),
    description =
      resourceResolverComponent
        .getFormattedString(
          StringResources.scoreSummaryDescription,
          "0",
          "0",
        ),
    badge = placeholderBadge(availableScoreEnabled),
  )
}
