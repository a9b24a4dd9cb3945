/*
 * Hosts a list of products that the user reorders by dragging and removes by swiping. It acts as
 * view and router for ProductReorderPresenter, and every decision stays with that presenter.
 * Gestures arrive through RecyclerGestureCallback and go to the presenter, which answers through
 * the notify methods that patch ProductAdapter and the show methods that switch between list,
 * error and loading sections. The binding, adapter and icon fields are lateinit and set only in
 * onCreate, so presenter callbacks that use them must not arrive earlier. setupViews attaches this
 * activity to the presenter as both its view and router.
 */
package au.com.mivozo.marketplace.base.presentation.product.view

import app.adapter.ProductAdapter
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.AppColors
import appresources.Drawables
import appresources.MenuResources
import app.res.StringResources
import app.res.StyleResources
import app.res.ViewIds
import au.com.mivozo.marketplace.base.application.RecyclerGestureCallback
import au.com.mivozo.marketplace.base.presentation.common.view.drawSwipeItem
import app.ui.binding.RecyclerListBinding7 as RecyclerListBinding
import app.dialog.MessageAlertBuilder
import app.dialog.MessageToast
import editing.ScreenEditType
import app.util2.dpToPx
import app.util2.startActivityIfResolvable
import javax.inject.Inject
import app.links.AppUrl
import app.util.addBackCallback
import app.creditcard.addproduct.ProductReorderPresenter
import app.insurance.model.IconTextWidget
import app.ui.snackbar.SnackbarHelper
import unnamed.DialogDismisser

class EditProductsActivity : EditProductsActivityBase(), ProductReorderPresenter.View,
    ProductReorderPresenter.Router, RecyclerGestureCallback.RecyclerGestureListener {

    /**
     * Injected field that lifecycleComponent returns; each user action on this screen is routed to
     * it.
     */
    @field:Inject
    lateinit var presenter: ProductReorderPresenter

    /**
     * Shows the retry or dismissible snackbars, anchored to the coordinator, after a failed
     * delete.
     */
    @field:Inject
    lateinit var snackbarComponent: SnackbarHelper
    private lateinit var editProductListAdapter: ProductAdapter
    private lateinit var binding: RecyclerListBinding
    /**
     * Holds the blocking message dialog on screen, so dismissProgress and onDestroy can close it.
     */
    private var dialog: AlertDialog? = null
    /**
     * The swipe icon and its pixel size are set once in onCreate and reused for each swipe frame
     * drawn.
     */
    private lateinit var icon: Drawable
    private var iconWidthPx: Int = 0
    private var iconHeightPx: Int = 0
    /**
     * Fill behind a swiped row, set in onCreate from the swipeBackground colour.
     */
    private val backgroundPaint = Paint()

    /**
     * Called for each frame of a swipe; dX, the horizontal offset, goes to drawSwipeItem with the
     * shared paint and icon.
     */
    override fun onItemSwipeDrawn(holder: RecyclerView.ViewHolder, c: Canvas, dX: Float, isCurrentlyActive: Boolean) {
        drawSwipeItem(holder, c, dX, isCurrentlyActive, backgroundPaint, icon,
                iconWidthPx, iconHeightPx)
    }

    /**
     * A network failure while loading hides the list and shows the toolbar section's error layout,
     * while showLoadError uses the header section instead; showRefreshing hides both again.
     */
    override fun showLoadNetworkError() {
        binding.coordinator.isGone = true
        binding.toolbarSection.errorLayout.isVisible = true
    }

    override fun showLoadError() {
        binding.coordinator.isGone = true
        binding.headerSection.root.isVisible = true
    }

    override fun setSubtitle(@StringRes stringRes: Int) {
        binding.emptyText.apply {
            isVisible = true
            setText(stringRes)
        }
    }

    override fun showLoading() {
        binding.footerSection.root.isVisible = true
    }

    override fun hideLoading() {
        binding.footerSection.root.isGone = true
    }

    /**
     * Shows a non-cancelable MessageToast and keeps it in dialog so dismissProgress can close it
     * later.
     */
    override fun showLoadingMessage(stringRes: Int) {
        dialog = MessageToast(this)
                .setBodyText(getString(stringRes))
                .setCancelable(false)
                .show()
    }

    /**
     * Like showLoadingMessage but built with MessageAlertBuilder; since it is not cancelable, it
     * stays until dismissProgress runs.
     */
    override fun showMessage(@StringRes stringRes: Int) {
        dialog = MessageAlertBuilder(this)
                .setBodyText(getString(stringRes))
                .setCancelable(false)
                .show()
    }

    override fun showRefreshing() {
        binding.toolbarSection.errorLayout.isGone = true
        binding.headerSection.root.isGone = true
        binding.coordinator.isVisible = true
    }

    /**
     * Also called from onDestroy, so a dialog still open when the activity goes away is handed to
     * DialogDismisser.
     */
    override fun dismissProgress() {
        dialog = DialogDismisser.dismiss(dialog)
    }

    /**
     * Resolves the resource and calls the CharSequence overload of setTitle, not this method
     * again.
     */
    override fun setTitle(@StringRes titleRes: Int) {
        setTitle(getString(titleRes))
    }

    /**
     * Builds a delete confirmation: the positive button calls performDelete, while both the
     * negative button and a cancel (back press or outside tap) call onDeleteCompleted, so the
     * presenter hears back however the dialog closes.
     */
    override fun updateEmptyState() {
        val dialog = AlertDialog.Builder(this, StyleResources.dialogTheme)
                .setTitle(StringResources.deleteTitle)
                .setMessage(StringResources.deleteMessage)
                .setPositiveButton(StringResources.dialogPositive) { _, _ ->
                    lifecycleComponent.performDelete()
                }
                .setNegativeButton(StringResources.dialogNegative) { _, _ ->
                    lifecycleComponent.onDeleteCompleted()
                }
                .setOnCancelListener {
                    lifecycleComponent.onDeleteCompleted()
                }
                .create()
        // The window call is null-safe; the dim behind the dialog is set to a quarter.
        dialog.window?.setDimAmount(0.25f)
        dialog.show()
    }

    /**
     * Both delete-failure variants offer a retry that calls confirmDelete again; they differ only
     * in the SnackbarHelper method used.
     */
    override fun showDeleteServerError() {
        snackbarComponent.showShortRetryAlt(binding.coordinator) {
            lifecycleComponent.confirmDelete()
        }
    }

    override fun showDeleteNetworkError() {
        snackbarComponent.showShortRetry(binding.coordinator) {
            lifecycleComponent.confirmDelete()
        }
    }

    /**
     * This variant offers no retry, only a dismissible snackbar.
     */
    override fun showDeleteError() {
        snackbarComponent.showShortDismissible(binding.coordinator)
    }

    /**
     * Makes the list visible and replaces the adapter's whole content with the presenter's list.
     */
    override fun showItems(products: List<IconTextWidget>) {
        binding.coordinator.isVisible = true
        editProductListAdapter.replaceProducts(products)
    }

    /**
     * Scrolls the list so that the given position is on screen.
     */
    override fun showRemovedMessage(position: Int) {
        binding.recyclerView.layoutManager?.scrollToPosition(position)
    }

    override fun setupViews() {
        lifecycleComponent.attach(this, this)
    }

    /**
     * Opens the OUR_BRANDS address with an ACTION_VIEW intent through startActivityIfResolvable.
     */
    override fun navigateToHelp() {
        startActivityIfResolvable(Intent(Intent.ACTION_VIEW, Uri.parse(AppUrl.OUR_BRANDS.url)))
    }

    /**
     * After a failed save of the order, the positive button retries through onSaveClicked and the
     * negative one calls onCancelClicked.
     */
    override fun showOrderingError() {
        AlertDialog.Builder(this, StyleResources.dialogTheme)
                .setTitle(StringResources.orderingErrorTitle)
                .setMessage(StringResources.orderingErrorMessage)
                .setPositiveButton(StringResources.orderingErrorPositive) { _, _ ->
                    lifecycleComponent.onSaveClicked()
                }
                .setNegativeButton(StringResources.orderingErrorNegative) { _, _ ->
                    lifecycleComponent.onCancelClicked()
                }
                .show()
    }

    /**
     * Only the positive button reaches the presenter; the negative button just closes the dialog.
     */
    override fun showDiscardDialog() {
        AlertDialog.Builder(this)
                .setTitle(StringResources.discardTitle)
                .setMessage(StringResources.discardMessage)
                .setPositiveButton(StringResources.dialogPositive) { _, _ ->
                    lifecycleComponent.onCancelClicked()
                }
                .setNegativeButton(StringResources.dialogNegative, null)
                .show()
    }

    /**
     * Drag and swipe gestures go straight to the presenter; the list itself changes only when the
     * presenter calls a notify method below.
     */
    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        lifecycleComponent.onItemMoved(fromPosition, toPosition)
    }

    override fun onItemSwiped(position: Int) {
        lifecycleComponent.onProductRemoveRequested(position)
    }

    /**
     * Each notify method passes the presenter's current product list together with the changed
     * position to the adapter.
     */
    override fun notifyItemInserted(position: Int, products: List<IconTextWidget>) {
        editProductListAdapter.insertProducts(position, products)
    }

    override fun notifyItemRemoved(position: Int, products: List<IconTextWidget>) {
        editProductListAdapter.removeProducts(position, products)
    }

    override fun notifyItemMoved(fromPosition: Int, toPosition: Int, products: List<IconTextWidget>) {
        editProductListAdapter.moveProduct(fromPosition, toPosition, products)
    }

    /**
     * The cast means any holder other than ProductAdapter.ProductViewHolder throws
     * ClassCastException; the llBanner colour and elevation change at drag start and end.
     */
    override fun onItemCleared(holder: RecyclerView.ViewHolder) {
        (holder as ProductAdapter.ProductViewHolder).binding.llBanner.run {
            setBackgroundColor(ContextCompat.getColor(context, SELECTED_COLOR))
            elevation = 8f
        }
    }

    override fun onItemSelected(holder: RecyclerView.ViewHolder) {
        (holder as ProductAdapter.ProductViewHolder).binding.llBanner.run {
            setBackgroundColor(ContextCompat.getColor(context, DEFAULT_COLOR))
            elevation = 0f
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.progressSection.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(Drawables.homeAsUpIndicator)
            setHomeActionContentDescription(StringResources.homeContentDescription)
        }

        val callback = RecyclerGestureCallback(this, true, true)
        // The ItemTouchHelper is built before the adapter because ProductAdapter takes it as a
        // constructor argument.
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@EditProductsActivity)
            editProductListAdapter = ProductAdapter(this@EditProductsActivity, itemTouchHelper)
            adapter = editProductListAdapter
            setHasFixedSize(false)
        }

        // The non-null assertion throws if the drawable cannot be loaded; the icon is tinted with
        // the highlight colour and sized 40 by 20 dp.
        icon = ContextCompat.getDrawable(this, Drawables.swipeIcon)!!
        icon.setTint(ContextCompat.getColor(this, AppColors.highlight))
        iconWidthPx = dpToPx(40f)
        iconHeightPx = dpToPx(20f)
        val color = ContextCompat.getColor(this, AppColors.swipeBackground)
        // The packed colour int is split into its four channels for setARGB.
        backgroundPaint.setARGB(
                Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color)
        )
        // Retry buttons in both the header and the toolbar sections call onRefresh, matching the
        // two load-error layouts.
        binding.headerSection.run {
            actionButton.setOnClickListener {
                lifecycleComponent.onRefresh()
            }
            footerText.setOnClickListener {
                lifecycleComponent.onInfoClicked()
            }
        }
        binding.toolbarSection.actionButton.setOnClickListener {
            lifecycleComponent.onRefresh()
        }
        // On API 33 and up the typed getSerializableExtra is used; older versions use the
        // deprecated form with a cast, which yields null when the extra is absent.
        val screenType = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                intent.getSerializableExtra(INTENT_SCREEN_TYPE, ScreenEditType::class.java)
            else ->
                @Suppress("DEPRECATION") intent.getSerializableExtra(INTENT_SCREEN_TYPE) as ScreenEditType?
        }
        // Without a screen type the presenter is never configured; the subset flag defaults to
        // false when missing.
        if (screenType != null) {
            lifecycleComponent.configure(
                    intent.getBooleanExtra(INTENT_EXTRA_IS_SUBSET_ONLY, false),
                    screenType
            )
        }
        // System back and the toolbar home button both call onBackPressed on the presenter, so
        // both are handled the same way.
        addBackCallback(this) { lifecycleComponent.onBackPressed() }
    }

    override fun onDestroy() {
        dismissProgress()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuResources.editProducts, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home returns true at once; the done action calls onDoneClicked and still falls through
        // to the superclass result.
        when (item.itemId) {
            android.R.id.home -> {
                lifecycleComponent.onBackPressed()
                return true
            }
            ViewIds.actionDone -> lifecycleComponent.onDoneClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun navigateBack() {
        finish()
    }

    override val lifecycleComponent: ProductReorderPresenter
        get() = presenter

    /**
     * Extra keys written by newIntent and read in onCreate.
     */
    companion object {
        internal const val INTENT_EXTRA_IS_SUBSET_ONLY = "intent_extra_is_subset_only"
        internal const val INTENT_SCREEN_TYPE = "intent_screen_type"

        /**
         * Row background colours applied when a drag starts and ends.
         */
        private val SELECTED_COLOR = AppColors.highlight
        private val DEFAULT_COLOR = AppColors.itemBackground

        fun newIntent(context: Context, isSubsetOnly: Boolean, screenEditType: ScreenEditType) =
            Intent(context, EditProductsActivity::class.java)
                .putExtra(INTENT_EXTRA_IS_SUBSET_ONLY, isSubsetOnly)
                .putExtra(INTENT_SCREEN_TYPE, screenEditType)
    }
}
