/*
 * Fetches trend scores and turns each emission into chart state for a trends screen.
 * `refreshTrends` and `onReleaseHook` subscribe to a new `getTrendScores` stream, and `onExitHook`
 * calls `subscribeIfNeeded`. Every emission goes through `onGetTrends`, which publishes ChartData
 * only when the saved flag is true and the data holds more than one date; otherwise it publishes
 * Unavailable. Errors are logged and set Error. Two more streams run independently: one-off
 * show-trends requests through `trendsEvents`, and sheet content for a chosen category through
 * `trendInfo`.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import au.com.mivozo.marketplace.base.domain.analytics.MotorConnectAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import app.insights.TrendScore
import au.com.mivozo.marketplace.common.application.BaseViewModel

import annotations.ObservedAnnotation
import app.driving.ScoreCategory
import app.livedata.SingleEventLiveData
import app.livedata.asLiveData
import app.insights2.toTrendItems
import app.insights2.trendDateRange
import app.insights2.trendSheetContent
import app.analytics.Analytics2
import app.lifecycle.ObservableSubscriber
import app.trip.TrendScoreItem

import telematics.settings.GetTrendScoresUseCase

class TrendsViewModel(
    private val getTrendScoreUseCase: GetTrendScoresUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    savedStateHandle: SavedStateHandle,
    private val dynatraceRepository: Analytics2,
    ) :  BaseViewModel() {

    /**
     * `SingleEventLiveData` carries the show-trends request as a one-off event, exposed read-only
     * through `asLiveData`.
     */
    private val trendEvents: SingleEventLiveData<ViewState.ShowTrendsRequested> = SingleEventLiveData()
    private val trendEventsLive: LiveData<ViewState.ShowTrendsRequested> = trendEvents.asLiveData()

    private val mutableState = MutableLiveData<ViewState>()

    /**
     * Null when the key is absent. Because `onGetTrends` compares it with `true`, null behaves
     * like false and yields Unavailable.
     */
    private val hasScoreItem: Boolean? by lazy { savedStateHandle.get<Boolean>("has_score_item_extra") }

    private val mutableTrendInfo = MutableLiveData<ViewState.TrendInfo>()

    @ObservedAnnotation
    private val trendScoreFetcher =
        ObservableSubscriber(
            onNext = ::onGetTrends,
            onError = ::onError
        )

    override fun onExitHook() {
        super.onExitHook()
        trendScoreFetcher.subscribeIfNeeded()
    }

    val trendsEvents: LiveData<ViewState.ShowTrendsRequested> get() = trendEventsLive

    val state: LiveData<ViewState> get() = mutableState

    val trendInfo: LiveData<ViewState.TrendInfo> get() = mutableTrendInfo

    fun refreshTrends(){
        trendScoreFetcher.subscribe(getTrendScoreUseCase.getTrendScores())
    }

    /**
     * Each release publishes the page event and starts a fresh fetch, replacing the earlier
     * subscription.
     */
    override fun onReleaseHook() {
        super.onReleaseHook()
        publishAnalyticsUseCase.publish(MotorConnectAnalyticsEvents.TRENDS_PAGE)
        trendScoreFetcher.subscribe(getTrendScoreUseCase.getTrendScores())
    }

    /**
     * Sheet content goes to its own stream, so selecting a category leaves the chart state
     * unchanged.
     */
    fun selectTrendType(trendType: ScoreCategory) {
        mutableTrendInfo.value = trendSheetContent(trendType)
    }

    private fun readHasScoreItem(): Boolean? {
        return hasScoreItem
    }

    /**
     * Only the first item's date scores are counted. For example, two dates gives true, while one
     * date or an empty list gives false.
     */
    private fun hasMultipleScores(list: List<TrendScoreItem>): Boolean {
        return (list.firstOrNull()?.dateScores?.size ?: 0) > 1
    }

    fun requestTrends() {
        trendEvents.value = ViewState.ShowTrendsRequested
    }

    private fun onError(throwable: Throwable) {
        dynatraceRepository.logException("CMT - Error on fetching Trends", throwable = throwable)
        mutableState.value = ViewState.Error
    }


    private fun onGetTrends(trendScore: TrendScore) {
        val trendItems = toTrendItems(trendScore)
        // For example, with the flag true and a first item holding three dates, the date range is
        // computed and ChartData is emitted. With the flag null, Unavailable is emitted even when
        // data exists.
        if (readHasScoreItem() == true && hasMultipleScores(trendItems)) {
            trendDateRange(trendScore).let { (dateRangeDisplay, accessibleDateRange) ->
                mutableState.value = ViewState.ChartData(
                    scores = trendItems,
                    dateRange = dateRangeDisplay,
                    accessibleDateRange = accessibleDateRange
                )
            }
        } else {
            mutableState.value = ViewState.Unavailable
        }

    }

    sealed class ViewState{
        /**
         * This state is only sent through `trendEvents`, never through `mutableState`.
         */
        object ShowTrendsRequested : ViewState()
        data class ChartData(
            val scores: List<TrendScoreItem>,
            val dateRange: String,
            val accessibleDateRange: String
        ) : ViewState(){
            /**
             * Labels the output as SetChartData rather than using the class name.
             */
            override fun toString(): String {
                return "SetChartData(scores=$scores, dateRange=$dateRange, accessibleDateRange=$accessibleDateRange)"
            }
        }

        object Unavailable : ViewState()

        object Error : ViewState()



        /**
         * Nested in `ViewState` but not a subtype of it; it is delivered only through `trendInfo`.
         */
        data class TrendInfo(
            @StringRes val titleResId: Int,
            @StringRes val messageResId: Int,
            val tag: String
        )
    }


    private companion object
}
