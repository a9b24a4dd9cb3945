/*
 * Maps driving trend scores into screen content: a bottom sheet description and a label for each
 * score category, one list item per category that has scores, and a pair of date range strings.
 * The date range comes from the first and last entries of the OVERALL series. When that series is
 * absent or empty, it covers the 14 days ending today.
 */
package app.insights2

import androidx.annotation.StringRes
import app.datetime.DateFormatHelper.formatDate
import app.driving.ScoreCategory
import formatting.DatePattern
import app.insights.TrendScore
import app.res.StringResources
import app.trip.TrendScoreItem
import au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel.TrendsViewModel.ViewState.TrendInfo
import java.time.LocalDate

/*
 * Sheet content for the trend type
 */
fun trendSheetContent(trendType: ScoreCategory) =
    when (trendType) {
        // Each category yields its title and body resources plus a tag string of the form
        // category_bottom_sheet. The when is exhaustive, so a new ScoreCategory needs an entry
        // here and in trendLabelRes.
        ScoreCategory.OVERALL ->
            TrendInfo(StringResources.overallSheetTitle, StringResources.overallSheetBody, "overall_bottom_sheet")

        ScoreCategory.ACCELERATION ->
            TrendInfo(StringResources.accelerationSheetTitle, StringResources.accelerationSheetBody, "acceleration_bottom_sheet")

        ScoreCategory.BRAKING ->
            TrendInfo(StringResources.brakingSheetTitle, StringResources.brakingSheetBody, "braking_bottom_sheet")

        ScoreCategory.TURNING ->
            TrendInfo(StringResources.turningSheetTitle, StringResources.turningSheetBody, "turning_bottom_sheet")

        ScoreCategory.SPEEDING ->
            TrendInfo(StringResources.speedingSheetTitle, StringResources.speedingSheetBody, "speeding_bottom_sheet")

        ScoreCategory.DISTRACTION ->
            TrendInfo(StringResources.distractionSheetTitle, StringResources.distractionSheetBody, "distraction_bottom_sheet")
    }
/**
 * Categories whose score list is null or empty are dropped; the rest keep the iteration order of
 * trendScore.data.
 */
fun toTrendItems(
    trendScore: TrendScore,
): List<TrendScoreItem> {
    return trendScore
        .data
        .filter{ !it.value.isNullOrEmpty() }
        .map { (key, value) ->
            TrendScoreItem(
                titleResId = trendLabelRes(key),
                trendType = key,
                dateScores = value
            )
        }
}

@StringRes
fun trendLabelRes(trendType: ScoreCategory) =
    when (trendType) {
        ScoreCategory.TURNING ->
            StringResources.turningTrendLabel
        ScoreCategory.ACCELERATION ->
            StringResources.accelerationTrendLabel
        ScoreCategory.BRAKING ->
            StringResources.brakingTrendLabel
        ScoreCategory.OVERALL ->
            StringResources.overallTrendLabel
        ScoreCategory.SPEEDING ->
            StringResources.speedingTrendLabel
        ScoreCategory.DISTRACTION ->
            StringResources.distractionTrendLabel
    }

/**
 * Returns the same range twice, first joined with a hyphen and then with the word to. The first
 * and last entries are taken as they stand, so the series must already be in date order for start
 * to come before end.
 */
fun trendDateRange(trendScore: TrendScore): Pair<String, String> {
    return trendScore.data[ScoreCategory.OVERALL].run {
        when {
            isNullOrEmpty() -> dateRangeText(LocalDate.now())

            else -> {
                val start = this.first().date
                val end = this.last().date
                val startDate =
                    formatDate(start, DatePattern.AUS_DISPLAY_DATE_SPACED_PATTERN_SHORT_MONTH)
                val endDate =
                    formatDate(end, DatePattern.AUS_DISPLAY_DATE_SPACED_PATTERN_SHORT_MONTH)
                "$startDate - $endDate" to "$startDate to $endDate"
            }
        }
    }
}

/**
 * The end is the given date and the start is 14 days earlier, so the range covers 15 calendar days
 * counting both ends. Inside run, this is the formatted end date.
 */
private fun dateRangeText(date: LocalDate):Pair<String,String> =
    formatDate(date, DatePattern.AUS_DISPLAY_DATE_SPACED_PATTERN_SHORT_MONTH).run {
        date.minusDays(14).let { start ->
            val startDate = formatDate(
                start,
                DatePattern.AUS_DISPLAY_DATE_SPACED_PATTERN_SHORT_MONTH
            )

            "$startDate - $this" to "$startDate to $this"
        }
    }
