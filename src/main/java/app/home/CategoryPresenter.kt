/*
 * Drives a category screen: each onResume requests a brand's category list and a marketing offer,
 * maps each result with mapCategories or mapOffer, and hands it to the Display2, while user
 * actions go to the Router. display and router are lateinit, so attach must run before onResume or
 * any handler, or Kotlin throws UninitializedPropertyAccessException. Both requests have empty
 * error handlers, so a failed load leaves the screen without data and without an error message.
 */
package app.home

import app.account.state.ContextInitializer
import annotations.ObservedAnnotation
import app.catalogue.ProductTile
import app.geo.mapCategories
import app.geo.mapOffer
import app.lifecycle.SingleSubscriber
import app.content.model.Offer
import app.target2.GetOffer
import au.com.mivozo.marketplace.base.domain.target.enumeration.AnalyticsTarget
import au.com.mivozo.marketplace.common.application.ExtendedLifecycleListener
import brandresponse.parseBrand
import brands.BrandRequest
import category.ProductCategory
import chat.navigation.SessionRepository
import marketplace.model.Brand

class CategoryPresenter(
    private val getOfferUseCase: GetOffer,
    private val navigationComponent: ContextInitializer,
    private val usecaseRouterComponent: SessionRepository
) : ExtendedLifecycleListener {

    private lateinit var display: Display2

    private lateinit var router: Router

    // Load failures are ignored
    @ObservedAnnotation
    private val brandSubscriptions = SingleSubscriber(::onCategoryListSuccess, {})

    private fun loadBrand() {
        // Loading is shown when the request is subscribed and hidden in doFinally. In RxJava that
        // runs after the success or error callback, or on disposal, so hideLoading comes after
        // showBrand.
        brandSubscriptions.subscribe(
            usecaseRouterComponent.loadBrands(BrandRequest.valueOf(parseBrand("AAMI").name))
                .doOnSubscribe { display.showLoading() }
                .doFinally { display.hideLoading() }
        )
    }

    @ObservedAnnotation
    private val offerSubscriptions = SingleSubscriber(::onOfferSuccess, {})

    private fun loadOffer() {
        offerSubscriptions.subscribe(
            getOfferUseCase.getOffer(AnalyticsTarget.MARKETPLACE)
                .doOnSubscribe { display.showLoading() }
                .doFinally { display.hideLoading() }
        )
    }

    fun attach(
        display: Display2,
        router: Router
    ) {
        this.display = display
        this.router = router
    }

    fun onCategorySelected(categoryName: String, type: ProductCategory) {
        // The category opens with the same parsed brand that loadBrand requests, so the categories
        // shown and the one opened refer to one brand.
        router.openCategory(navigationComponent, categoryName, type, parseBrand("AAMI"))
    }

    fun onHomeClicked() {
        display.hideCatalogue()
        router.openHome(navigationComponent)
    }

    override fun onResume() {
        super.onResume()

        loadBrand()

        loadOffer()
    }

    private fun onCategoryListSuccess(brand: Brand) {
        display.showBrand(mapCategories(brand.categories))
    }

    private fun onOfferSuccess(offer: Offer) {
        display.showOffer(mapOffer(offer))
    }

    fun onOptionsItemSelected(itemId: Int) {
        // Only the toolbar home id navigates back; any other item id is ignored.
        if (android.R.id.home == itemId) {
            router.goBack()
        }
    }

    fun onRetry() {
        display.showError()
    }
    override fun onPause() {
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * showOffer takes an Offer from a different package than the one the use case returns, and
     * mapOffer converts between the two.
     */
    interface Display2 {
        fun showOffer(offer: app.insurance.model2.Offer)
        fun hideLoading()
        fun showLoading()
        fun showError()
        fun hideCatalogue()
        fun showBrand(categories: List<ProductTile>)
    }

    interface Router {
        /**
         * Takes brand.Brand, not the marketplace.model.Brand loaded in onCategoryListSuccess;
         * callers pass the value from parseBrand.
         */
        fun openCategory(navigationComponent: ContextInitializer, categoryName: String, type: ProductCategory, brand: brand.Brand)
        fun goBack()
        fun openHome(navigationComponent: ContextInitializer)
    }
}
