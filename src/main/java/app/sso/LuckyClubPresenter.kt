/*
 * Fetches a URL from the lucky-club use case when asked and hands it to a router to open, and
 * publishes an analytics event each time the screen resumes. refreshUrl passes the use case's
 * result to marketingUrl, whose success callback forwards the URI to router.openUrl. setRouter
 * must run before any URL arrives.
 */
package app.sso

import annotations.ObservedAnnotation
import au.com.mivozo.marketplace.base.domain.analytics.RewardsForYouAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener
import app.lifecycle.SingleSubscriber
import app.target2.AamiLuckyClubUseCase
import java.net.URI

class LuckyClubPresenter(
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val getAamiLuckyClubUrlUseCase: AamiLuckyClubUseCase
) : LifecycleListener {

    /**
     * Read only in onMarketingUrlSuccess, so a URL arriving before setRouter throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var router: LuckyClubRouter

    @ObservedAnnotation
    private val marketingUrl: SingleSubscriber<URI>

    init {
        // Errors while fetching the URL are ignored
        marketingUrl = SingleSubscriber(::onMarketingUrlSuccess, {})
    }

    fun setRouter(router: LuckyClubRouter) {
        this.router = router
    }

    fun refreshUrl() {
        // Each call requests the URL again and hands it to marketingUrl.
        marketingUrl.subscribe(getAamiLuckyClubUrlUseCase.getAamiLuckyClubUrl())
    }

    override fun onResume() {
        super.onResume()
        // Fires on every resume, not only the first.
        publishAnalyticsUseCase.publish(RewardsForYouAnalyticsEvents.AAMI_LUCKY_CLUB_TAB)
    }

    private fun onMarketingUrlSuccess(url: URI) {
        router.openUrl(url)
    }

    interface LuckyClubRouter {
        fun openUrl(url: URI)
    }
}
