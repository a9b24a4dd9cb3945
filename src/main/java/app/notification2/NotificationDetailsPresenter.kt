/*
 * Shows one notification's details and marks it as read before rendering it. Content arrives
 * either from the details use case through detailsLoader, or directly through showNotification.
 * Both paths go through showContent, which stores the item in notificationContentItem. When the
 * item has a contentId and is not highlighted, the item is marked as read first and then rendered;
 * otherwise it is rendered at once. Rendering also records the action URL in contentUrl for
 * navigateToContent. bind must be called before any other method, since every path uses the
 * lateinit display or router.
 */
package app.notification2

import app.account.state.ContextInitializer
import app.datetime.parseStartOfDay
import app.error.XmlFailure
import app.lifecycle.CompletableSubscriber
import app.lifecycle.SingleSubscriber
import app.notifications.GetNotificationDetailsUseCase
import app.notifications.MarkNotificationReadUseCase
import au.com.mivozo.marketplace.base.domain.analytics.NotificationAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import app.notification3.Notification
import chat.navigation.ChatNavigator
import formatting.DatePattern
import java.net.URI
import java.time.LocalDateTime
import notification.content.NotificationContentItem

class NotificationDetailsPresenter(
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val getNotificationDetailsUseCase: GetNotificationDetailsUseCase,
    private val updateNotificationStatusReadUseCase: MarkNotificationReadUseCase,
    private val configuration: AppConfig,
    private val navigationComponent: ContextInitializer,
    private val contextExtensionsRouterComponent: ChatNavigator
) : LifecycleListener {

    private companion object {
        /**
         * validateNotification uses this pattern to parse the item's expiredDate as the start of
         * that day.
         */
        private val dateTimePattern = DatePattern.AUS_DISPLAY_DATE_TIME_SPACED_PATTERN_WITH_DAY
        // The mapped list item gets an empty date text; the date itself is ignored.
        private val dateFormatter = { _: LocalDateTime -> "" }
    }

    private lateinit var display: NotificationDisplay
    private lateinit var router: NotificationRouter
    private lateinit var notificationContentItem: NotificationContentItem
    /**
     * Only bindContent sets this, when the rendered item has an action. While it is null,
     * navigateToContent does nothing.
     */
    private var contentUrl: URI? = null

    /**
     * Load results go to the success or error handler below. onResume calls subscribeIfNeeded on
     * both subscribers.
     */
    private val detailsLoader =
        SingleSubscriber<Notification>(::onGetNotificationDetailsSuccess, ::onGetNotificationDetailsError)

    private val statusUpdater =
        CompletableSubscriber(::onUpdateNotificationStatusSuccess, ::onUpdateNotificationStatusFailure)

    fun bind(display: NotificationDisplay, router: NotificationRouter) {
        this.display = display
        this.router = router
    }

    interface NotificationDisplay {
        fun showActions()
        fun showInvalidNotification()
        fun showXmlError()
        fun showContentItem(action: NotificationContentItem.Action)
        fun trackScreen()
        fun hideLoading()
        fun showLoading()
        fun showNotificationDetails(
            subject: String,
            message: String,
            createdDate: String?,
            brandName: String
        )

        fun showError()
    }

    interface NotificationRouter {
        fun isValidNotification(subject: String, message: String, expiry: LocalDateTime): Boolean
        fun openLink(
            url: URI,
            configuration: AppConfig,
            navigationComponent: ContextInitializer,
            contextRouterComponent: ChatNavigator
        )

        fun goBack()
        fun goHome()
    }

    /**
     * Needs notificationContentItem to have been set by showContent. It shows the text fields
     * first and then binds the optional action.
     */
    private fun renderContent() =
        notificationContentItem.run {
            display.showNotificationDetails(subject, message, createdDate, brandName)
            bindContent(action)
        }

    /**
     * The loading indicator is shown on subscribe and hidden after the load terminates, whether it
     * succeeded or failed.
     */
    private fun loadNotificationDetails() = detailsLoader.subscribe(
        getNotificationDetailsUseCase.getDetails()
            .doOnSubscribe { display.showLoading() }
            .doAfterTerminate { display.hideLoading() }
    )

    /**
     * A null action skips the content item and the calendar actions, and leaves contentUrl as it
     * was.
     */
    private fun bindContent(action: NotificationContentItem.Action?) =
        action?.let {
            contentUrl = it.url
            display.showContentItem(it)
            if (it.addToCalendar) display.showActions()
        }

    /**
     * For example, contentId "a1" with highlighted false calls markAsRead, and the status
     * callbacks render afterwards. A null contentId, or highlighted true, renders immediately
     * without any status update.
     */
    private fun updateReadStatus(contentId: String?, setHighlighted: Boolean) =
        if (contentId != null && !setHighlighted) {
            statusUpdater.subscribe(
                updateNotificationStatusReadUseCase.markAsRead(contentId)
                    .doOnSubscribe { display.showLoading() }
                    .doAfterTerminate { display.hideLoading() }
            )
        } else {
            renderContent()
        }

    /**
     * XmlFailure gets its own error view; every other error shows the generic one.
     */
    private fun onGetNotificationDetailsError(error: Throwable) =
        if (error is XmlFailure) {
            display.showXmlError()
        } else {
            display.showError()
        }

    private fun onGetNotificationDetailsSuccess(notification: Notification) =
        showContent(toListItem(notification, dateFormatter))

    fun showNotification(notificationContentItem: NotificationContentItem) =
        showContent(notificationContentItem)

    private fun showContent(notification: NotificationContentItem): Unit? {
        // The item must be stored before updateReadStatus, because the asynchronous status
        // callbacks render from this field.
        notificationContentItem = notification
        return updateReadStatus(notification.contentId, notification.highlighted)
    }

    /**
     * A failed read-status update still renders the content, so the details appear either way.
     */
    private fun onUpdateNotificationStatusFailure(error: Throwable) {
        renderContent()
    }

    private fun onUpdateNotificationStatusSuccess() {
        renderContent()
    }

    /**
     * Reads the lateinit item, so it throws if no content has been shown yet. The display is told
     * only when the router rejects the notification.
     */
    fun validateNotification() {
        notificationContentItem.run {
            if (!router.isValidNotification(
                    subject,
                    message,
                    expiredDate.parseStartOfDay(dateTimePattern)
                )
            )
                display.showInvalidNotification()
        }
    }

    fun navigateToContent() =
        contentUrl?.let {
            router.openLink(it, configuration, navigationComponent, contextExtensionsRouterComponent)
        }

    /**
     * Lets any load or status update that is pending or interrupted resume when the screen
     * returns.
     */
    override fun onResume() {
        detailsLoader.subscribeIfNeeded()
        statusUpdater.subscribeIfNeeded()
    }

    /**
     * Each start publishes the details analytics event and records the screen view.
     */
    override fun onStart() {
        publishAnalyticsUseCase.publish(NotificationAnalyticsEvents.NOTIFICATION_DETAILS)
        display.trackScreen()
    }

    /**
     * retryLoad, reload and refresh each start a fresh details load.
     */
    fun retryLoad() = loadNotificationDetails()

    fun reload() = loadNotificationDetails()

    fun refresh() = loadNotificationDetails()

    fun navigateBack() {
        router.goBack()
    }

    fun navigateHome() {
        router.goHome()
    }
}
