/*
 * Presents a summary of a rate product for an account and handles the create, edit and release
 * flows on one screen. The view, router and string resolver must be passed to attach before
 * configure or any lifecycle hook runs. configure stores the summary and picks the flow: create
 * mode first loads terms and conditions for the account. Each create, change or terms request is
 * an Rx Single wrapped with progress toggles on the display and handed to a SingleSubscriber.
 * Successful create or change results open the form with a receipt item, and failures go to error
 * helpers that map the exception type to a display call.
 */
package ralrenia

import androidx.annotation.StringRes
import app.annotation.ManagedSubscription
import au.com.mivozo.marketplace.base.domain.analytics.RalreNiaEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.ResourceHelper
import meltatec.MeltaTecContextChanger
import app.document.DocumentFormat
import ralrenia.model.RalreNiaReceipt as FlexiRateReceipt
import ralrenia.model.RalreNiaTermsAndConditions
import app.dalnebex.EditAction
import app.error.BaseError
import app.error.PaymentError
import app.error.ValidationException
import app.util.formatDollars
import app.lifecycle.SingleSubscriber
import app.links.AppUrl
import app.ralrenia.mapping.RalreNiaMapper
import app.ralrenia.mapping.toDomainRalreNiaSummary
import app.ralrenia.mapping.toRalreNiaReceiptItem
import app.ralrenia.mapping.RalreNiaTermsMapper
import app.model.RalreNiaAmountItem
import app.model.RalreNiaDocumentItem
import app.model.RalreNiaInterestRateItem
import app.model.RalreNiaReceiptItem
import app.model.RalreNiaSummaryItem
import app.model.RalreNiaTermItem
import app.model.RalreNiaTermsAndConditionsDocument
import app.model.StatementContent
import app.receipt.BankingNavigator
import app.res.StringResources
import analytics.screens.AnalyticsScreen
import app.ralrenia.CreateRalreNiaUseCase
import app.ralrenia.GetTermsAndConditionsUseCase
import app.ralrenia.UpdateRalreNiaUseCase
import app.datetime.toUri
import java.net.URI

/**
 * Lifecycle overrides call the BankingNavigator super method first and then touch the display, so
 * they rely on attach having run.
 */
class RalreNiaPresenter(
    private val createRalreNiaUseCase: CreateRalreNiaUseCase,
    private val changeRalreNiaEndPeriodOptionUseCase: UpdateRalreNiaUseCase,
    private val getRalreNiaTermsAndConditionsUseCase: GetTermsAndConditionsUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val stringResolverComponent: ResourceHelper,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger
) : BankingNavigator() {

    /**
     * Set only in configure; onStart and every request read it, so configure must run before
     * onStart or any click handler, or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var ralreNiaSummaryItem: RalreNiaSummaryItem
    /**
     * Set by attach; configure already uses it through applyEditMode, so attach has to come first.
     */
    private lateinit var display: Display2
    private lateinit var router: Router
    private lateinit var stringFromResource: StringResolver

    /**
     * Routes the Single passed to subscribe to the success or failure handler named here; onResume
     * calls subscribeIfNeeded on this one and on changeDisposable.
     */
    @ManagedSubscription
    private val createDisposable = SingleSubscriber(
        ::onRalreNiaCreateSuccess,
        ::onRalreNiaCreateFailure
    )

    @ManagedSubscription
    private val changeDisposable = SingleSubscriber(
        ::onChangeEndPeriodOptionSuccess,
        ::onChangeEndPeriodOptionFailure
    )
    @ManagedSubscription
    private val termsDisposable = SingleSubscriber(
        ::onGetTermsAndConditionsSuccess,
        ::onGetTermsAndConditionsFailure
    )

    /**
     * Runs applyEditMode before the branch, so edit mode resets the form before showForm. CREATE
     * only starts the terms load and leaves showing the form to its success handler. RELEASE shows
     * the form and hides the spinner at once, and any other action does nothing here.
     */
    fun configure(
        ralreNiaSummaryItem: RalreNiaSummaryItem,
        ralreNiaEditMode: EditAction
    ) {
        this.ralreNiaSummaryItem = ralreNiaSummaryItem
        applyEditMode(ralreNiaEditMode)
        when (ralreNiaEditMode) {
            EditAction.CREATE -> {
                loadTermsAndConditions()
            }
            EditAction.EDIT -> {
                display.showForm()
            }
            EditAction.RELEASE -> {
                display.showForm()
                display.hideLoadingSpinner()
            }
            else -> { }
        }
    }

    /**
     * Hides the progress indicator so it does not stay on screen while paused.
     */
    override fun onPause() {
        super.onPause()
        display.hideProgress()
    }

    override fun onResume() {
        super.onResume()
        createDisposable.subscribeIfNeeded()
        changeDisposable.subscribeIfNeeded()
        // Sets the analytics screen context again on every resume, not only on first display.
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_ADD_FLEXI_RATE)
    }

    /**
     * Renders the stored summary on each start, so the fields are filled again after the screen
     * returns from the background.
     */
    override fun onStart() {
        super.onStart()
        showSummary(ralreNiaSummaryItem)
    }



    fun attach(display: Display2, router: Router, stringFromResource: StringResolver) {
        this.display = display
        this.router = router
        this.stringFromResource = stringFromResource
    }

    /**
     * Opens a fixed app URL, not one taken from the summary or terms.
     */
    fun openOurBrands() {
        router.openUrl(URI(AppUrl.OUR_BRANDS.url))
    }

    fun navigateBack(){
        router.closeScreen()
    }

    fun onCreateClicked() {
        createRalreNia()
    }

    fun retryLoadTerms() {
        loadTermsAndConditions()
    }

    fun onDocumentSelected(document: RalreNiaTermsAndConditionsDocument) {
        openDocument(document)
    }

    fun onChangeEndPeriodClicked() {
        changeEndPeriodOption()
    }

    /**
     * Publishes the analytics event before navigating, then opens the form with the receipt mapped
     * to an item in CREATE mode.
     */
    private fun onRalreNiaCreateSuccess(result: FlexiRateReceipt) {
        publishAnalyticsUseCase.publish(RalreNiaEvents.ADD_RALRENIA_SUMMARY)
        router.openRalreNiaForm(toRalreNiaReceiptItem(result), EditAction.CREATE)
    }

    private fun onChangeEndPeriodOptionFailure(throwable: Throwable) {
        showError(throwable)
    }

    private fun onRalreNiaCreateFailure(throwable: Throwable) {
        showError(throwable)
    }

    /**
     * Hides both loading views before branching, so the error state never shows over a spinner.
     * Exception types are checked in order and the first match wins: ValidationException gives the
     * network error, BaseError uses its own title and message, and anything else gets the generic
     * title string.
     */
    private fun onGetTermsAndConditionsFailure(throwable: Throwable) {
        display.hideLoadingSpinner()
        display.hideTermsLoading()
        when (throwable) {
            is ValidationException -> display.showNetworkError()
            is BaseError -> showApiError(throwable)
            else -> {
                display.showErrorTitle(stringResolverComponent.getFormattedString(StringResources.GENERIC_ERROR_TITLE))
                display.showGenericError()
            }
        }
    }

    /**
     * Maps the stored summary to request data. On subscribe it shows the general progress and
     * hides the create progress. Success and error each hide the progress before
     * createDisposable's handlers run.
     */
    private fun createRalreNia() {
        val disposable = createRalreNiaUseCase
            .createRalreNia(RalreNiaMapper.toRalreNiaSummaryData(ralreNiaSummaryItem))
            .doOnSubscribe {
                display.showProgress()
                display.hideCreateProgress()
            }
            .doOnSuccess {
                display.hideProgress()
            }
            .doOnError {
                display.hideProgress()
            }
        createDisposable.subscribe(disposable)
    }

    /**
     * Passes true as the second argument when mapping the receipt and reopens the form in EDIT
     * mode, unlike the create path.
     */
    private fun onChangeEndPeriodOptionSuccess(result: FlexiRateReceipt) {
        router.openRalreNiaForm(toRalreNiaReceiptItem(result, true), EditAction.EDIT)
    }

    /**
     * Sends the stored summary mapped to its domain form. doAfterTerminate hides progress once,
     * after either success or error.
     */
    private fun changeEndPeriodOption() {
        val disposable = changeRalreNiaEndPeriodOptionUseCase.updateRalreNia(toDomainRalreNiaSummary(ralreNiaSummaryItem))
            .doOnSubscribe {
                display.showProgress()
                display.hideCreateProgress()
            }
            .doAfterTerminate {
                display.hideProgress()
            }
        changeDisposable.subscribe(disposable)
    }

    /**
     * Each display setter takes one part of the summary. The amount text is set only when
     * availableBalance is non-null, for example a balance formatted by formatDollars inserted into
     * AMOUNT_FORMAT. endInstruction is used as a string resource id.
     */
    private fun showSummary(summary: RalreNiaSummaryItem) {
        display.setAccountName(summary.accountDetails.name)
        display.setRateSummary(summary.interestRate.display)
        display.setEndDate(summary.term.startAndEndDates)

        summary.accountDetails.availableBalance?.let {
            display.setAmountText(stringFromResource.getString(StringResources.AMOUNT_FORMAT, it.formatDollars()))
        }

        display.setRateType(summary.amount)
        display.setRateDetails(summary.interestRate)
        display.setDescription(stringFromResource.getString(summary.endInstruction))
        display.setSummaryDetails(summary.term)
    }

    /**
     * The headings and version text are always set. The header is shown only when there is at
     * least one statement and the footer only when there is at least one document. The layout,
     * form and spinner change only after the charge and document lists are mapped and passed to
     * the display.
     */
    private fun onGetTermsAndConditionsSuccess(terms: RalreNiaTermsAndConditions) {
        display.setTermsHeading(terms.statementsTitle)

        if (terms.statements.isNotEmpty()) {
            display.showTermsHeader()
        }

        display.setTermsText(terms.documentsTitle)

        if (terms.documents.isNotEmpty()) {
            display.showTermsFooter()
        }

        display.setTermsVersion(terms.actionName)
        display.setCharges(RalreNiaTermsMapper.toTermsAndConditionItems(terms))
        display.setDocuments(RalreNiaTermsMapper.toTermsLinkItems(terms))
        display.showTermsLayout()
        display.showForm()
        display.hideLoadingSpinner()
    }

    /**
     * Requests terms for the account number from the stored summary; the result goes to
     * termsDisposable's handlers.
     */
    private fun loadTermsAndConditions() {
        val disposable = getRalreNiaTermsAndConditionsUseCase
            .getTermsAndConditions(ralreNiaSummaryItem.accountDetails.number)
            .doOnSubscribe {
                display.hideTermsLoading()
                display.showTermsBody()
                display.showTermsContent()
                display.showTermsRetry()
            }
            .doAfterTerminate {
                display.showTermsError()
            }
        termsDisposable.subscribe(disposable)
    }

    /**
     * Only EDIT resets the edit state, errors and fields and shows the edit message; every other
     * mode leaves the display unchanged here.
     */
    private fun applyEditMode(editMode: EditAction) {
        with(display) {
            if (editMode == EditAction.EDIT) {
                resetEditState()
                clearErrors()
                resetFormFields()
                showEditMessage(StringResources.EDIT_MESSAGE)
            }
        }
    }

    /**
     * Shared by the create and change failures. ValidationException shows the not-found error,
     * PaymentError shows its own title and message, and any other throwable gets a dialog with the
     * generic title and message strings.
     */
    private fun showError(throwable: Throwable) {
        when (throwable) {
            is ValidationException -> display.showNotFoundError()
            is PaymentError -> display.showServerError(throwable.title, throwable.message)
            else -> display.showErrorDialog(stringResolverComponent.getFormattedString(StringResources.GENERIC_ERROR_TITLE), stringResolverComponent.getFormattedString(StringResources.GENERIC_ERROR_MESSAGE))
        }
    }

    /**
     * Shows the error's title and message first, then the generic error view that holds them.
     */
    private fun showApiError(error: BaseError) {
        display.showErrorTitle(error.title)
        display.showErrorMessage(error.message)
        display.showGenericError()
    }

    /**
     * A PDF document opens in the PDF viewer with its name as the title; any other format opens
     * its link as a URL.
     */
    private fun openDocument(document: RalreNiaTermsAndConditionsDocument) {
        if (document.type == DocumentFormat.PDF) {
            router.openPdf(document.link.toUri(), document.name)
        } else {
            router.openUrl(document.link.toUri())
        }
    }

    /**
     * View contract the presenter drives; every call it makes on the screen goes through these
     * methods.
     */
    interface Display2 {
        fun showProgress()
        fun hideProgress()
        fun hideCreateProgress()
        fun hideLoadingSpinner()

        fun showNotFoundError()
        fun showServerError(title: String, error: String)
        fun showNetworkError()
        fun showGenericError()
        fun showErrorDialog(title: String, error: String)
        fun showErrorTitle(title: String)
        fun showErrorMessage(error: String)

        fun showForm()

        fun resetEditState()
        fun resetFormFields()
        fun clearErrors()
        fun showEditMessage(@StringRes message: Int)

        fun showTermsRetry()
        fun showTermsBody()
        fun showTermsContent()
        fun showTermsLayout()
        fun hideTermsLoading()
        fun showTermsHeader()
        fun showTermsFooter()
        fun showTermsError()
        
        fun setTermsHeading(heading: String)
        fun setTermsText(content: String)
        fun setTermsVersion(version: String)
        fun setCharges(charges: List<RalreNiaDocumentItem>)
        fun setDocuments(documents: List<StatementContent>)
        
        fun setAccountName(name: String)
        fun setAmountText(name: String)
        fun setRateSummary(rate: String)
        fun setEndDate(endDate: String)
        fun setRateType(rate: RalreNiaAmountItem)
        fun setRateDetails(rate: RalreNiaInterestRateItem)
        fun setDescription(description: String)
        fun setSummaryDetails(summaryDetails: RalreNiaTermItem)
    }

    /**
     * Navigation targets the presenter can open, including the form it opens after a create or
     * change succeeds.
     */
    interface Router {
        fun closeScreen()
        fun openUrl(uri: URI)
        fun openPdf(uri: URI, title: String)
        fun openRalreNiaForm(item: RalreNiaReceiptItem, editMode: EditAction)
    }

    /**
     * Resolves a string resource id, filling in any format arguments given after it.
     */
    interface StringResolver {
        fun getString(@StringRes resource: Int, vararg args: Any?): String
    }
}
