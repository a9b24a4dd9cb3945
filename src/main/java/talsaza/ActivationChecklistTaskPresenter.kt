/*
 * Runs the screen for one activation checklist task. loadTask stores the task, sends a load
 * analytics event and pushes the task's title, description, icon and actions to the Display.
 * onTaskAction sends a complete or skip event, then either marks the task complete through the use
 * case or follows the action's link at once. The CompletableSubscriber sends the completion result
 * to onSetTierTaskStatusSuccess, which follows the stored action's link or closes, or to
 * onSetTierTaskStatusFailure, which shows a message chosen by error type. attach must come before
 * any Display or Router use, and loadTask with a non-null task must come before onResume or
 * onTaskAction, because these read lateinit fields.
 */
package talsaza

import activation.checklist.ActivationChecklistTier.ActivationChecklistTask
import activation.checklist.ActivationChecklistTier.ActivationChecklistTask.ActivationChecklistAction
import analytics.screens.AnalyticsScreen
import app.account.state.ContextInitializer
import app.annotation.ManagedSubscription as Subscriber
import app.error.MaintenanceError
import app.error.PaymentError
import app.error.XmlFailure
import app.lifecycle.CompletableSubscriber
import app.res.StringResources
import app.ui.util.isMarketplaceUri
import app.ui.util.isPdfUri
import au.com.mivozo.marketplace.base.domain.analytics.ActivationChecklistAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener
import au.com.mivozo.marketplace.common.application.ResourceHelper
import meltatec.MeltaTecContextChanger
import chat.navigation.ChatNavigator
import java.net.URI
import activation.checklist.model.TaskStatus
import tiers.toApiTaskStatus
import usecase.SetTaskStatusUseCase

class ActivationChecklistTaskPresenter(
    private val setTaskStatusUseCase: SetTaskStatusUseCase,
    private val stringResolverComponent: ResourceHelper,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger,
    private val navigationComponent: ContextInitializer,
    private val contextExtensionsRouterComponent: ChatNavigator,
) : LifecycleListener {
    private lateinit var display: Display
    private lateinit var router: Router
    private lateinit var activationChecklistTask: ActivationChecklistTask

    /**
     * The subscriber holds the success and failure callbacks, so every stream passed to subscribe
     * reports its result through them.
     */
    @Subscriber
    private val disposables = CompletableSubscriber(this::onSetTierTaskStatusSuccess, this::onSetTierTaskStatusFailure)

    fun attach(display: Display, router: Router) {
        this.display = display
        this.router = router
    }

    fun dismiss() {
        router.close()
    }

    override fun onResume() {
        disposables.subscribeIfNeeded()

        // Tell MeltaTec which task screen is being shown
        when (activationChecklistTask.id) {
            // Only ids 4 and 7 change the context; any other task id leaves it unchanged.
            TASK_ID_SET_CARD_PIN -> {
                meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.ACTIVATION_TASK_SET_CARD_PIN)
            }
            TASK_ID_SETUP_GOOGLE_PAY -> {
                meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.ACTIVATION_TASK_SETUP_GOOGLE_PAY)
            }
        }
    }

    /**
     * Set in onTaskAction and read in onSetTierTaskStatusSuccess once the status call finishes, so
     * the success path knows which link to follow.
     */
    private lateinit var taskAction: ActivationChecklistAction

    fun onTaskAction(taskAction: ActivationChecklistAction, completed: Boolean) {
        this.taskAction = taskAction

        // completed only picks which analytics event is sent. The status update depends on
        // shouldMarkTaskComplete below, so a skip can still mark the task complete.
        if (completed) {
            publishAnalyticsUseCase.publish(ActivationChecklistAnalyticsEvents
                .buildActivationChecklistActiveTierTaskPageAnalyticsCompleteEvent(
                    activationChecklistTask.tierCode,
                    activationChecklistTask.taskCode))
        } else {
            publishAnalyticsUseCase.publish(ActivationChecklistAnalyticsEvents
                .buildActivationChecklistActiveTierTaskPageAnalyticsSkipEvent(
                    activationChecklistTask.tierCode,
                    activationChecklistTask.taskCode))
        }

        // When true, navigation waits until the status call succeeds. When false, the link is
        // opened right away and the status is not changed.
        if (taskAction.shouldMarkTaskComplete) {

            setTierTaskStatusComplete()
        } else {
            navigateToAction(taskAction)
        }
    }

    private fun onSetTierTaskStatusSuccess() {
        // Guards against a success arriving before onTaskAction stored an action. With no action,
        // or an action without a link, the screen closes.
        if (!this::taskAction.isInitialized || taskAction.link == null) {
            router.close()
        } else {
            navigateToAction(taskAction)
        }
    }

    private fun onSetTierTaskStatusFailure(throwable: Throwable) {
        // XmlFailure shows the display's own error. Payment and maintenance errors carry their own
        // title and message. Any other throwable gets the generic string resources.
        when (throwable) {
            is XmlFailure -> {
                showConnectionError()
            }
            is PaymentError -> {
                showMessage(throwable.title, throwable.message)
            }
            is MaintenanceError -> {
                showMessage(throwable.title, throwable.message)
            }
            else -> {
                showGenericError()
            }
        }
    }

    fun openUrl(url: URI) {
        router.openUri(url)
    }

    /**
     * A null task skips storing the task and the load event, but renderTask still reads
     * activationChecklistTask, so a task must already have been set by an earlier call.
     */
    fun loadTask(task: ActivationChecklistTask?) {

        task?.let {
            activationChecklistTask = it
                publishAnalyticsUseCase.publish(ActivationChecklistAnalyticsEvents
                    .buildActivationChecklistActiveTierTaskPageAnalyticsLoadEvent(
                        task.tierCode,
                        task.taskCode))
        }
        renderTask()
    }

    private fun setTierTaskStatusComplete() {

        // Loading and success are both shown on subscription, before the result is known.
        // doFinally hides loading after either success or failure.
        disposables.subscribe(
            setTaskStatusUseCase.execute(activationChecklistTask.tierId, activationChecklistTask.id, toApiTaskStatus(TaskStatus.COMPLETE))
                .doOnSubscribe {
                    display.showLoading()
                    display.showSuccess()
                }
                .doFinally { display.hideLoading() }
        )
    }

    private fun renderTask() {
        activationChecklistTask.apply {
            display.run {
                setTitle(title)
                setDescription(detailedDescription)
                imageUrl?.let { showIcon(it) }
                showTaskDetails()
                // Actions are added in list order, one addAction call each.
                actions.forEach { addAction(it) }
            }
        }
    }

    private fun navigateToAction(action: ActivationChecklistAction) {
        // The link type is checked in order. Marketplace URIs open internally with the context and
        // chat components, PDF URIs open externally, webview-flagged actions open with their page
        // title, and any other link goes through openUri. With no link, the screen closes.
        action.link?.let {
            when {
                it.isMarketplaceUri() -> router.openInternal(it, navigationComponent, contextExtensionsRouterComponent)
                it.isPdfUri() -> router.openExternal(it)
                action.shouldLoadInWebview -> router.openWithLabel(action.externalLinkPageTitle, it)
                else -> router.openUri(it)
            }
        } ?: router.close()
    }

    /**
     * The view side the presenter drives, supplied through attach.
     */
    interface Display {
        fun setTitle(title: String)
        fun setDescription(description: String)
        fun showIcon(uri: URI)
        fun addAction(action: ActivationChecklistAction)
        fun showTaskDetails()
        fun showLoading()
        fun hideLoading()
        fun showSuccess()
        fun showError()
        fun showMessage(title: String?, message: String?)
        fun clearMessage()
    }

    /**
     * Navigation side supplied through attach; close ends the task screen.
     */
    interface Router {
        fun openUri(uri: URI)
        fun openWithLabel(label: String?, uri: URI)
        fun openExternal(uri: URI)
        fun openInternal(
            uri: URI,
            navigationComponent: ContextInitializer,
            contextExtensionsRouterComponent: ChatNavigator,
        )
        fun close()
    }

    private fun showConnectionError() {
        display.showError()
    }

    private fun showGenericError() {
        display.run {
            showLoading()
            showMessage(
                stringResolverComponent.getFormattedString(StringResources.genericErrorTitle),
                stringResolverComponent.getFormattedString(StringResources.genericErrorMessage)
            )
        }
    }

    private fun showMessage(title: String?, message: String?) {
        display.run {
            showLoading()
            // Clears any earlier message before the new one is shown; the generic error path shows
            // its message without this clearing step.
            clearMessage()
            showMessage(title, message)
        }
    }

    /**
     * Compared with activationChecklistTask.id in onResume to pick the context screen.
     */
    private companion object {
        const val TASK_ID_SET_CARD_PIN = 4
        const val TASK_ID_SETUP_GOOGLE_PAY = 7
    }
}
