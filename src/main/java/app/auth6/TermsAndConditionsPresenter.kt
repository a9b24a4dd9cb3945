/*
 * Handles the updated terms-and-conditions screen. On start it publishes a page event and shows
 * the terms link, and the user then accepts or declines. Accepting saves the latest terms version,
 * enables analytics and routes by the flow given to setFlow. Declining disables analytics, starts
 * a soft logout and returns to the splash screen. attach must run before onStart or any handler,
 * since the view and router are late-initialised.
 */
package app.auth6

import app.auth5.AuthPromptType
import app.auth8.SoftLogoutUseCase
import app.auth8.TermsAndConditionsVersionSaver
import app.firebase.AnalyticsDisabler
import app.firebase.AnalyticsEnabler
import app.links.AppUrl
import au.com.mivozo.marketplace.base.domain.analytics.TermsAndConditionsAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener
import java.net.URI

class TermsAndConditionsPresenter(
    private val saveTermsAndConditionsVersionUseCase: TermsAndConditionsVersionSaver,
    private val enableFirebaseAnalyticsUseCase: AnalyticsEnabler,
    private val disableFirebaseAnalyticsUseCase: AnalyticsDisabler,
    private val softLogoutUseCase: SoftLogoutUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase
) : LifecycleListener {

    private lateinit var display: TermsAndConditionsView
    private lateinit var router: TermsAndConditionsRouter
    /**
     * Flow that opened the screen. On accept, null behaves like any value other than LOGIN and
     * leads to the main screen.
     */
    private var flow: AuthPromptType? = null

    fun attach(display: TermsAndConditionsView, router: TermsAndConditionsRouter) {
        this.display = display
        this.router = router
    }

    fun onAccept() {
        // The version is saved and analytics enabled before routing, so both happen on every
        // accept path.
        saveTermsAndConditionsVersionUseCase.saveTermsAndConditionsLatestVersion()
        enableFirebaseAnalyticsUseCase.enableAnalytics()
        when (flow) {
            AuthPromptType.LOGIN -> {
                router.navigateToOnboardingComplete()
            }
            else -> {
                router.navigateToMain()
            }
        }
    }

    fun onDecline() {
        disableFirebaseAnalyticsUseCase.disableAnalytics()
        // The logout result and any error are ignored. Navigation to splash does not wait for the
        // logout to finish.
        softLogoutUseCase.softLogout().subscribe({}, {})
        router.navigateToSplash()
    }

    fun onLinkClicked(url: URI) {
        router.navigateToWebPage(url)
    }

    fun setFlow(authFlow: AuthPromptType?) {
        flow = authFlow
    }

    override fun onStart() {
        publishAnalyticsUseCase.publish(TermsAndConditionsAnalyticsEvents.UPDATE_PAGE)
        // A single link, built from the terms-and-conditions app URL.
        val urls = listOf(AppUrl.TERMS_AND_CONDITIONS.toUri())
        display.showDocumentLinks(urls)
    }

    interface TermsAndConditionsRouter {
        fun navigateToMain()
        fun navigateToSplash()
        fun navigateToOnboardingComplete()
        fun navigateToWebPage(url: URI)
    }

    interface TermsAndConditionsView {
        fun showDocumentLinks(urls: List<URI>)
    }
}
