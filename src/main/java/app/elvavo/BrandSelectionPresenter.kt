/*
 * Presenter for a brand-choice screen that turns view taps into router calls. attach must run
 * before onStart or any click handler, because router and display are lateinit and reading them
 * earlier throws UninitializedPropertyAccessException. Each onStart publishes the screen analytics
 * event, then touches the view only when configuration.iprFlag is false.
 */
package app.elvavo

import au.com.mivozo.marketplace.base.domain.analytics.ElvaVoAnalyticEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import brand.Brand

class BrandSelectionPresenter(
    private val publishAnalytics: PublishAnalyticsUseCase,
    private val configuration: AppConfig
) : LifecycleListener {
    private lateinit var router: BrandSelectionRouter
    private lateinit var display: BrandSelectionView

    /**
     * Calling attach again replaces both references, so later calls go to the newest router and
     * view.
     */
    fun attach(router: BrandSelectionRouter, display: BrandSelectionView) {
        this.router = router
        this.display = display
    }

    override fun onStart() {
        publishAnalytics.publish(ElvaVoAnalyticEvents.AddPolicy.REGISTRATION_BRAND_SELECTION_SCREEN)
        // When iprFlag is true, neither call runs, so the list stays hidden and loading stays
        // visible.
        if (!configuration.iprFlag) {
            display.showBrandList()
            display.hideLoading()
        }
    }

    fun onBackClicked() {
        router.navigateBack()
    }

    /**
     * Each click handler passes one fixed Brand constant, so adding a brand needs a new handler
     * here.
     */
    fun onAamiClicked() {
        router.navigateToBrand(Brand.AAMI)
    }

    fun onApiaClicked() {
        router.navigateToBrand(Brand.APIA)
    }

    fun onBingleClicked() {
        router.navigateToBrand(Brand.BINGLE)
    }

    fun onCilClicked() {
        router.navigateToBrand(Brand.CIL)
    }

    fun onGioClicked() {
        router.navigateToBrand(Brand.GIO)
    }

    fun onShannonsClicked() {
        router.navigateToBrand(Brand.SHANNONS)
    }

    fun onMivozoClicked() {
        router.navigateToBrand(Brand.MIVOZO)
    }

    interface BrandSelectionView {
        fun showBrandList()
        fun hideLoading()
    }

    interface BrandSelectionRouter {
        fun navigateToBrand(brand: Brand)
        fun navigateBack()
    }
}
