/*
 * Drives an achievements screen by posting ViewState values to a LiveData that the UI observes.
 * loadBadges hands the badge stream from GetBadgesUseCase to badgesFetcher. The fetcher's
 * callbacks either turn each list into BadgeItems for a BadgeListRefresh, or log the failure and
 * post Error. A badge click publishes an analytics event before posting OpenBottomSheet, while
 * loading, dismiss and return-to-top are plain state posts. badgeList is separate and is read from
 * saved state.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import annotations.ObservedAnnotation
import au.com.mivozo.marketplace.base.domain.analytics.MotorConnectAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.BaseViewModel
import au.com.mivozo.marketplace.common.application.ResourceHelper
import app.trip.BadgeItem
import app.insights2.toBadgeItems
import app.analytics.Analytics2
import app.lifecycle.ObservableSubscriber
import app.insights.Badge
import telematics.settings.GetBadgesUseCase

class AchievementsViewModel(
    savedStateHandle: SavedStateHandle,
    private val stringResolverComponent: ResourceHelper,
    private val getBadgesUseCase: GetBadgesUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val dynatraceRepository: Analytics2
) : BaseViewModel() {

    private val mutableState = MutableLiveData<ViewState>()
    val state = mutableState as LiveData<ViewState>

    /**
     * Read from SavedStateHandle under "badge_list_extra", so it holds whatever was stored there;
     * loadBadges results go to state instead and never update it.
     */
    val badgeList: LiveData<List<BadgeItem>> = savedStateHandle.getLiveData("badge_list_extra")

    /**
     * Ties the private success and error handlers to the badge stream; loadBadges is what gives it
     * a source.
     */
    @ObservedAnnotation
    private val badgesFetcher = ObservableSubscriber<List<Badge>>(
        onNext = ::onGetBadgesSuccess,
        onError = ::onGetBadgesError
    )

    fun showLoading() {
        mutableState.value = ViewState.Loading
    }

    fun dismissBottomSheet() {
        mutableState.value = ViewState.Dismiss
    }

    fun onReturnToTop() {
        mutableState.value = ViewState.ReturnToTop
    }

    /**
     * Builds the event from the badge's analyticsTag plus this class's simple name, and publishes
     * it before the bottom sheet opens.
     */
    fun onBadgeClicked(badgeItem: BadgeItem) {
        val event =
            MotorConnectAnalyticsEvents.buildBadgesAnalyticsEvent(
                badgeItem.analyticsTag,
                AchievementsViewModel::class.simpleName
            )
        publishAnalyticsUseCase.publish(event)
        mutableState.value = ViewState.OpenBottomSheet(badgeItem)
    }

    fun loadBadges() {
        badgesFetcher.subscribe(getBadgesUseCase.getBadges())
        badgesFetcher.subscribeIfNeeded()
    }

    /**
     * Each emitted list replaces the shown list as a whole, converted with toBadgeItems using the
     * ResourceHelper for text.
     */
    private fun onGetBadgesSuccess(list: List<Badge>) {
        mutableState.value =
            ViewState.BadgeListRefresh(toBadgeItems(list, stringResolverComponent))
    }

    /**
     * Logs the throwable with a fixed message, then posts Error so the UI can leave the loading
     * state.
     */
    private fun onGetBadgesError(e: Throwable) {
        dynatraceRepository.logException("CMT - Error on fetching Badges", throwable = e)
        mutableState.value = ViewState.Error
    }

    sealed class ViewState {
        object Error : ViewState()
        object Loading : ViewState()
        object Dismiss : ViewState()
        data class OpenBottomSheet(val badgeItem: BadgeItem) : ViewState()
        data class BadgeListRefresh(
            val badgeList: List<BadgeItem>
        ) : ViewState()

        object ReturnToTop : ViewState()
    }
}
