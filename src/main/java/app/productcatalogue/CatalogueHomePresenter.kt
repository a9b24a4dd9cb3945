/*
 * Runs a catalogue home screen with a fixed row of brand tabs, a header for the selected brand and
 * category tiles, all built from a brand map that is loaded asynchronously. attach must run before
 * any other call, because display and router are lateinit. Loading goes through brandMapCache: on
 * success the map is stored and the header and tiles are redrawn; on failure the error and empty
 * states are shown and the catalogue cache is cleared. selectedBrand is the shared state read by
 * navigation, analytics, the header and the tiles.
 */
package app.productcatalogue

import au.com.mivozo.marketplace.base.domain.analytics.ProductCatalogueAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import app.product.mapping.getBrandLogo
import app.lifecycle.SingleSubscriber
import annotations.ObservedAnnotation as Observed
import brand.Brand
import category.ProductCategory
import marketplace.model.Brand as BrandCatalogue
import sf.CategoryStrings
import resources.FeatureFlags
import usecase.ClearCatalogueCacheUseCase
import wf.GetCatalogueBrandMapUseCase
import app.catalogue.ProductTile

class CatalogueHomePresenter(
    private val getCatalogueBrandMapUseCase: GetCatalogueBrandMapUseCase,
    private val clearCatalogueCacheUseCase: ClearCatalogueCacheUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val config: AppConfig,
) : LifecycleListener {
    interface CatalogueHomeDisplay {
        fun showCategories(categories: List<ProductTile>)
        fun showEmptyState()
        fun hideLoading()
        fun refreshView()
        fun showBrands(brands: List<Brand>)
        fun showBrandHeader(logo: Int, description: String)
        fun showLoading()
        fun clearCategories()
        fun showErrorState()
        fun hideContent()
        fun clearBrands()
        fun selectBrandTab(index: Int)
    }

    interface CatalogueHomeRouter {
        fun openCategoryPage(categoryName: String, category: ProductCategory, brand: Brand)
        fun navigateUp()
        fun canNavigateUp(): Boolean
    }

    private companion object {
        /**
         * The order of this list sets the tab indices: highlightBrand converts a brand to its tab
         * position with indexOf.
         */
        private val brands =
            listOf(
                Brand.MIVOZO,
                Brand.AAMI,
                Brand.GIO,
                Brand.APIA,
                Brand.SHANNONS,
                Brand.CIL,
                Brand.BINGLE,
            )
    }

    /**
     * Both loadBrandMap's subscribe and onResume's subscribeIfNeeded deliver their results to
     * these two callbacks.
     */
    @Observed
    private var brandMapCache = SingleSubscriber(
        onSuccess = ::onGetCatalogueBrandMapSuccess,
        onError = ::onGetCatalogueBrandMapFailure,
    )

    /**
     * This is read when a category opens, when analytics are sent and when the header and tiles
     * are built.
     */
    private var selectedBrand: Brand = Brand.MIVOZO

    /**
     * Keys are Brand.name values. The map stays empty until the first load succeeds, so tiles come
     * out empty and the header shows the empty state.
     */
    private var brandMap: Map<String, BrandCatalogue> = emptyMap()

    private lateinit var display: CatalogueHomeDisplay
    private lateinit var router: CatalogueHomeRouter

    fun attach(display: CatalogueHomeDisplay, router: CatalogueHomeRouter) {
        this.display = display
        this.router = router
    }

    fun openCategory(categoryName: String, type: ProductCategory) {
        router.openCategoryPage(categoryName, type, selectedBrand)
    }

    fun initialise() {
        display.showLoading()
        loadBrandMap()
    }

    /**
     * A home page analytics event is sent on every resume, tagged with the brand selected at that
     * moment.
     */
    override fun onResume() {
        brandMapCache.subscribeIfNeeded()
        publishAnalyticsUseCase.publish(ProductCatalogueAnalyticsEvents.buildHomePageAnalyticsEvent(selectedBrand.name))
    }

    /**
     * Tabs are set here, and the map is loaded here as well as in initialise.
     */
    override fun onStart() {
        display.showBrands(brands)

        loadBrandMap()
    }

    fun getAsyncChatMode(): Int {
        return if (config.asyncChatFlag) {
            FeatureFlags.ASYNC
        } else {
            FeatureFlags.SYNC
        }
    }

    /**
     * A null brand is ignored. This only moves the tab and sets selectedBrand; unlike selectBrand,
     * it does not redraw the tiles or the header. A brand missing from brands gives index -1.
     */
    fun highlightBrand(brand: Brand?) {
        brand ?: return
        selectedBrand = brand
        display.selectBrandTab(brands.indexOf(brand))
    }

    /**
     * selectedBrand must be set first, because both redraw steps read it.
     */
    fun selectBrand(brand: Brand) {
        selectedBrand = brand
        refreshCategories()
        updateSelectedBrandHeader()
        publishAnalyticsUseCase.publish(ProductCatalogueAnalyticsEvents.buildHomePageAnalyticsEvent(brand.name))
    }

    fun navigateBack() = router.navigateUp()

    fun canNavigateBack(): Boolean = router.canNavigateUp()

    /**
     * The tile list is built once for the check and again for display. Both builds give the same
     * result because they read the same state.
     */
    private fun refreshCategories() {
        if (buildCategoryItems().isNotEmpty()) {
            display.showLoading()
            display.showCategories(buildCategoryItems())
            display.hideLoading()
        } else {
            display.showEmptyState()
        }
    }

    /**
     * refreshView fires when the subscription starts, and hideLoading fires on both success and
     * error.
     */
    private fun loadBrandMap() {
        brandMapCache.subscribe(
            observable = getCatalogueBrandMapUseCase.execute()
                .doOnSubscribe { display.refreshView() }
                .doOnTerminate { display.hideLoading() },
        )
    }

    /**
     * For example, if GIO is selected, this looks up key "GIO". A missing key or null categories
     * gives an empty list.
     */
    private fun buildCategoryItems(): List<ProductTile> {
        return brandMap[selectedBrand.name]?.categories
            ?.map { ProductTile(it.name, it.type, it.type.titleRes()) }
            ?: emptyList()
    }

    /**
     * The when has no else branch, so every new ProductCategory value needs its own branch here.
     */
    private fun ProductCategory.titleRes(): Int {
        return when (this) {
            ProductCategory.BUSINESS -> CategoryStrings.business
            ProductCategory.PERSONAL_BANKING -> CategoryStrings.personalBanking
            ProductCategory.CAR_VEHICLE -> CategoryStrings.carVehicle
            ProductCategory.HEALTH -> CategoryStrings.health
            ProductCategory.HOME_PROPERTY -> CategoryStrings.homeProperty
            ProductCategory.LIFE_INCOME -> CategoryStrings.lifeIncome
            ProductCategory.TRAVEL -> CategoryStrings.travel
            ProductCategory.BUSINESS_BANKING -> CategoryStrings.businessBanking
            ProductCategory.SUPERANNUATION -> CategoryStrings.superannuation
            ProductCategory.CARAVAN -> CategoryStrings.caravan
            ProductCategory.MOTOR_HOME -> CategoryStrings.motorHome
        }
    }

    /**
     * The throwable itself is not inspected; every failure gets the same handling.
     */
    private fun onGetCatalogueBrandMapFailure(e: Throwable) {
        display.showErrorState()
        display.hideContent()
        display.showEmptyState()
        clearCatalogueCacheUseCase.clear()
    }

    /**
     * The map is stored before the redraw, because the header and tiles read brandMap. The brand
     * tabs are cleared here and are filled again only in onStart.
     */
    private fun onGetCatalogueBrandMapSuccess(map: Map<String, BrandCatalogue>) {
        brandMap = map
        display.clearCategories()
        display.clearBrands()

        updateSelectedBrandHeader()

        refreshCategories()
    }

    /**
     * A non-empty tile list means the selected brand's key exists, so getValue finds it.
     */
    private fun updateSelectedBrandHeader() {
        if (buildCategoryItems().isNotEmpty()) {
            display.showBrandHeader(
                getBrandLogo(selectedBrand),
                brandMap.getValue(selectedBrand.name).description,
            )
        } else {
            display.showEmptyState()
        }
    }
}
