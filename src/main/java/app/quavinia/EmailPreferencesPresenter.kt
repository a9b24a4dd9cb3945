package app.quavinia

import analytics.screens.AnalyticsScreen
import android.view.inputmethod.EditorInfo
import app.documents2.UpdateEmailPreferenceUseCase
import app.error.XmlFailure
import app.lifecycle.CompletableSubscriber
import annotations.ObservedAnnotation as LifecycleHooked
import app.res.StringResources
import validation.ValidationError
import au.com.mivozo.marketplace.common.application.LifecycleListener
import meltatec.MeltaTecContextChanger

class EmailPreferencesPresenter(
    private val updateDocumentEmailPreferencesUseCase: UpdateEmailPreferenceUseCase,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger
) : LifecycleListener {

    /**
     * Both are set only by attach, which must run before any other method or access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var display: EmailPreferencesView
    private lateinit var router: EmailPreferencesRouter

    @LifecycleHooked
    private val disposables = CompletableSubscriber({}, {})

    /**
     * Only XmlFailure counts as a network error; everything else is unknown.
     */
    private fun handleError(e: Throwable) = when (e) {
        is XmlFailure -> display.showNetworkError()
        else -> display.showUnknownError()
    }

    private fun saveEmailAddress(emailAddress: String) {
        disposables.subscribe(
            updateDocumentEmailPreferencesUseCase.updateEmailPreference(emailAddress)
                .doOnSubscribe { display.showSaveSuccess() }
                .doOnComplete {
                    // Progress is hidden on both completion and error, so it never stays visible
                    // after the call ends.
                    display.hideProgress()
                    // Navigation to confirmation happens only through the callback handed to
                    // showSuccess, never directly here.
                    display.showSuccess { router.navigateToConfirmation(emailAddress) }
                }
                .doOnError {
                    display.hideProgress()
                    handleError(it)
                }
        )
    }

    fun attach(display: EmailPreferencesView, router: EmailPreferencesRouter) {
        this.display = display
        this.router = router
    }

    fun onEditorAction(actionId: Int, emailAddress: String): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Returns true even when input is disabled, so the Done action is still consumed but
            // nothing is saved.
            if (display.isInputEnabled()) saveEmailAddress(emailAddress)
            return true
        }
        return false
    }

    fun onValidationResult(validationErrors: List<ValidationError>) {
        if (validationErrors.isEmpty()) {
            display.clearValidationErrors()
        } else {
            // Any non-empty error list shows the same single email message, whatever the errors
            // are.
            display.showValidationErrors(listOf(StringResources.emailValidationError))
        }
    }

    fun showEmail(emailAddress: String) {
        display.setEmailAddress(emailAddress)
    }

    override fun onResume() {
        disposables.subscribeIfNeeded()
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_ESTATEMENTS)
    }

    interface EmailPreferencesView {
        fun showSuccess(action: () -> Unit)
        fun showValidationErrors(errors: List<Int>)
        fun showUnknownError()
        fun showSaveSuccess()
        fun clearValidationErrors()
        fun isInputEnabled(): Boolean
        fun setEmailAddress(emailAddress: String)
        fun showNetworkError()
        fun hideProgress()

    }

    interface EmailPreferencesRouter {
        fun navigateToConfirmation(emailAddress: String)
        fun navigateBack()
    }

    fun onNavigationClick(itemId: Int) {
        // Other item ids are ignored.
        if (itemId == android.R.id.home) router.navigateBack()
    }
}
