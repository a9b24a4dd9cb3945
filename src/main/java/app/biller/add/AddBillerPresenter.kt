/*
 * Drives an add-biller form: the view reports each edit as a BillerData snapshot, and the
 * presenter validates the fields, enables or disables submit, looks up a biller name from the
 * code, and adds the biller. Results from the two asynchronous calls come back through two
 * SingleSubscriber relays to paired success and failure callbacks, and onResume calls
 * subscribeIfNeeded on both. attach must run before any other method because display and router
 * are lateinit. The flags nickname, isLoading, pendingNicknameClear and skipNextResume decide
 * whether onShow and refreshBiller look the name up again, add the biller, or open its details.
 */
package app.biller.add

import analytics.screens.AnalyticsScreen
import androidx.annotation.StringRes
import app.account.biller.Biller2 as Biller
import app.account.biller.BillerData
import app.account.biller.BillerWithMessage
import app.annotation.FieldAnnotation
import app.payments.model.Biller as BillerDetailsArgs
import app.error.BaseError
import app.error.MediaFailure
import app.error.NoticeFailure
import app.error.OrderFailure
import app.error.ValidationException
import app.lifecycle.SingleSubscriber
import annotations.ObservedAnnotation
import app.receipt.BankingNavigator
import app.res.StringResources
import app.transfer.AddBillerUseCase
import app.transfer.BillerNameUseCase
import app.transfer.ValidateBillerCodeUseCase
import app.transfer.ValidateBillerCrnUseCase
import app.transfer.ValidateBillerNicknameUseCase
import app.transfer.mapper.TransferMappers
import app.ui.util.nullIfBlank
import au.com.mivozo.marketplace.base.domain.analytics.TransferAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import meltatec.MeltaTecContextChanger
import chat.navigation.ChatNavigator
import solrenia.SolreNiaItem

class AddBillerPresenter(
    private val findBillerName: BillerNameUseCase,
    private val addBiller: AddBillerUseCase,
    private val validateBillerCode: ValidateBillerCodeUseCase,
    private val validateCustomerReference: ValidateBillerCrnUseCase,
    private val validateBillerNickname: ValidateBillerNicknameUseCase,
    private val publishAnalytics: PublishAnalyticsUseCase,
    private val meltaTecChangeContext: MeltaTecContextChanger,
    private val contextExtensionsRouter: ChatNavigator
) : BankingNavigator() {

    /**
     * Reading this before attach throws UninitializedPropertyAccessException.
     */
    private lateinit var display: Display
    private lateinit var router: Router

    /**
     * Holds the name returned by the lookup, not the nickname the user typed
     * (billerData.billerNickname); resetNickname sets it back to null, and onShow treats null or
     * empty as meaning a lookup is still needed.
     */
    @FieldAnnotation private var nickname: String? = null
    /**
     * When true, refreshBiller submits the biller instead of opening its details; both
     * showLoadingState and setPendingNicknameClear write it.
     */
    @FieldAnnotation private var pendingNicknameClear: Boolean = false
    /**
     * Set only by onShow after it starts a lookup and cleared in doAfterTerminate, so
     * onFindBillerNameSuccess can tell a lookup started by onShow from one started by an edit.
     */
    @FieldAnnotation private var isLoading: Boolean = false
    /**
     * Set by a MediaFailure so that the next onShow skips the lookup, calls refreshBiller and
     * clears the flag.
     */
    private var skipNextResume: Boolean = false
    @FieldAnnotation private var billerData: BillerData = BillerData("", "", "")

    /**
     * Each relay routes the emissions of the observable it is given to the paired method
     * references.
     */
    @ObservedAnnotation private var billerNameRelay = SingleSubscriber(::onFindBillerNameSuccess, ::onFindBillerNameFailure)
    @ObservedAnnotation private var addBillerRelay = SingleSubscriber(::onAddBillerSuccess, ::onAddBillerFailure)

    companion object

    interface Display {
        fun showError(error: SolreNiaItem)
        fun disableSubmit()
        fun showBillerNotFound()
        fun showBillerCodeErrors(@StringRes errors: List<Int>)
        fun showGenericError()
        fun hideAddBillerProgress()
        fun showErrorMessage(title: String, message: String, biller: Biller)
        fun clearNicknameField()
        fun showBillerCreated(biller: Biller)
        fun showCustomerReferenceNotFound()
        fun enableSubmit()
        fun showServiceUnavailable()
        fun showLoading()
        fun hideLoading()
        fun hideProgress()
        fun showProgress()
        fun showMessage(message: String)
        fun showNickname(nickname: String)
        fun showBillerAdded(biller: BillerWithMessage)
        fun showCustomerReferenceErrors(@StringRes errors: List<Int>)
        fun showAddBillerProgress()
        fun showNicknameErrors(@StringRes errors: List<Int>)
        fun showBillerDetails(biller: Biller)
    }

    interface Router {
        fun openBillerDetails(details: BillerDetailsArgs)
        fun navigateBack()
        fun navigateToSignIn(chatNavigator: ChatNavigator)
    }

    fun attach(display: Display, router: Router) {
        this.display = display
        this.router = router
    }

    /**
     * Validates the nickname with the flag true, so its errors are shown, then calls
     * validateBiller to recompute the submit state.
     */
    fun onBillerNicknameChanged(unchanged: Boolean, billerData: BillerData) {
        if (unchanged) return
        this.billerData = billerData
        validateNickname(billerData.billerNickname, true)
        validateBiller(billerData)
    }

    /**
     * With the flag false, reference errors are only cleared when the value is valid and are never
     * newly shown.
     */
    fun onCustomerReferenceChanged(billerData: BillerData) {
        this.billerData = billerData
        validateCustomerReferenceInput(billerData.crn, false)
        validateBiller(billerData)
    }

    /**
     * The lookup result is cleared before validation so a name from the previous code does not
     * survive; a new lookup starts only when the code validates.
     */
    fun onBillerCodeChanged(unchanged: Boolean, billerData: BillerData) {
        if (unchanged) return
        this.billerData = billerData
        resetNickname()
        if (validateBillerCode(billerData.billerCode, true)) {
            findBillerName(billerData)
        }
    }

    fun onNicknameChanged(billerData: BillerData) {
        this.billerData = billerData
        validateNickname(billerData.billerNickname, false)
        validateBiller(billerData)
    }

    override fun onResume() {
        billerNameRelay.subscribeIfNeeded()
        addBillerRelay.subscribeIfNeeded()
        meltaTecChangeContext.changeContext(AnalyticsScreen.APP_ADD_BILLER)
    }

    /**
     * On first show, nickname is null and skipNextResume is false, so a lookup runs behind
     * progress; after a MediaFailure the else branch runs instead and resets the flag.
     */
    fun onShow() {
        if (nickname.isNullOrEmpty() && !skipNextResume) {
            display.showProgress()
            findBillerName(billerData)
            isLoading = true
        } else {
            skipNextResume = false
            refreshBiller()
        }
    }

    /**
     * Clears the name from any earlier lookup because the code has been replaced by an external
     * selection.
     */
    fun onBillerFound(billerData: BillerData) {
        this.billerData = billerData
        validateBillerCode(billerData.billerCode, false)
        resetNickname()
        validateBiller(billerData)
    }

    fun updateBillerData(unchanged: Boolean, billerData: BillerData) {
        if (unchanged) return
        this.billerData = billerData
        validateCustomerReferenceInput(billerData.crn, true)
        validateBiller(billerData)
    }

    fun navigateToBiller(biller: Biller) {
        // The mapper receives the current reference from billerData next to the built biller.
        router.openBillerDetails(TransferMappers.toBiller(biller, billerData.crn))
    }

    fun showLoadingState(isLoading: Boolean, error: SolreNiaItem?) {
        if (isLoading) {
            display.showLoading()
        } else {
            display.hideLoading()
        }
        if (error != null) {
            display.showError(error)
        }
        // Mirrors the loading flag, so a refreshBiller call while loading is shown submits the
        // biller.
        pendingNicknameClear = isLoading
    }

    fun navigateBack() {
        router.navigateBack()
    }

    fun setPendingNicknameClear(clear: Boolean) {
        pendingNicknameClear = clear
    }

    fun retryFindBillerName() {
        findBillerName(billerData)
    }

    private fun handleAddBillerError(throwable: Throwable) {
        // when takes the first matching branch, so reordering it changes which screen each failure
        // reaches; only MediaFailure changes state.
        when (throwable) {
            is NoticeFailure -> display.showCustomerReferenceNotFound()
            is ValidationException -> display.showBillerNotFound()
            is OrderFailure -> router.navigateToSignIn(contextExtensionsRouter)
            is BaseError -> display.showMessage(throwable.title)
            is MediaFailure -> {
                skipNextResume = true
                display.showServiceUnavailable()
            }
            else -> display.showGenericError()
        }
    }

    /**
     * Handles failures from the add call: a BaseError shows its title and message together with
     * the built biller, and any unmatched error falls back to showing the biller details.
     */
    private fun onAddBillerFailure(throwable: Throwable) {
        when (throwable) {
            is NoticeFailure -> display.showCustomerReferenceNotFound()
            is ValidationException -> display.showBillerNotFound()
            is OrderFailure -> router.navigateToSignIn(contextExtensionsRouter)
            is BaseError -> display.showErrorMessage(throwable.title, throwable.message, buildBillerWithMessage())
            else -> display.showBillerDetails(buildBillerWithMessage())
        }
    }

    private fun onAddBillerSuccess(billerWithMessage: BillerWithMessage) {
        // Billers that carry a variable reference message get the screen that shows the message;
        // all others get the plain confirmation.
        if (billerWithMessage.hasVariableCRNMessage) {
            display.showBillerAdded(billerWithMessage)
        } else {
            display.showBillerCreated(billerWithMessage.biller)
        }
    }

    private fun onFindBillerNameSuccess(name: String) {
        nickname = name
        display.showNickname(name)
        validateBiller(billerData)
        // Continues into refreshBiller only when the lookup came from onShow; a lookup triggered
        // by a code edit just fills the name.
        if (isLoading) {
            refreshBiller()
        }
    }

    private fun onFindBillerNameFailure(throwable: Throwable) {
        resetNickname()
        handleAddBillerError(throwable)
    }

    private fun findBillerName(data: BillerData) {
        val observable = findBillerName.findBillerName(data.billerCode)
            .map { it.name }
            .doAfterTerminate {
                display.hideProgress()
                isLoading = false
            }
        billerNameRelay.subscribe(observable)
    }

    private fun addBiller(data: BillerData) {
        val observable = addBiller.addBiller(data)
            .doOnSubscribe { display.showAddBillerProgress() }
            .doFinally { display.hideAddBillerProgress() }
        addBillerRelay.subscribe(observable)
    }

    private fun validateCustomerReferenceInput(value: String, hideErrorsWhenValid: Boolean): Boolean {
        val errors = validateCustomerReference.validateBillerCrn(value)
        // Errors reach the display when the list is empty, which clears them, or when the flag is
        // true: a value with two errors and flag false leaves the display unchanged, while with
        // flag true it shows two entries.
        if (errors.isEmpty() || hideErrorsWhenValid) {
            // Every error maps to the same string resource, so only the count of entries varies.
            display.showCustomerReferenceErrors(errors.map { StringResources.customerReferenceError })
        }
        return errors.isEmpty()
    }

    private fun validateBillerCode(value: String, hideErrorsWhenValid: Boolean): Boolean {
        val errors = validateBillerCode.validateBillerCode(value)
        if (errors.isEmpty() || hideErrorsWhenValid) {
            // Same rule as the reference check, applied to the biller code.
            display.showBillerCodeErrors(errors.map { StringResources.billerCodeError })
        }
        return errors.isEmpty()
    }

    private fun validateNickname(value: String, hideErrorsWhenValid: Boolean): Boolean {
        val errors = validateBillerNickname.validateBillerNickname(value)
        if (errors.isEmpty() || hideErrorsWhenValid) {
            // Same rule again, for the typed nickname.
            display.showNicknameErrors(errors.map { StringResources.nicknameError })
        }
        return errors.isEmpty()
    }

    private fun resetNickname() {
        nickname = null
        display.clearNicknameField()
    }

    private fun refreshBiller() {
        // The flag chooses between submitting the current billerData and opening the details of
        // the biller built from it.
        if (pendingNicknameClear) {
            addBiller(billerData)
        } else {
            navigateToBiller(buildBillerWithMessage())
        }
    }

    /**
     * The looked-up name falls back to an empty string, and the typed nickname goes through
     * nullIfBlank before it is passed in.
     */
    private fun buildBillerWithMessage(): Biller = Biller(
        billerData.billerCode,
        billerData.crn,
        nickname ?: "",
        billerData.billerNickname.nullIfBlank()
    )

    private fun validateBiller(data: BillerData) {
        // && stops at the first invalid field, so later validators do not run, and with the flag
        // false none of them shows new errors.
        val isValid = validateBillerCode(data.billerCode, false) &&
            validateCustomerReferenceInput(data.crn, false) &&
            validateNickname(data.billerNickname, false)
        if (isValid) {
            display.enableSubmit()
        } else {
            display.disableSubmit()
        }
    }

    override fun onStart() {
        // Publishes the add-biller analytics event each time the screen starts.
        publishAnalytics.publish(TransferAnalyticsEvents.TRANSFER_BPAY_ADD_BILLER)
    }
}
