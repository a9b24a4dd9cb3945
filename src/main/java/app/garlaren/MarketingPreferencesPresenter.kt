/*
 * Drives a marketing preferences screen. It sends either an opt-out-of-all request or an
 * own-brand-only request through SessionRepository, and reports progress, errors and completion to
 * a display and a router. attach must run before any other call, since both the display and the
 * router are lateinit. Each submission chains the request with a fixed 2000 ms loading phase,
 * after which router.onComplete runs on the main thread; a failure in either step goes to
 * forwardError. On start it publishes a page analytics event and shows one brand link, and on
 * pause it cancels pending subscriptions.
 */
package app.garlaren

import app.account.state.ContextInitializer
import app.error.XmlFailure
import app.links.AppUrl
import au.com.mivozo.marketplace.base.domain.analytics.MarketingPreferencesAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener
import chat.navigation.SessionRepository
import consent.MarketingPreferences
import consent.MarketingPreferences.MarketingChannel
import consent.MarketingConsentType as ConsentType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.net.URI
import java.util.concurrent.TimeUnit

class MarketingPreferencesPresenter(
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val navigationComponent: ContextInitializer,
    private val usecaseRouterComponent: SessionRepository
) : LifecycleListener {

    private lateinit var display: MarketingPreferencesDisplay
    private lateinit var router: MarketingPreferencesRouter

    /**
     * Both start out already disposed, so the first dispose call in optOutAll or optInOwnBrandOnly
     * does nothing.
     */
    private var optInSubscription: Disposable = Disposable.disposed()
    private var optOutSubscription: Disposable = Disposable.disposed()

    /**
     * Each holds its built chain until it finishes; doFinally and onStop set it back to null.
     */
    private var optOutRequest: Completable? = null
    private var optInRequest: Completable? = null

    fun attach(display: MarketingPreferencesDisplay, router: MarketingPreferencesRouter) {
        this.display = display
        this.router = router
    }

    fun openUrl(url: URI) {
        router.openUrl(url)
    }

    fun submitPreferences(optOut: Boolean) {

        display.clearMessages()

        // optOut true sends the all-channels opt-out; false sends the own-brand-only preferences.
        if (optOut) optOutAll() else optInOwnBrandOnly()
    }

    private fun optOutAll() {
        // Disposing the previous subscription first means a repeated submit cancels the earlier
        // chain instead of running two at once.
        optOutSubscription.dispose()
        // The chain runs in order: showSubmitting on subscribe, the repository call,
        // delayedLoading showing loading for 2000 ms, then router.onComplete. An error calls
        // forwardError with optout true.
        optOutRequest = usecaseRouterComponent.setMarketingPreferencesOptOutAll()
            .doOnSubscribe { display.showSubmitting() }
            .andThen(delayedLoading())
            .doFinally { optOutRequest = null }
        optOutRequest?.let {
            optOutSubscription = it.subscribe(router::onComplete) { error -> forwardError(error, true) }
        }
    }

    private fun optInOwnBrandOnly() {
        optInSubscription.dispose()
        // Sends a MarketingPreferences whose first argument is false and whose five channels
        // (mail, phone, email, SMS and online) are each set to false.
        optInRequest = usecaseRouterComponent.setMarketingPreferencesMivozoOnly(
            MarketingPreferences(
                false,
                listOf(
                    MarketingChannel(ConsentType.MAIL_CONSENT_TYPE.consentType, false),
                    MarketingChannel(ConsentType.PHONE_CONSENT_TYPE.consentType, false),
                    MarketingChannel(ConsentType.EMAIL_CONSENT_TYPE.consentType, false),
                    MarketingChannel(ConsentType.SMS_CONSENT_TYPE.consentType, false),
                    MarketingChannel(ConsentType.ONLINE_CONSENT_TYPE.consentType, false)
                )
            )
        )
            .doOnSubscribe { display.showSubmitting() }
            .andThen(delayedLoading())
            .doFinally { optInRequest = null }
        optInRequest?.let {
            optInSubscription = it.subscribe(router::onComplete) { error -> forwardError(error, false) }
        }
    }

    fun optOut() {
        optOutAll()
    }

    fun optIn() {
        optInOwnBrandOnly()
    }

    /**
     * Disposing stops callbacks into the display and router. If pause comes within the 2000 ms
     * delay, the completion never reaches the router.
     */
    override fun onPause() {
        optInSubscription.dispose()
        optOutSubscription.dispose()
    }

    /**
     * Only drops the stored chains; cancelling them is left to onPause.
     */
    override fun onStop() {
        optInRequest = null
        optOutRequest = null
    }
    override fun onStart() {

        publishAnalyticsUseCase.publish(MarketingPreferencesAnalyticsEvents.MARKETING_CONSENT_OPTOUT_PAGE)

        val brands = listOf(
            AppUrl.OUR_BRANDS.toUri()
        )

        display.showBrandLinks(brands)
    }

    fun openNavigation() {
        router.navigateTo(navigationComponent)
    }

    /**
     * Calls hideLoading, then shows the validation error for an XmlFailure and the generic error
     * for anything else, passing on whether the failed action was the opt-out.
     */
    private fun forwardError(e: Throwable, optout: Boolean) {
        display.hideLoading()
        when (e) {
            is XmlFailure -> display.showValidationError(optOut = optout)
            else -> display.showGenericError(optOut = optout)
        }
    }

    /**
     * Its doOnSubscribe runs only when andThen subscribes, after the repository call has
     * completed, and it calls hideLoading then showLoading. The delay runs on the computation
     * scheduler, and observeOn returns completion to the main thread. For example, a request that
     * finishes at 300 ms reaches router.onComplete at about 2300 ms.
     */
    private fun delayedLoading(): Completable =
        Completable.complete()
            .hide()
            .delay(LOADING_DELAY_MILLIS, TimeUnit.MILLISECONDS, Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { display.hideLoading(); display.showLoading() }

    interface MarketingPreferencesDisplay {
        fun showLoading()
        fun showSubmitting()
        fun hideLoading()
        fun showValidationError(optOut: Boolean)
        fun showGenericError(optOut: Boolean)
        fun showBrandLinks(links: List<URI>)
        fun clearMessages()
    }

    interface MarketingPreferencesRouter {
        fun navigateTo(component: ContextInitializer)
        fun openUrl(url: URI)
        fun onComplete()
    }

    private companion object {
        const val LOADING_DELAY_MILLIS = 2000L
    }

}
