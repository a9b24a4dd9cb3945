/*
 * Shows notifications in a RecyclerView and serves as the view, the router and the swipe-gesture
 * listener for NotificationListPresenter. setupViews attaches the presenter with this activity in
 * both roles. From then on the presenter decides what appears by calling the show and hide
 * methods, which mostly toggle layout visibility or raise snackbars and dialogs. A swipe reported
 * by RecyclerGestureCallback goes back to the presenter as removeNotificationAt, and deletion is
 * settled through a confirmation dialog that calls either deleteSelected or commitDeletion.
 */
package au.com.mivozo.marketplace.shared.notification.presentation.view

import notifications.ui.NotificationAdapter
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import au.com.mivozo.marketplace.base.application.RecyclerGestureCallback
import au.com.mivozo.marketplace.base.presentation.common.view.drawSwipeItem
import dagger.hilt.android.AndroidEntryPoint
import databinding.NotificationListBinding
import app.datetime.DateFormatHelper
import app.util2.dialNumber
import app.dialog.MessageAlertBuilder
import app.dialog.MessageToast
import notification.content.IconNotificationContentItem
import notification.content.NotificationContentItem
import app.notification2.NotificationListPresenter
import app.res.AppColors
import app.res.AppLayouts
import app.res.ResourceIds
import app.res.StringResources
import app.res.StyleResources
import app.res.ViewIds
import app.ui.snackbar.SnackbarHelper
import unnamed.DialogDismisser
import app.util2.dpToPx
import java.time.LocalDateTime
import javax.inject.Inject

@AndroidEntryPoint
class NotificationListActivity : HiltNotificationListActivity(),
    NotificationListPresenter.NotificationListView,
    NotificationListPresenter.NotificationRouter,
    RecyclerGestureCallback.RecyclerGestureListener {

    /**
     * Shows every snackbar on this screen, anchored to either notificationList or
     * notificationListLayout.
     */
    @Inject
    lateinit var snackbarComponent: SnackbarHelper

    @Inject
    lateinit var presenter: NotificationListPresenter

    /**
     * Assigned in onCreate, so any view method that touches binding must not run before onCreate.
     */
    private lateinit var binding: NotificationListBinding
    /**
     * Created only in showDeleteHint or hideDeleteActions, each of which replaces it with a fresh
     * NotificationAdapter.
     */
    private lateinit var notificationListAdapter: NotificationAdapter
    /**
     * Holds the swipe background colour that showDeleteHint sets, and is passed to drawSwipeItem
     * on every swipe frame.
     */
    private val paint = Paint()
    /**
     * Despite the name, this holds the tinted swipe icon. It stays null until showDeleteHint runs,
     * or if the drawable lookup returns null, and while it is null no swipe decoration is drawn.
     */
    private var swipeBackground: Drawable? = null
    /**
     * Captured in onCreateOptionsMenu so that showSwipeHint can hide a menu item later. Until then
     * it is null and showSwipeHint does nothing.
     */
    private var menu: Menu? = null
    /**
     * Tracks the dialog from showSnackbar or showErrorMessage so that hideLoadingIndicatorAll can
     * dismiss it. It is then replaced by whatever DialogDismisser.dismiss returns.
     */
    private var alertDialog: AlertDialog? = null

    /**
     * Every presenter call below goes through this alias of the injected presenter.
     */
    override val lifecycleComponent: NotificationListPresenter get() = presenter

    override fun setupViews() {
        lifecycleComponent.attach(this, this)
    }

    override fun formatElapsedTime(dateTime: LocalDateTime): String {
        // Inside with(...), `this` is DateFormatHelper, so the activity has to be passed
        // explicitly as this@NotificationListActivity to the relativeTimeText extension.
        return with(DateFormatHelper) { dateTime.relativeTimeText(this@NotificationListActivity) }
    }

    override fun displayNotifications(notificationItems: List<IconNotificationContentItem>) {
        // Makes the list visible again, because showRefreshing and showEmptyState set it to GONE.
        binding.notificationList.visibility = View.VISIBLE
        notificationListAdapter.setItems(notificationItems)
    }

    override fun updateItemAt(position: Int, notifications: List<IconNotificationContentItem>) {
        notificationListAdapter.insertItems(position, notifications)
    }

    override fun notifyListChanged() {
        // Only the positive button confirms deletion. The negative button and cancelling (back or
        // outside tap) both call commitDeletion, so every way of closing the dialog reaches the
        // presenter exactly once.
        val builder = AlertDialog.Builder(this, StyleResources.alertDialogTheme).setTitle(
            StringResources.confirmDialogTitle
        )
            .setMessage(
                StringResources.confirmDialogMessage
            )
            .setPositiveButton(
                StringResources.confirmDialogPositive
            ) { _: DialogInterface?, _: Int -> lifecycleComponent.deleteSelected() }
            .setNegativeButton(
                StringResources.confirmDialogNegative
            ) { _: DialogInterface?, _: Int -> lifecycleComponent.commitDeletion() }
            .setOnCancelListener { lifecycleComponent.commitDeletion() }
        // This local val shadows the alertDialog field, so the confirmation dialog is not stored
        // and hideLoadingIndicatorAll cannot dismiss it.
        val alertDialog = builder.create()
        val window = alertDialog.window
        // Dims the screen behind the dialog to 25% instead of the theme default. window is
        // null-checked because the dialog may not have one yet.
        window?.setDimAmount(0.25f)
        alertDialog.show()
    }

    override fun notifyItemRemoved(position: Int, notifications: List<IconNotificationContentItem>) {
        notificationListAdapter.removeItems(position, notifications)
    }

    override fun removeItemAt(position: Int) {
        // Only scrolls the list to the position and leaves the adapter contents unchanged.
        binding.notificationList.layoutManager?.scrollToPosition(position)
    }

    override fun hideLoadingIndicatorAll() {
        // Clears whichever message dialog is currently tracked in the field.
        alertDialog = DialogDismisser.dismiss(alertDialog)
    }

    override fun showLoading() {
        supportActionBar?.setTitle(getString(StringResources.notificationsTitle))
    }

    override fun showEmptyState() {
        binding.notificationList.visibility = View.GONE
        binding.emptyView.notificationListEmpty.visibility = View.VISIBLE
    }

    override fun hideInfoBanner() {
        binding.emptyViewRefresh.refreshLayout.visibility = View.GONE
    }

    override fun hideEmptyState() {
        binding.emptyView.notificationListEmpty.visibility = View.GONE
    }

    override fun showGenericError() {
        snackbarComponent.showShortCancellable(binding.notificationList)
    }

    override fun dismissSnackbar() {
        snackbarComponent.dismiss()
    }

    override fun showError() {
        binding.errorView.errorLayout.visibility = View.VISIBLE
    }

    override fun showSnackbar(stringRes: Int) {
        // Both this method and showErrorMessage build a non-cancelable dialog, so the user cannot
        // dismiss it with back or an outside tap.
        alertDialog = MessageToast(this).setBodyText(getString(stringRes))
            .setCancelable(false).show()
    }

    override fun showErrorMessage(@StringRes stringRes: Int) {
        alertDialog =
            MessageAlertBuilder(this).setBodyText(getString(stringRes)).setCancelable(false).show()
    }

    override fun showNoNotifications() {
        binding.emptyViewRefresh.refreshLayout.visibility = View.VISIBLE
    }

    override fun showServerError() {
        // The retry action of both server-error and network-error snackbars calls confirmDelete,
        // not onTryAgainClicked.
        snackbarComponent.showShortRetryAlt(binding.notificationList) {
            lifecycleComponent.confirmDelete()
        }
    }

    override fun showNetworkError() {
        snackbarComponent.showShortRetry(binding.notificationList) {
            lifecycleComponent.confirmDelete()
        }
    }

    override fun showEmptyRefresh() {
        // The indefinite snackbar stays until it is dismissed or its action runs, and its action
        // reloads through onTryAgainClicked.
        snackbarComponent.showIndefiniteRetryAlt(
            binding.notificationListLayout,
            lifecycleComponent::onTryAgainClicked
        )
    }

    override fun showCallUsSnackbar() {
        // Indefinite snackbar whose action hands control to the presenter, which may route back to
        // navigateToHome.
        snackbarComponent.showWithAction(
            binding.notificationListLayout,
            StringResources.callUsSnackbarMessage,
            Snackbar.LENGTH_INDEFINITE,
            StringResources.callUsSnackbarAction,
            lifecycleComponent::onCallUsClicked
        )
    }

    override fun enableRefresh() {
        supportActionBar?.apply {
            setHomeAsUpIndicator(ResourceIds.homeIndicator)
            setHomeActionContentDescription(StringResources.homeContentDescription)
        }
    }

    override fun hideRefreshing() {
        binding.loadingView.loadingLayout.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NotificationListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (supportActionBar != null) {
            // The !! is safe from the surrounding null check because supportActionBar is read on
            // the main thread only.
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setHomeButtonEnabled(true)
        }
        // Must run before the adapter is assigned below. The presenter is expected to call
        // showDeleteHint or hideDeleteActions here; otherwise reading the lateinit
        // notificationListAdapter throws UninitializedPropertyAccessException.
        lifecycleComponent.updateDeleteMode()
        binding.notificationList.layoutManager = LinearLayoutManager(this)
        binding.notificationList.adapter = notificationListAdapter
        // The empty-refresh view and the error view each have their own retry button, and both
        // trigger the same reload.
        binding.emptyViewRefresh.tryAgainButton.setOnClickListener {
            lifecycleComponent.onTryAgainClicked()
        }
        binding.errorView.tryAgainButton.setOnClickListener {
            lifecycleComponent.onTryAgainClicked()
        }
    }

    override fun hideError() {
        binding.errorView.errorLayout.visibility = View.GONE
    }

    override fun hideLoadingIndicator() {
        binding.loadingView.loadingLayout.visibility = View.GONE
    }

    override fun showRefreshing() {
        binding.notificationList.visibility = View.GONE
        binding.loadingView.loadingLayout.visibility = View.VISIBLE
    }

    override fun showEmptyPlaceholder() {
        binding.emptyView.notificationListEmpty.visibility = View.VISIBLE
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menu = menu
        menuInflater.inflate(AppLayouts.notificationListMenu, menu)
        // Called after the menu exists, so the presenter can rely on showSwipeHint reaching a real
        // menu from this point.
        lifecycleComponent.clearDisplayMessage()
        return true
    }

    override fun showDeleteHint() {
        // Attaching an ItemTouchHelper is what makes rows swipeable. hideDeleteActions creates an
        // adapter without this step.
        val callback = RecyclerGestureCallback(this, true, true)
        val helper = ItemTouchHelper(callback)
        helper.attachToRecyclerView(binding.notificationList)
        notificationListAdapter = NotificationAdapter(this)
        notificationListAdapter.setItemClickListener { notificationItem: NotificationContentItem ->
            lifecycleComponent.onNotificationClicked(notificationItem)
        }

        // Icon and background colour drawn behind an item while it is swiped
        val icon = getDrawable(ResourceIds.swipeIcon)
        icon?.setTint(ContextCompat.getColor(this, AppColors.swipeIconTint))
        swipeBackground = icon
        val backgroundRgb = ContextCompat.getColor(this, AppColors.swipeBackground)
        // Copies the colour channel by channel. For example, 0x80FF0000 becomes alpha 128, red
        // 255, green 0 and blue 0.
        paint.setARGB(
            Color.alpha(backgroundRgb),
            Color.red(backgroundRgb),
            Color.green(backgroundRgb),
            Color.blue(backgroundRgb)
        )
    }

    override fun onItemSelected(holder: RecyclerView.ViewHolder) {}

    override fun onItemSwiped(sourcePosition: Int) {
        // Passes the adapter position straight to the presenter, which decides whether the item is
        // really removed.
        lifecycleComponent.removeNotificationAt(sourcePosition)
    }

    override fun onItemMoved(sourcePosition: Int, targetPosition: Int) {}
    override fun hideDeleteActions() {
        // Unlike showDeleteHint, this neither attaches a touch helper nor sets the swipe icon or
        // paint.
        notificationListAdapter = NotificationAdapter(this)
        notificationListAdapter.setItemClickListener { notificationItem: NotificationContentItem ->
            lifecycleComponent.onNotificationClicked(notificationItem)
        }

    }

    override fun onItemSwipeDrawn(
        holder: RecyclerView.ViewHolder,
        canvas: Canvas,
        dX: Float,
        isCurrentlyActive: Boolean,
    ) {
        // Skips decoration until showDeleteHint has provided an icon. The 40 and 20 dp sizes are
        // converted to pixels on each draw.
        if (swipeBackground != null) {
            drawSwipeItem(
                holder, canvas, dX, isCurrentlyActive, paint, swipeBackground!!,
                this.dpToPx(40f),
                this.dpToPx(20f)
            )
        }
    }

    override fun onItemCleared(holder: RecyclerView.ViewHolder) {}

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow is routed through the presenter, but super still handles the item as well.
        if (android.R.id.home == item.itemId) {
            lifecycleComponent.goBack()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun openNotificationDetail(notificationItem: NotificationContentItem) {
        // The detail screen receives the clicked item through the intent built by createIntent.
        this.startActivity(
            NotificationDetailsActivity.createIntent(
                this,
                notificationItem,
            )
        )
    }

    override fun showContentArea() {
        // Same effect as hideError: it only hides the error layout.
        binding.errorView.errorLayout.visibility = View.GONE
    }

    override fun showSwipeHint() {
        menu?.findItem(ViewIds.optionsMenuItem)?.setVisible(false)
    }

    override fun showDeleteMode() {
        snackbarComponent.showIndefiniteRetry(
            binding.notificationListLayout,
            lifecycleComponent::onTryAgainClicked
        )
    }

    override fun navigateToHome() {
        // Opens the dialer with the contact number resource rather than navigating to another
        // screen.
        dialNumber(getString(StringResources.contactPhoneNumber))
    }

    override fun navigateBack() {
        // Goes through the dispatcher so that any registered back callbacks still run.
        onBackPressedDispatcher.onBackPressed()
    }

    companion object Launcher {
        /**
         * The intent carries no extras, because the list is loaded by the presenter after launch.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, NotificationListActivity::class.java)
        }
    }
}
