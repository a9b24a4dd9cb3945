/*
 * Presenter for the screen where a customer reference number is entered for a chosen BPAY biller.
 * attach must run before any other call, because the view and router are lateinit and are read by
 * every display path. showBiller renders the biller and decides whether the reference field is
 * shown. onReferenceChanged stores and validates the typed text and toggles continue. submitBiller
 * turns the stored reference into a new Biller for the router.
 */
package app.biller.add

import analytics.screens.AnalyticsScreen
import app.annotation.FieldAnnotation
import app.payments.model.Biller
import app.receipt.BankingNavigator
import app.res.StringResources
import app.transfer.ValidateBillerCrnUseCase
import app.transfer.mapper.billerToItem
import au.com.mivozo.marketplace.base.domain.analytics.TransferAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import meltatec.MeltaTecContextChanger

class BpayCrnPresenter(
    private val validateCustomerReferenceNumberUseCase: ValidateBillerCrnUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val configuration: AppConfig,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger,
    ) : BankingNavigator() {
    /**
     * Set only by attach; touching display or router earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var display: BpayCrnView
    private lateinit var router: BpayCrnRouter
    /**
     * Set only by showBiller, and read by submitBiller once a reference exists, so showBiller must
     * run before submitting.
     */
    private lateinit var biller: Biller

    /**
     * Holds the last text from onReferenceChanged, stored before validation, so it can be blank or
     * invalid; while it is null, submitBiller does nothing.
     */
    @FieldAnnotation
    private var reference: String? = null

    /**
     * Any non-empty error list is reduced to the single invalid-reference message, and the
     * returned errors are not shown; the error display is updated as a side effect.
     */
    private fun validateReference(reference: String): Boolean {
        val errors = validateCustomerReferenceNumberUseCase.validateBillerCrn(reference)
        return if (errors.isEmpty()) {
            display.hideReferenceError()
            true
        } else {
            display.showReferenceErrors(
                listOf(StringResources.invalidReferenceMessage))
            false
        }
    }

    fun attach(display: BpayCrnView, router: BpayCrnRouter) {
        this.display = display
        this.router = router
    }

    fun showBiller(biller: Biller) {
        this.biller = biller
        val item = billerToItem(biller)
        val secondaryName = item.secondaryName

        display.showBillerInfo(item.name, secondaryName, item.identifier, item.concatenatedContentDescription)
        // For example, an item with a null secondaryName gets no reference field at all.
        if (secondaryName == null) {
            display.hideCrnField()
        } else {
            display.showCrnField()
        }
    }

    fun submitBiller() {
        // Validity is not rechecked here; only a null reference stops navigation.
        this.reference?.let {
            // A new biller is built so that the remaining fields take their defaults
            router.navigateToConfirm(
                Biller(this.biller.billerCode, this.biller.name, it, this.biller.nickname))
        }
    }

    fun onReferenceChanged(reference: String) {
        this.reference = reference
        // Blank input short-circuits before validation, so "   " disables continue but leaves any
        // shown error unchanged.
        val isReferenceEntered = !reference.isBlank()
        if (isReferenceEntered && validateReference(reference)) {
            display.enableContinue()
        } else {
            display.disableContinue()
        }
    }

    override fun onResume() {
        meltaTecChangeContextUseCase.changeContext(meltaTecContextName = AnalyticsScreen.APP_ADD_BILLER)
    }

    override fun onStart() {
        publishAnalyticsUseCase.publish(TransferAnalyticsEvents.TRANSFER_BPAY_SELECT_BILLER_CRN)
    }

    interface BpayCrnView {
        fun showBillerInfo(name: String?, secondaryName: String?, identifier: String?, concatenatedContentDescription: String)
        fun hideCrnField()
        fun showCrnField()
        fun enableContinue()
        fun disableContinue()
        fun showReferenceErrors(errors: List<Int>)
        fun hideReferenceError()
    }

    interface BpayCrnRouter {
        fun navigateToConfirm(biller: Biller)
    }
}
