/*
 * Presents a list of products that the user can reorder and remove, keeping a domain list of
 * Product and a parallel list of display widgets index-aligned through every move, removal and
 * re-insertion. attach must run before configure, because configure writes to the view and then
 * loads products for the chosen ScreenEditType. A load fills both lists. Each drag, removal or
 * restore changes both lists and then tells the view which position changed. Deletion and order
 * saving run through lifecycle-aware subscribers, and each success or error callback updates the
 * view or navigates back.
 */
package app.creditcard.addproduct

import androidx.annotation.StringRes
import au.com.mivozo.marketplace.base.domain.analytics.ManageAccountsProductsAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails
import editing.ScreenEditType
import app.error.NoticeFailure
import app.error.XmlFailure
import app.datetime.insertDashAfterThirdChar
import io.reactivex.rxjava3.core.Completable
import app.insurance.model.IconTextWidget
import app.util.insertAt
import app.util.moveElement
import app.product.mapping.InsuranceIconMapper
import mapping.displayName
import annotations.ObservedAnnotation
import app.ordering.ProductOrderer
import app.insurance.CombinedProductsProvider
import app.insurance.ProductRemover
import app.banking.InsurancePolicy
import app.banking.LoanAccount
import app.banking.Policy
import app.banking.Product
import app.banking.WealthAccount
import app.res.AppColors
import app.res.StringResources
import schedulers.AppSchedulers
import app.lifecycle.CompletableSubscriber
import app.lifecycle.SingleSubscriber
import java.util.concurrent.TimeUnit

class ProductReorderPresenter(
    private val getProductsForEditingUseCase: CombinedProductsProvider,
    private val removeProductUseCase: ProductRemover,
    private val updateProductOrderingUseCase: ProductOrderer,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase
) : LifecycleListener {

    /**
     * Passed to the ordering use case as persistOrdering when saving, and set from configure's
     * isEditable flag.
     */
    private var isEditing = false
    /**
     * Only onItemMoved sets this, so removing a product alone does not trigger the discard dialog
     * or an ordering save.
     */
    private var hasPendingChanges = false

    interface View {
        fun showLoading()
        fun showLoadingMessage(@StringRes stringId: Int)
        fun showItems(productItems: List<IconTextWidget>)
        fun showRemovedMessage(position: Int)
        fun showLoadNetworkError()
        fun showDeleteNetworkError()
        fun showDeleteServerError()
        fun showLoadError()
        fun showDeleteError()
        fun showOrderingError()
        fun showDiscardDialog()
        fun showRefreshing()
        fun setTitle(@StringRes title: Int)
        fun setSubtitle(@StringRes title: Int)
        fun showMessage(@StringRes errorMessage: Int)
        fun dismissProgress()
        fun notifyItemMoved(fromPosition: Int, toPosition: Int, items: List<IconTextWidget>)
        fun notifyItemRemoved(index: Int, items: List<IconTextWidget>)
        fun notifyItemInserted(index: Int, items: List<IconTextWidget>)
        fun hideLoading()
        fun updateEmptyState()
    }

    interface Router {
        fun navigateBack()
        fun navigateToHelp()
    }

    /**
     * Assigned in configure, which must run before fetchProducts reads it.
     */
    private lateinit var screenEditType: ScreenEditType

    fun attach(display: View, router: Router) {
        this.display = display
        this.router = router
    }

    override fun onResume() {
        // Each of the three subscribers is handed to subscribeIfNeeded when the screen resumes.
        getProductsDisposable.subscribeIfNeeded()
        removeProductDisposable.subscribeIfNeeded()
        updateOrderingDisposable.subscribeIfNeeded()
    }

    fun configure(isEditable: Boolean, screenEditType: ScreenEditType) {
        isEditing = isEditable
        this.screenEditType = screenEditType

        // Accounts-only and insurance-only screens each get a title, a subtitle and their own
        // analytics event. Any other type gets only a title and reuses the products event.
        when (screenEditType) {
            ScreenEditType.ACCOUNTS_ONLY -> {
                display.setTitle(StringResources.reorderAccountsTitle)
                display.setSubtitle(StringResources.reorderAccountsSubtitle)
                publishAnalyticsUseCase.publish(ManageAccountsProductsAnalyticsEvents.MONEY_DIMENSION_REORDER_PAGE)
            }
            ScreenEditType.INSURANCE_ONLY -> {
                display.setSubtitle(StringResources.reorderInsuranceSubtitle)
                display.setTitle(StringResources.reorderInsuranceTitle)
                publishAnalyticsUseCase.publish(ManageAccountsProductsAnalyticsEvents.PRODUCTS_REORDER_PAGE)
            }
            else -> {
                display.setTitle(StringResources.reorderProductsTitle)
                publishAnalyticsUseCase.publish(ManageAccountsProductsAnalyticsEvents.PRODUCTS_REORDER_PAGE)
            }
        }
        // Loading starts only after screenEditType is stored, because fetchProducts decides
        // whether to request accounts only.
        fetchProducts()
    }

    fun onInfoClicked() {
        router.navigateToHelp()
    }

    fun onBackPressed() {
        // Unsaved moves open a discard dialog rather than leaving straight away.
        if (hasPendingChanges) {
            display.showDiscardDialog()
        } else {
            router.navigateBack()
        }
    }

    fun onCancelClicked() {
        router.navigateBack()
    }

    fun onRefresh() {
        display.showRefreshing()
        fetchProducts()
    }

    /**
     * Done and Save share one path, and saveOrdering navigates back itself when there is nothing
     * to save.
     */
    fun onDoneClicked() {
        saveOrdering()
    }

    fun onSaveClicked() {
        saveOrdering()
    }

    /**
     * Removes the row from the UI optimistically before any server call. For example, removing
     * index 2 stores (product, 2) so that a failure can put the product back at index 2. A second
     * request before the first resolves overwrites the stored pair.
     */
    fun onProductRemoveRequested(index: Int) {
        val toBeRemoved = products[index]
        val nextPosition = toBeRemoved to index

        // store until receive the response
        productToDelete = nextPosition

        // minus drops the first element equal to the product, while items is trimmed by the widget
        // at the same index, which keeps the two lists aligned.
        products = products.minus(nextPosition.first)
        items = items.minus(items[index])
        display.notifyItemRemoved(index, items)
        display.updateEmptyState()
    }

    /**
     * Restores the pending product only if it is absent from products, so calling this again does
     * nothing once the product has been put back.
     */
    fun onDeleteCompleted() {
        applyPendingDeletion()
    }

    fun confirmDelete() {
        deleteProduct()
    }

    fun performDelete() {
        deleteProduct()
    }

    /**
     * Both lists are moved with the same indices so that position n in items keeps describing
     * products[n].
     */
    fun onItemMoved(from: Int, to: Int) {
        hasPendingChanges = true
        products = products.moveElement(from, to)
        items = items.moveElement(from, to)
        display.notifyItemMoved(from, to, items)
    }

    /**
     * --------------------------------------------
     *                 PRIVATE
     * --------------------------------------------
     */

    private lateinit var display: View
    private lateinit var router: Router

    private var items : List<IconTextWidget> = listOf()
    private var products: List<Product> = listOf()
    private lateinit var productToDelete: Pair<Product, Int>

    private fun fetchProducts() {
        val isAccountsOnly = screenEditType == ScreenEditType.ACCOUNTS_ONLY
        // The loading indicator is shown on subscribe and hidden after success or error, and the
        // result goes to onGetProductsSuccess or onGetProductsError.
        getProductsDisposable.subscribe(getProductsForEditingUseCase.loadProducts(isAccountsOnly)
            .doOnSubscribe { display.showLoading() }
            .doAfterTerminate { display.hideLoading() }
        )
    }

    @ObservedAnnotation
    private val getProductsDisposable = SingleSubscriber<List<Product>>(::onGetProductsSuccess, ::onGetProductsError)
    @ObservedAnnotation
    private val removeProductDisposable = CompletableSubscriber({}, ::onRemoveProductError)
    @ObservedAnnotation
    private val updateOrderingDisposable = CompletableSubscriber(::onUpdateProductOrderingSuccess, ::onUpdateProductOrderingError)

    /**
     * Replaces both lists wholesale, discarding any local reordering done before a refresh.
     */
    private fun onGetProductsSuccess(products: List<Product>) {
        this.products = products
        items = products.toItems()
        display.showItems(items)
    }

    private fun applyPendingDeletion() {
        if (!products.contains(productToDelete.first)) {
            // put the removed product back at its former position
            val item = productToDelete.first.toItem()
            // Puts the product back at its saved index, so a restored row reappears where it was,
            // and the widget is rebuilt from the product.
            products = products.insertAt(productToDelete.first, productToDelete.second)
            items = items.insertAt(item, productToDelete.second)

            display.notifyItemInserted(productToDelete.second, items)
            display.showRemovedMessage(productToDelete.second)
        }
    }

    /**
     * Requires productToDelete to be set first, otherwise the lateinit read throws. The 1.5 second
     * progress runs only after the delete completes, and the progress view is dismissed on
     * success, error or disposal.
     */
    private fun deleteProduct() {
        removeProductDisposable.subscribe(
            removeProductUseCase.deleteProduct(product = productToDelete.first)
                .doOnSubscribe { display.showMessage(StringResources.removingProduct) }
                .andThen(showDelayedProgress(StringResources.removingProductProgress))
                .doFinally { display.dismissProgress() }
        )
    }

    private fun saveOrdering() {
        // With an empty list or no moves, the screen simply closes without calling the ordering
        // use case.
        if (products.isNotEmpty() && hasPendingChanges) {
            updateOrderingDisposable.subscribe(
                updateProductOrderingUseCase.reorderProducts(products, persistOrdering = isEditing)
                    .doOnSubscribe { display.showMessage(StringResources.savingOrder) }
                    .andThen(showDelayedProgress(StringResources.savingOrderProgress))
                    .doFinally { display.dismissProgress() })
        } else {
            router.navigateBack()
        }
    }

    private fun onGetProductsError(throwable: Throwable) {
        when (throwable) {
            is XmlFailure -> display.showLoadNetworkError()
            else -> display.showLoadError()
        }
    }

    private fun onRemoveProductError(throwable: Throwable) {
        // A failed delete first restores the removed row, then maps XmlFailure to a network error,
        // NoticeFailure to a server error and anything else to a generic error.
        applyPendingDeletion()
        when (throwable) {
            is XmlFailure -> display.showDeleteNetworkError()
            is NoticeFailure -> display.showDeleteServerError()
            else -> display.showDeleteError()
        }
    }

    private fun onUpdateProductOrderingError(throwable: Throwable) {
       display.showOrderingError()
    }

    private fun onUpdateProductOrderingSuccess() {
        router.navigateBack()
    }

    /**
     * Dismisses any previous progress, shows the given message, then completes after 1500 ms on
     * the progress scheduler. Chained with andThen, this holds the success callback back by that
     * delay.
     */
    private fun showDelayedProgress(@StringRes message: Int): Completable {
        return Completable.complete()
            .delay(1500L, TimeUnit.MILLISECONDS, AppSchedulers.progressScheduler())
            .doOnSubscribe {
                display.dismissProgress()
                display.showLoadingMessage(message)
            }
    }

    private fun List<Product>.toItems(): List<IconTextWidget> {
        // Produces one widget per product in the same order, which keeps items aligned with
        // products.
        return this.map { it.toItem() }
    }

    private fun Product.toItem(): IconTextWidget {
        return IconTextWidget(
            InsuranceIconMapper.drawableFor(productType),
            this.displayName(),
            getSubtitle()
        )
    }

    /**
     * Builds the subtitle by product subtype, with any other subtype throwing
     * IllegalArgumentException, which fails the whole mapping. A Policy with two risks gives two
     * descriptions with isMultipleLineSubtitles true, while one risk gives false.
     */
    private fun Product.getSubtitle(): ItemDetails.SubtitleItem {
        return when(this){
            is Policy -> {
                val isMultiple = this.risks.size > 1
                val details = this.risks.map { it.description }
                ItemDetails.SubtitleItem(isMultipleLineSubtitles = isMultiple, subtitles = details, isStacked = false, overrideSubtitleColour = AppColors.subtitleColor)
            }
            is InsurancePolicy -> {
                // Insurance policies list insured person names and become multi-line only with
                // more than one person.
                val isMultiple = this.insuredPersons.size > 1
                val details = this.insuredPersons.map { it.name }
                ItemDetails.SubtitleItem(isMultipleLineSubtitles = isMultiple, subtitles = details, isStacked = false, overrideSubtitleColour = AppColors.subtitleColor)
            }
            is LoanAccount -> {
                // Loan subtitles always have two entries: the dashed account name, or an empty
                // string when that call returns null, followed by the account number.
                val details = mutableListOf(accountName.insertDashAfterThirdChar().orEmpty(), accountNumber)
                ItemDetails.SubtitleItem(isMultipleLineSubtitles = false, subtitles = details, isStacked = false, overrideSubtitleColour = AppColors.subtitleColor)
            }
            is WealthAccount -> {
                // Wealth accounts show only the account number on a single line.
                val details = listOf(accountNumber)
                ItemDetails.SubtitleItem(isMultipleLineSubtitles = false, subtitles = details, isStacked = false, overrideSubtitleColour = AppColors.subtitleColor)
            }
            else -> {
                throw IllegalArgumentException()
            }
        }
    }

    private companion object
}
