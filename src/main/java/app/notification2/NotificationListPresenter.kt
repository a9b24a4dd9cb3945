/*
 * Drives the notification list screen by fetching notifications, turning them into list rows and
 * sending each screen state to the view. Fetched notifications are kept in two lists that stay
 * aligned by index: the domain models and the rows built from them. Removing a row, which only
 * works when the config delete flag is set, drops it from both lists and parks it with its
 * position in pendingDelete. A later delete call sends its id to the delete use case, and a
 * failure puts it back. attach must run before any lifecycle callback or handler, because display
 * and router are lateinit.
 */
package app.notification2

import androidx.annotation.StringRes
import app.res.StringResources
import au.com.mivozo.marketplace.base.domain.analytics.NotificationAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import meltatec.MeltaTecContextChanger
import analytics.screens.AnalyticsScreen
import app.error.NoticeFailure
import app.error.QueueFailure
import app.error.XmlFailure
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.util.insertAt
import notification.content.IconNotificationContentItem
import notification.content.NotificationContentItem
import app.notification3.Notification
import app.notifications.DeleteNotificationUseCase
import app.notifications.GetNotificationsUseCase
import annotations.ObservedAnnotation
import app.lifecycle.CompletableSubscriber
import app.lifecycle.SingleSubscriber
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit

class NotificationListPresenter(
    private val getAllNotificationsUseCase: GetNotificationsUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val configuration: AppConfig,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger,
    private val updateNotificationStatusDeletedUseCase: DeleteNotificationUseCase,
) : LifecycleListener {

    /**
     * Accessing display or router before attach throws UninitializedPropertyAccessException.
     */
    private lateinit var display: NotificationListView
    private lateinit var router: NotificationRouter

    /**
     * Becomes true after the first successful fetch and is never reset, so the error handlers can
     * tell a screen that has shown data from one that never has.
     */
    private var loaded = false
    /**
     * The row at index i is built from the notification at index i; removeNotificationAt and
     * commitPendingDeletion rely on this alignment.
     */
    private var domainNotifications = emptyList<Notification>()
    private var notificationItems = emptyList<IconNotificationContentItem>()

    // Notification removed from the list and its former position, until the deletion is settled.
    private var pendingDelete: Pair<Notification, Int>? = null

    /**
     * Wired with onGetNotificationsSuccess and onGetNotificationsError as its result and error
     * callbacks.
     */
    @ObservedAnnotation
    private var notificationsRequest = SingleSubscriber(
        ::onGetNotificationsSuccess,
        ::onGetNotificationsError
    )

    /**
     * The completion callback is empty because deleteNotification clears the pending item and
     * schedules the confirmation itself; only failures need handling here.
     */
    @ObservedAnnotation
    private val subscriptions = CompletableSubscriber({}, ::onDeleteNotificationError)

    /**
     * The same config flag gates removeNotificationAt, so with it off, swipes change nothing.
     */
    fun updateDeleteMode() {
        if (configuration.notificationDeleteFlag) {
            display.showDeleteHint()
        } else {
            display.hideDeleteActions()
        }
    }

    fun attach(display: NotificationListView, router: NotificationRouter) {
        this.display = display
        this.router = router
    }

    /**
     * Fetches on every resume, so the list is reloaded each time the screen comes back to the
     * foreground.
     */
    override fun onResume() {
        loadNotifications()
        subscriptions.subscribeIfNeeded()
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_NOTIFICATIONS)
    }

    /**
     * Shows the loading indicator before onResume starts the fetch.
     */
    override fun onStart() {
        publishAnalyticsUseCase.publish(NotificationAnalyticsEvents.NOTIFICATION_LIST)
        display.showLoading()
        display.enableRefresh()
    }

    /**
     * Resets the content, empty-state and loading views first, so the old state is not left
     * showing while the new fetch runs.
     */
    fun reload() {
        showLoadingState()
        loadNotifications()
    }

    fun goBack() {
        router.navigateBack()
    }

    fun openHome() {
        router.navigateToHome()
    }

    fun onTryAgainClicked() = reload()

    fun onCallUsClicked() = openHome()

    fun onNotificationClicked(notificationItem: NotificationContentItem) {
        router.openNotificationDetail(notificationItem)
    }

    /**
     * With five rows and index 2, pendingDelete becomes (notification 2, 2) and both lists shrink
     * to four; an index out of range throws. The minus operator returns a new list without the
     * first equal element, and a second removal overwrites the earlier pending pair.
     */
    fun removeNotificationAt(index: Int) {
        if (configuration.notificationDeleteFlag) {
            val deleted = domainNotifications[index] to index
            pendingDelete = deleted
            domainNotifications -= deleted.first
            notificationItems -= notificationItems[index]
            display.notifyItemRemoved(index, notificationItems)
            display.notifyListChanged()
        }
    }

    /**
     * deleteSelected and confirmDelete both start the same server delete for the pending
     * notification.
     */
    fun deleteSelected() = deleteNotification()

    fun commitDeletion() = commitPendingDeletion()

    fun confirmDelete() = deleteNotification()

    fun clearDisplayMessage() {
        display.showSwipeHint()
    }

    private fun loadNotifications() {
        notificationsRequest.subscribe(
            getAllNotificationsUseCase.getNotifications()
                .doOnSubscribe { display.showRefreshing() }
                .doAfterTerminate { display.hideRefreshing() }
        )
    }

    /**
     * Returns null and subscribes nothing when there is no pending item or its id is null.
     * Otherwise it shows a deleting message when subscribed and clears pendingDelete once the
     * server call completes. It then shows the deleted snackbar, and the loading indicators are
     * hidden by doFinally whether the chain completes, fails or is disposed.
     */
    private fun deleteNotification(): Unit? =
        pendingDelete?.first?.id?.let { notificationId ->
            subscriptions.subscribe(
                updateNotificationStatusDeletedUseCase
                    .deleteNotification(notificationId)
                    .doOnSubscribe { display.showErrorMessage(StringResources.deletingNotificationMessage) }
                    .doOnComplete { pendingDelete = null }
                    .andThen(showDelayedMessage(StringResources.notificationDeletedMessage))
                    .doFinally {
                        display.hideLoadingIndicatorAll()
                    }
            )
        }

    /**
     * An empty result clears the rows and shows the empty state; otherwise each notification is
     * mapped with the view's formatElapsedTime supplying the elapsed-time text.
     */
    private fun onGetNotificationsSuccess(domainNotifications: List<Notification>) {
        this@NotificationListPresenter.domainNotifications = domainNotifications
        loaded = true
        if (domainNotifications.isEmpty()) {
            this@NotificationListPresenter.notificationItems = emptyList()
            display.showEmptyState()
        } else {
            this@NotificationListPresenter.notificationItems =
                toNotificationListItems(domainNotifications) { elapsedDateTime ->
                    display.formatElapsedTime(elapsedDateTime)
                }
            display.displayNotifications(notificationItems)
        }
    }

    /**
     * XmlFailure goes to the refresh state, QueueFailure to the no-notifications layout, and any
     * other error to the list state.
     */
    private fun onGetNotificationsError(error: Throwable) {
        when (error) {
            is XmlFailure -> showRefreshState()
            is QueueFailure -> {
                display.hideInfoBanner()
                display.showContentArea()
                display.hideLoadingIndicator()
                display.showNoNotifications()
            }
            else -> showListState()
        }
    }

    private fun onDeleteNotificationError(error: Throwable) {
        // Restores the removed row before the error is shown, so the list is whole again when the
        // message appears.
        commitPendingDeletion()
        when (error) {
            is XmlFailure -> display.showNetworkError()
            is NoticeFailure -> display.showServerError()
            else -> display.showGenericError()
        }
    }

    // Puts the pending notification back at its former position if it is no longer in the list.
    private fun commitPendingDeletion() {
        // The contains check skips the restore when a reload already brought the notification
        // back, which avoids a duplicate. With a pending (n, 2), both n and its rebuilt row go
        // back at index 2.
        pendingDelete?.let {
            if (domainNotifications.contains(it.first).not()) {
                val listItem = toListItem(it.first) { expiredDate -> display.formatElapsedTime(expiredDate) }
                domainNotifications = domainNotifications.insertAt(it.first, it.second)
                notificationItems = notificationItems.insertAt(listItem, it.second)
                display.updateItemAt(it.second, notificationItems)
                display.removeItemAt(it.second)
            }
        }
    }

    /**
     * Hides the content, empty state and loading indicator while showing the content area, ready
     * for reload's fetch.
     */
    private fun showLoadingState() {
        display.hideContent()
        display.hideLoadingIndicator()
        display.showContentArea()
        display.hideEmptyState()
    }

    /**
     * Screens that have shown data switch to delete mode; a screen that never loaded shows the
     * empty placeholder instead.
     */
    private fun showListState() {
        if (loaded) {
            display.showDeleteMode()
        } else {
            display.hideLoadingIndicator()
            display.hideEmptyState()
            display.showEmptyPlaceholder()
        }
    }

    /**
     * A screen that has loaded shows the empty refresh view; one that has not shows the content
     * area with the empty and error views hidden.
     */
    private fun showRefreshState() {
        if (loaded) {
            display.showEmptyRefresh()
        } else {
            display.showContentArea()
            display.hideEmptyState()
            display.hideError()
        }
    }

    /**
     * The snackbar appears as soon as this is subscribed, but completion is held back by 1500 ms
     * on the computation scheduler. The completion callbacks chained after it, such as
     * deleteNotification's doFinally, therefore run after that delay.
     */
    private fun showDelayedMessage(@StringRes messageRes: Int) = Completable.complete()
        .hide()
        .delay(1500, TimeUnit.MILLISECONDS, Schedulers.computation())
        .doOnSubscribe {
            display.hideLoadingIndicatorAll()
            display.showSnackbar(messageRes)
        }

    private companion object

    /**
     * Every call the presenter makes on the screen goes through this interface; formatElapsedTime
     * is the only member that returns a value, and it feeds the mapper.
     */
    interface NotificationListView {
        fun displayNotifications(notifications: List<IconNotificationContentItem>)
        fun showEmptyState()
        fun hideEmptyState()
        fun showEmptyPlaceholder()
        fun showEmptyRefresh()
        fun hideError()
        fun showNetworkError()
        fun showServerError()
        fun showErrorMessage(@StringRes messageRes: Int)
        fun showGenericError()
        fun showNoNotifications()
        fun showSnackbar(@StringRes messageRes: Int)
        fun hideContent()
        fun showContentArea()
        fun hideDeleteActions()
        fun notifyItemRemoved(index: Int, list: List<IconNotificationContentItem>)
        fun updateItemAt(index: Int, list: List<IconNotificationContentItem>)
        fun removeItemAt(position: Int)
        fun enableRefresh()
        fun showRefreshing()
        fun hideRefreshing()
        fun showLoading()
        fun hideLoadingIndicator()
        fun hideLoadingIndicatorAll()
        fun showDeleteMode()
        fun formatElapsedTime(elapsedDateTime: LocalDateTime): String
        fun showSwipeHint()
        fun hideInfoBanner()
        fun notifyListChanged()
        fun showDeleteHint()
        fun dismissSnackbar()
        fun showError()
        fun showCallUsSnackbar()
    }

    /**
     * Navigation targets used by the click and back handlers.
     */
    interface NotificationRouter {
        fun openNotificationDetail(notificationItem: NotificationContentItem)
        fun navigateBack()
        fun navigateToHome()
    }
}
