/*
 * Loads per-account document delivery preferences, renders them, and sends toggle updates back
 * through the use cases. attachViews must be called before any other method, because display and
 * router are lateinit. setEditMode starts a load through quaviNiaSubject, and the success handler
 * stores the mapped items and email. toggleItem sends one update through disposables and changes
 * the stored item only after that update completes. editMode, documentPreferenceItems and
 * emailAddress are shared between the load, toggle and navigation paths.
 */
package app.quavinia

import annotations.ObservedAnnotation
import au.com.mivozo.marketplace.base.domain.analytics.QuaviNiaAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import meltatec.MeltaTecContextChanger
import document.DocumentEmailItem
import document.DocumentItemError
import document.DocumentPreferenceAccountItem
import app.documents.DocumentPreferenceDetails
import app.error.XmlFailure
import app.lifecycle.CompletableSubscriber
import app.lifecycle.SingleSubscriber
import documents.mapping.PreferenceMapper.toDocumentErrorViewState
import documents.mapping.PreferenceMapper.toDocumentPreferenceItems
import analytics.screens.AnalyticsScreen
import app.documents2.GetQuaviNiaUseCase
import app.documents2.UpdatePaperlessPreferenceUseCase

class QuaviNiaPresenter(
    private val getQuaviNiaUseCase: GetQuaviNiaUseCase,
    private val updateQuaviNiaUseCase: UpdatePaperlessPreferenceUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val configuration: AppConfig,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger,
) : LifecycleListener {

    /**
     * Reading display or router before attachViews throws UninitializedPropertyAccessException.
     */
    private lateinit var display: QuaviNiaView
    private lateinit var router: QuaviNiaRouter
    /**
     * Picks between closeEditor and navigateUp in navigateBack.
     */
    private var editMode: Boolean = false

    /**
     * Replaced on every successful load, and set to empty when the load carried an error or no
     * preference. toggleItem changes these items in place, and showRetryState redraws from this
     * list.
     */
    private var documentPreferenceItems: List<DocumentPreferenceAccountItem> = emptyList()
    private var emailAddress: String? = null

    /**
     * Sends each load result to onQuaviNiaSuccess or onQuaviNiaError.
     */
    @ObservedAnnotation
    private val quaviNiaSubject = SingleSubscriber<DocumentPreferenceDetails>(
        onSuccess = { details ->
            onQuaviNiaSuccess(details)
        },
        onError = { e ->
            onQuaviNiaError(e)
        }
    )

    /**
     * Its own callbacks do nothing; toggle outcomes are handled in the doOnComplete and doOnError
     * steps of toggleItem.
     */
    @ObservedAnnotation
    private val disposables = CompletableSubscriber(
        onComplete = {},
        onError = {}
    )

    /**
     * The save button shows when at least one item prefers e-statements. For example, turning off
     * the only true item hides it.
     */
    private fun updateDisplayState() {
        val hasChecked = documentPreferenceItems.any { it.isEStatementPreferred }
        if (hasChecked) {
            display.showSaveButton()
        } else {
            display.hideSaveButton()
        }
    }

    interface QuaviNiaView {

        fun showItems(items: List<DocumentPreferenceAccountItem>)
        fun showTitle(item: DocumentEmailItem)
        fun showFooter()
        fun hideProgress()
        fun showDetails()
        fun showLoadingIndicator()
        fun showRetryError()
        fun showEmptyState()
        fun showXmlError()
        fun showGenericError()
        fun showToggleProgress()
        fun hideToggleProgress()
        fun updateItemPosition(position: Int)
        fun showMessage(description: DocumentItemError)
        fun showSaveButton()
        fun hideSaveButton()
        fun hideLoading()
        fun hideSpinner()
        fun hideError()
        fun showPreferences()
    }

    interface QuaviNiaRouter {
        fun openEmail(email: String)
        fun navigateUp()
        fun closeEditor()
    }

    private companion object

    fun attachViews(display: QuaviNiaView, router: QuaviNiaRouter) {
        this.display = display
        this.router = router
    }

    /**
     * A null email is ignored, which keeps the previous address and publishes no analytics event.
     */
    fun updateEmailAddress(email: String?) {
        email?.let {
            emailAddress = it
            display.showTitle(DocumentEmailItem(it))
            publishAnalyticsUseCase.publish(QuaviNiaAnalyticsEvents.DOCUMENT_PREFERENCES_EDIT_EMAIL)
        }

    }

    /**
     * Resubscribes both subscribers before switching the analytics context to the e-statements
     * screen.
     */
    override fun onResume() {
        quaviNiaSubject.subscribeIfNeeded()
        disposables.subscribeIfNeeded()
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_ESTATEMENTS)
    }

    /**
     * Always reloads, even when the value does not change.
     */
    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
        loadPreferences()
    }

    fun navigateBack() {
        if (editMode)
            router.closeEditor()
        else
            router.navigateUp()
    }

    /**
     * Yields null and opens nothing when no email address is known.
     */
    fun onEmailClicked() = emailAddress?.let {
        router.openEmail(it)
    }

    /**
     * Only the home item is handled; returning false for other ids leaves them to the caller.
     */
    fun handleMenuItem(itemId: Int): Boolean {
        val handled = when (itemId) {
            android.R.id.home -> {
                navigateBack()
                true
            }
            else -> false
        }
        return handled
    }

    fun retry() {
        loadPreferences()
    }

    fun showLoading() {
        display.showLoadingIndicator()
    }

    /**
     * Hides the loading views when the request is subscribed. doFinally hides the spinner after
     * either success or error.
     */
    private fun loadPreferences() {
        quaviNiaSubject.subscribe(
            getQuaviNiaUseCase.quaviNia()
                .doOnSubscribe {
                    display.hideLoading()
                    display.hideProgress()
                    display.showDetails()
                    display.showPreferences()
                }
                .doFinally{
                    display.hideSpinner()
                }
        )

    }

    /**
     * An XmlFailure shows the XML error; any other Throwable shows the empty state.
     */
    private fun onQuaviNiaError(e: Throwable) {
        display.hideProgress()

        when (e) {
            is XmlFailure -> {
                display.showXmlError()
            }
            else -> {
                display.showEmptyState()
            }
        }
    }

    private fun onQuaviNiaSuccess(details: DocumentPreferenceDetails) {
        // There are three cases. A preference is rendered and its items are kept. Otherwise a
        // returned error is shown as a message and the list becomes empty. If neither is present,
        // the list is still empty.
        val items =  details.documentPreference?.let { quaviNia ->
            display.hideProgress()
            display.showTitle(DocumentEmailItem(quaviNia.email))
            publishAnalyticsUseCase.publish(QuaviNiaAnalyticsEvents.DOCUMENT_PREFERENCES_STARTED)

            val items = toDocumentPreferenceItems(quaviNia, isEverydaySustainableAccount())
            display.showItems(items)
            // This only shows the button; after toggles, updateDisplayState decides whether to
            // show or hide it.
            if (items.any { it.isEStatementPreferred }) {
                display.showSaveButton()
            }
            display.showFooter()
            items
        } ?: details.error?.let { e ->
            display.hideProgress()
            display.showMessage(toDocumentErrorViewState(e))
            emptyList()
        } ?: emptyList()

        documentPreferenceItems = items
        // Becomes null when the result has no preference, which overwrites any address set by
        // updateEmailAddress.
        emailAddress = details.documentPreference?.email
    }

    /**
     * Redraws the stored list; because the failed item's flag was never changed, the row shows its
     * old state again.
     */
    private fun showRetryState(e: Throwable) {
        display.showItems(documentPreferenceItems)
        when (e) {
            is XmlFailure -> {
                display.showRetryError()
            }
            else -> {
                display.showGenericError()
            }

        }
    }

    /**
     * The item's isEStatementPreferred flips only after the update completes. On failure it keeps its old
     * value, and the list is redrawn from documentPreferenceItems with an error.
     */
    fun toggleItem(documentPreferenceItem: DocumentPreferenceAccountItem, position: Int) {
        // For example, an item that is currently true requests false.
        val newValue = documentPreferenceItem.isEStatementPreferred.not()
        disposables.subscribe(
            updateQuaviNiaUseCase
                .updatePaperlessPreference(documentPreferenceItem.id, newValue)
                .doOnSubscribe {
                    display.showToggleProgress()
                }
                .doOnComplete {
                    display.hideToggleProgress()
                    display.hideError()
                    // The item is changed in place, so the same object in documentPreferenceItems
                    // now holds the new value before updateDisplayState reads it.
                    documentPreferenceItem.isEStatementPreferred = newValue
                    display.updateItemPosition(position)
                    updateDisplayState()

                    if (newValue)
                        publishAnalyticsUseCase.publish(QuaviNiaAnalyticsEvents.DOCUMENT_PREFERENCES_TOGGLE_ON)
                    else
                        publishAnalyticsUseCase.publish(QuaviNiaAnalyticsEvents.DOCUMENT_PREFERENCES_TOGGLE_OFF)
                }
                .doOnError {
                    display.hideToggleProgress()
                    showRetryState(it)
                }
        )
    }

    /**
     * Reads the configuration flag on every call; onQuaviNiaSuccess passes it to the item mapper.
     */
    fun isEverydaySustainableAccount(): Boolean {
        return configuration.everydaySustainableAccountFlag
    }

}
