package app.productcatalogue

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import annotations.ObservedAnnotation
import app.auth8.EligibleProductTypeChecker
import app.auth8.ProductTypeChecker
import app.catalogue.FactsWithContentDescriptions as FactWithContentDescription
import app.catalogue.ProductCatalogueItem
import app.elriria.buildActions
import app.elriria.iconFor
import app.lifecycle.SingleSubscriber
import app.product.mapping.getBrandLogo
import app.ui.util.isMarketplaceUri
import app.ui.util.toUri
import app.verification.IdentityParametersProvider
import au.com.mivozo.marketplace.base.domain.analytics.ProductCatalogueAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import brand.Brand
import category.ProductCategory
import java.net.URI
import marketplace.model.FactsWithContentDescriptions
import marketplace.model.Product
import resources.CategoryStrings
import resources.CatalogueDefaults
import resources.FeatureFlags
import resources.ProductCatalogueStrings
import usecase.ClearCatalogueCacheUseCase
import usecase.GetCatalogueProductsUseCase

    /**
     * Presenter for one brand's product catalogue in one category. attachView must run before
     * setCategory, and setCategory before onStart or loadProducts, because these read lateinit
     * fields and throw UninitializedPropertyAccessException until they are set.
     */
    class ProductCataloguePresenter(
        private val isProductSavingsOrEverydayAccountUseCase: EligibleProductTypeChecker,
        private val isProductCatalogueItemBankingUseCase: ProductTypeChecker,
        private val getCatalogueProductsUseCase: GetCatalogueProductsUseCase,
        private val clearCatalogueCacheUseCase: ClearCatalogueCacheUseCase,
        private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
        private val getDeepLinkParametersUseCase: IdentityParametersProvider,
        private val configuration: AppConfig
    ): LifecycleListener {
        private lateinit var display: ProductCatalogueView
        private lateinit var router: ProductCatalogueRouter
        private lateinit var brand: Brand
        private lateinit var categoryName: String
        private lateinit var productItemList: List<ProductCatalogueItem>
        private lateinit var stringResource: StringResolver
        private var selectedIndex: Int? = null
        private var iconRes: Int = 0
        private var bannerRes: Int = 0
        private var selectedProductId: String? = null
        private var accentColorRes: Int = CatalogueDefaults.DEFAULT_ACCENT_COLOR

        /**
         * Read from configuration on each access, so it follows the current async chat flag.
         */
        val chatMode: Int
            get() = when {
                configuration.asyncChatFlag -> FeatureFlags.ASYNC
                else -> FeatureFlags.SYNC
            }


        /**
         * Initialises the view [display] and [router].
         *
         * Also sets the string resource that the presenter will use to get localised strings.
         *
         * @param display Instance of the view.
         * @param router Instance of router.
         * @param stringResource Instance of string resource.
         */
        fun attachView(display: ProductCatalogueView, router: ProductCatalogueRouter, stringResource: StringResolver) {
            this.display = display
            this.router = router
            this.stringResource = stringResource
        }

        /**
         * Stores the [brand] and [categoryName] so that when associated with the lifecycle the
         * presenter can view products based on the [brand] and [categoryName].
         *
         * @param brand Brand.
         * @param categoryName Category.
         */
        fun setCategory(brand: Brand, categoryName: String, categoryType: ProductCategory, selectedId: String?) {
            // Stored before any fetch so that renderProducts can expand this product once the list
            // arrives.
            selectedProductId = selectedId
            // Must precede resolveIconRes, which reads brand.
            storeBrandAndCategory(brand, categoryName)
            resolveIconRes()
            setCategoryIcon(categoryType)
            // Called last, after iconRes and bannerRes have been filled in.
            display.setHeader(iconRes, bannerRes, accentColorRes)
        }

        fun onProductDetailsClicked(detailsUrl: String, name: String) {
            // Marketplace URIs are opened directly without identity parameters. Any other URL goes
            // to product details with the current identity parameters.
            if (detailsUrl.toUri().isMarketplaceUri()) {
                router.openUri(detailsUrl.toUri())
            } else {
                router.openProductDetails(detailsUrl, getDeepLinkParametersUseCase.identityParameters())
            }
            // Published after either navigation path, using the brand stored by setCategory.
            publishAnalyticsUseCase.publish(
                ProductCatalogueAnalyticsEvents.buildProductPageAnalyticsEvent(
                    brand.name,
                    name
                )
            )
        }

        /**
         * Exposes the ability for the view to toggle a product catalogue item when
         * the user selects it.
         *
         * @param position The position of the custom view
         */
        fun selectProduct(position: Int) = toggleProduct(position)

        /**
         * Switches to content before fetching. The fetch then shows and hides loading itself.
         */
        fun loadProducts() {
            display.showContent()
            fetchProducts(brand, categoryName)
        }

        fun openQuoteOrPhone(quoteUrl: String, phoneNumber: String) {
            // An empty quoteUrl means phoneNumber is dialled instead. phoneNumber is not checked
            // here.
            if (quoteUrl.isNotEmpty()) {
                router.openQuoteUrl(quoteUrl, getDeepLinkParametersUseCase.identityParameters())
            } else {
                router.dialPhone(phoneNumber)
            }
        }

        override fun onResume() = productListState.subscribeIfNeeded()

        /**
         * Fetches again on every start, using the brand and category stored by setCategory.
         */
        override fun onStart() {
            fetchProducts(brand, categoryName)
        }

        /**
         * Checks whether the attached router is active.
         *
         * @return true if the router is active
         */
        fun isRouterAttached(): Boolean = router.isActive

        /**
         * Loading is shown on subscribe and hidden on termination, so it is hidden after both
         * success and error.
         */
        private fun fetchProducts(brand: Brand, category: String) {
            val productCatalogueSingle = this.getCatalogueProductsUseCase.getProducts(brand, category)
                .doOnSubscribe { display.showLoading() }
                .doOnTerminate { display.hideLoading() }

            productListState.subscribe(productCatalogueSingle)
        }

        private fun renderProducts() {
            if (productItemList.isEmpty()) {
                display.showEmptyState()
            } else {
                display.showContent()
                display.showProducts(productItemList)
                // Runs after showProducts, so a preselected item leads to a second showProducts
                // with that item expanded.
                selectProductById()
            }
        }

        /**
         * Keeps at most one item expanded. Opening an item first collapses the previously selected
         * one; closing an item leaves selectedIndex pointing at it. A position outside
         * productItemList throws IndexOutOfBoundsException.
         */
        private fun toggleProduct(position: Int) {
            val item = productItemList[position]

            if (!item.expanded) {
                selectedIndex?.let { index -> productItemList[index].expanded = false }
                selectedIndex = position
                display.highlightProduct(position)
            }
            // Runs for both branches, so the tapped item always flips state and the whole list is
            // re-sent to the view.
            item.expanded = !item.expanded
            display.showProducts(productItemList)
        }

        /**
         * Matches against ProductCatalogueItem.name, which holds the product type. With a null
         * selectedProductId or no match, nothing is expanded.
         */
        private fun selectProductById() {
            selectedProductId?.let { id ->
                productItemList.indexOfFirst { it.name == id }.takeIf { it != -1 }?.also {
                    toggleProduct(it)
                }
            }
        }

        fun storeBrandAndCategory(brand: Brand, categoryName: String) {
            this.brand = brand
            this.categoryName = categoryName
        }

        private fun resolveIconRes() {
            iconRes = getBrandLogo(brand)
        }

        private fun setBannerRes(@DrawableRes banner: Int) {
            bannerRes = banner
        }

        /**
         * An expression-bodied when over the enum, so adding a ProductCategory constant fails to
         * compile until it gets a banner here.
         */
        private fun setCategoryIcon(type: ProductCategory) = when (type) {
            ProductCategory.BUSINESS -> setBannerRes(CategoryStrings.BUSINESS)
            ProductCategory.CAR_VEHICLE -> setBannerRes(CategoryStrings.CAR_VEHICLE)
            ProductCategory.HEALTH -> setBannerRes(CategoryStrings.HEALTH)
            ProductCategory.HOME_PROPERTY -> setBannerRes(CategoryStrings.HOME_PROPERTY)
            ProductCategory.LIFE_INCOME -> setBannerRes(CategoryStrings.LIFE_INCOME)
            ProductCategory.TRAVEL -> setBannerRes(CategoryStrings.TRAVEL)
            ProductCategory.PERSONAL_BANKING -> setBannerRes(CategoryStrings.PERSONAL_BANKING)
            ProductCategory.BUSINESS_BANKING -> setBannerRes(CategoryStrings.BUSINESS_BANKING)
            ProductCategory.SUPERANNUATION -> setBannerRes(CategoryStrings.SUPERANNUATION)
            ProductCategory.CARAVAN -> setBannerRes(CategoryStrings.CARAVAN)
            ProductCategory.MOTOR_HOME -> setBannerRes(CategoryStrings.MOTOR_HOME)
        }

        @ObservedAnnotation
        private var productListState = SingleSubscriber(
            onSuccess = ::onGetProductListSuccess,
            onError = ::onGetProductListFailure
        )

        /**
         * Replaces the whole list, so earlier expansion state is lost. An empty result reaches
         * renderProducts and shows the empty state.
         */
        private fun onGetProductListSuccess(productList: List<Product>) {
            productItemList = productList.map { product ->
                ProductCatalogueItem(
                    name = product.type,
                    icon = iconFor(product.type),
                    factsContentDescription = mapFeatures(product.factsWithContentDescriptions),
                    disclaimer = product.disclaimer,
                    disclaimerContentDescription = product.disclaimerContentDescription,
                    actions = buildActions(
                        product = product,
                        detailsTitle = describeProduct(product),
                        isStandard = isProductCatalogueItemBankingUseCase.isSupportedProductType(product.type),
                        isQuoteEnabled = configuration.termDepositOriginationFlag
                    )

                )
            }
            renderProducts()
        }

        /**
         * Eligible savings or everyday types get their own description; every other type gets the
         * default one.
         */
        private fun describeProduct(product: Product): String =
            if (isProductSavingsOrEverydayAccountUseCase.isEligibleProductType(product.type)) {
                stringResource.resolveString(ProductCatalogueStrings.ELIGIBLE_PRODUCT_DESCRIPTION)
            } else {
                stringResource.resolveString(ProductCatalogueStrings.DEFAULT_PRODUCT_DESCRIPTION)
            }

        private fun mapFeatures(features: List<FactsWithContentDescriptions>) =
            features.map { FactWithContentDescription(it.description, it.contentDescription) }

        /**
         * Shows both the error and the empty state, then clears the catalogue cache.
         */
        private fun onGetProductListFailure(error: Throwable) {
            display.showErrorMessage()
            display.showEmptyState()
            clearCatalogueCacheUseCase.clear()
        }

        /**
         * Contract for the view that this presenter controls.
         */
        interface ProductCatalogueView {
            /**
             * Show a loading UI indicating to the user that data is loading.
             */
            fun showLoading()

            /**
             * Hide the loading UI allowing the user to interact with the presenter again.
             */
            fun hideLoading()

            /**
             * Show products from the product list.
             *
             * @param products A list of products.
             */
            fun showProducts(products: List<ProductCatalogueItem>)

            /**
             * Show banner, logo and accent color for specific category.
             *
             * @param icon brand icon.
             * @param banner category banner.
             * @param accentColor Colour that highlights the selection of the item.
             */
            fun setHeader(@DrawableRes icon: Int, @DrawableRes banner: Int, @ColorRes accentColor: Int)

            /**
             * Notify the view that there was a problem loading products
             */
            fun showErrorMessage()

            /**
             * Show the catalogue content to the user
             */
            fun showContent()

            /**
             * Notify the view that the product list is empty.
             */
            fun showEmptyState()

            /**
             * Notify the view that a specific position within the product collection has been chosen.
             *
             * @param position The position of the selected catalogue item
             */
            fun highlightProduct(position: Int)
        }

        interface ProductCatalogueRouter {
            fun openProductDetails(url: String, identityTransientParams: Map<String, String>)

            fun openUri(uri: URI)

            fun openQuoteUrl(url: String, identityTransientParams: Map<String, String>)

            fun dialPhone(number: String)

            val isActive: Boolean
        }

        interface StringResolver {
            fun resolveString(@StringRes id: Int, vararg arguments: Any): String
        }

        private companion object
    }
