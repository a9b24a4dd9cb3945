/*
 * Shows a list of accounts in one of two modes, chosen by the item passed to onItemSelected: a
 * candidate item, where picking an account with an id starts a name lookup and then opens
 * candidate details, or a linked-account item, where picking an account shows or hides the save
 * button by comparing it with the item's own account. The mode is remembered by setting
 * selectedPayIdItem or linkedAccount, and onPayIdAccountChanged and refresh branch on those
 * fields. attach must come first, because every other public method reaches display or router.
 * Lookup results come back through candidateNameRequests to the two handlers it is built with.
 */
package app.payid.candidate

import android.app.Activity
import androidx.annotation.MenuRes
import au.com.mivozo.marketplace.base.domain.analytics.PayIdAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener
import au.com.mivozo.marketplace.common.application.ResourceHelper
import meltatec.MeltaTecContextChanger
import analytics.screens.AnalyticsScreen
import payid.PayIdAccount2 as CandidatePayIdItem
import payid.RegisteredPayIdState
import app.error.MaintenanceError
import app.error.PaymentError
import app.error.ValidationException
import payid.mapping.selectCandidateAccount
import payid.mapping.selectLinkedAccount
import payid.mapping.withAccountName
import model.BaseModel
import model.PayIdAccount
import model.PayIdListItem
import annotations.ObservedAnnotation
import app.payid.model.CandidatePayIdNameDetails
import res.MenuResources
import app.res.StringResources
import app.res.ViewIds
import app.lifecycle.SingleSubscriber
import app.payid.domain.GetCandidatePayIdNameUseCase
import app.payid.domain.IsDifferentAccountUseCase
import app.ui.util.expandPayId

class PayIdDetailPresenter(
    private val getCandidatePayIdNameUseCase: GetCandidatePayIdNameUseCase,
    private val stringResolverComponent: ResourceHelper,
    private val isPayIdLinkedAccountChangedUseCase: IsDifferentAccountUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger
) : LifecycleListener {

    interface Display {
        fun showAccounts(accounts: List<PayIdAccount>)
        fun showLoading()
        fun hideLoading()
        fun clearContent()
        fun showGenericError()
        fun showApiError(title: String, message: String)
        fun showServiceError(title: String, message: String)
        fun showConnectionError()
        fun showMenu(@MenuRes menuId: Int)
        fun setTitle(title: String)
        fun setSubtitle(subtitle: String)
        fun setDescription(description: String)
        fun hideSaveButton()
        fun showSaveButton()
        fun showToast(message: String)
    }

    interface Router {
        fun navigateBack()
        fun openCandidateDetails(account: CandidatePayIdItem)
        fun openEditLinkedAccount(account: PayIdListItem)
        fun returnWithResult(editLinkedAccountResult: RegisteredPayIdState)
        fun dismiss()
    }

    /**
     * lateinit, so any call that reaches display or router before attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var display: Display
    private lateinit var router: Router
    /**
     * Set by showLinkedAccount as the baseline for comparison, or by updatePayIdAccount when the
     * chosen account has an id; refresh reads it in candidate mode, so it expects one of these to
     * have run first.
     */
    private lateinit var payIdAccount: PayIdAccount

    /**
     * While non-null, onPayIdAccountChanged takes the candidate path and linkedAccount is not
     * consulted.
     */
    private var selectedPayIdItem: CandidatePayIdItem? = null
    private var linkedAccount: PayIdListItem? = null

    /**
     * Built with the success and failure handlers below; loadCandidatePayIdName hands each lookup
     * to it.
     */
    @ObservedAnnotation
    private val candidateNameRequests = SingleSubscriber<CandidatePayIdNameDetails>(
        ::onGetCandidatePayIdNameSuccess,
        ::onGetCandidatePayIdNameFailure
    )

    /**
     * doAfterTerminate runs after the success or error has gone downstream, so hideLoading comes
     * after the handler, on both outcomes.
     */
    private fun loadCandidatePayIdName(bsb: String) {
        candidateNameRequests.subscribe(
            getCandidatePayIdNameUseCase(bsb)
                .doOnSubscribe { display.showLoading() }
                .doAfterTerminate { display.hideLoading() }
        )
    }

    /**
     * Recording the item here is what sends later account changes down the candidate path.
     */
    private fun showCandidatePayIdItem(it: CandidatePayIdItem) {
        selectedPayIdItem = it

        publishAnalyticsUseCase.publish(PayIdAnalyticsEvents.CANDIDATE_PAYID_ACCOUNT_LIST_PAGE)

        display.showAccounts(
            accounts = it.account
        )

        val title = stringResolverComponent.getFormattedString(StringResources.candidateAccountListSubtitle)
        display.setSubtitle(title.expandPayId())
    }

    /**
     * The item's own account becomes the fixed baseline that handleAccountChanged compares every
     * later choice against.
     */
    private fun showLinkedAccount(payIdDetails: PayIdListItem) {
        linkedAccount = payIdDetails
        payIdAccount = payIdDetails.account

        display.showAccounts(
            accounts = payIdDetails.eligibleAccountList
        )

        display.setDescription(stringResolverComponent.getFormattedString(StringResources.linkedAccountDescription))
        display.setTitle(stringResolverComponent.getFormattedString(StringResources.linkedAccountTitle))
        // Uses the same title string as setTitle, with expandPayId applied.
        display.setSubtitle(stringResolverComponent.getFormattedString(StringResources.linkedAccountTitle).expandPayId())

        publishAnalyticsUseCase.publish(PayIdAnalyticsEvents.PAYID_EDIT_LINKED_ACCOUNTS_LIST_PAGE)
    }

    /**
     * Does nothing unless a candidate item is shown.
     */
    private fun updatePayIdAccount(it: PayIdAccount) {
        selectedPayIdItem?.let { payIdItem ->
            val newItem = payIdItem.selectCandidateAccount(it)
            display.showAccounts(newItem.account)

            // The account id is passed as the BSB. An account without an id still redraws the list
            // but leaves payIdAccount unchanged and starts no lookup.
            it.id?.let { bsb ->
                payIdAccount = it
                loadCandidatePayIdName(bsb)
            }

            selectedPayIdItem = newItem
        }
    }

    /**
     * A ValidationException keeps the current content and only shows a connection error. Every
     * other error clears the content first.
     */
    private fun onGetCandidatePayIdNameFailure(error: Throwable) {
        when (error) {
            is ValidationException ->
                display.showConnectionError()
            is PaymentError -> {
                display.clearContent()
                display.showApiError(error.title, error.message)
            }
            is MaintenanceError -> {
                display.clearContent()
                display.showServiceError(error.title, error.message)
            }
            else -> {
                display.clearContent()
                display.showGenericError()
            }
        }
    }

    /**
     * If no candidate item is set when the result arrives, nothing opens. Otherwise the looked-up
     * name is combined with the item by withAccountName.
     */
    private fun onGetCandidatePayIdNameSuccess(candidate: CandidatePayIdNameDetails) {
        selectedPayIdItem?.let {
            val account = candidate.withAccountName(it)
            router.openCandidateDetails(account)
        }
    }

    /**
     * payIdAccount is not updated here, so each choice is compared with the account from
     * showLinkedAccount, not with the previous choice.
     */
    private fun handleAccountChanged(it: PayIdAccount) {
        linkedAccount?.let { payIdItem ->
            if (isPayIdLinkedAccountChangedUseCase(it.number.value, payIdAccount.number.value)) {
                display.hideSaveButton()
            } else {
                display.showSaveButton()
            }

            val newItem = payIdItem.selectLinkedAccount(it)
            display.showAccounts(newItem.eligibleAccountList)
            linkedAccount = newItem
        }
    }

    fun attach(display: Display, router: Router) {
        this.display = display
        this.router = router
    }

    // Candidate flow when a candidate item is shown, otherwise the linked account flow
    fun onPayIdAccountChanged(payIdAccount: PayIdAccount) {
        selectedPayIdItem?.let {
            updatePayIdAccount(payIdAccount)
        } ?: run {
            handleAccountChanged(payIdAccount)
        }
    }

    /**
     * Any result code other than RESULT_OK is ignored, and the screen stays open.
     */
    fun onEditLinkedAccountResult(resultCode: Int, editLinkedAccountResult: RegisteredPayIdState) {
        if (resultCode == Activity.RESULT_OK) {
            router.returnWithResult(editLinkedAccountResult)
        }
    }

    /**
     * The menu appears only in linked-account mode.
     */
    fun showMenu() {
        if (hasLinkedAccount()) {
            display.showMenu(MenuResources.payIdDetailMenu)
        }
    }

    /**
     * A BaseModel of any other type matches neither branch but still gets the toast.
     */
    fun onItemSelected(basePayIdItem: BaseModel) {
        when (basePayIdItem) {
            is CandidatePayIdItem -> showCandidatePayIdItem(basePayIdItem)
            is PayIdListItem -> showLinkedAccount(basePayIdItem)
        }

        val message = stringResolverComponent.getFormattedString(StringResources.payIdItemSelectedMessage)
        display.showToast(message.expandPayId())
    }

    /**
     * Returns whether the item was handled: true for home, and true for the edit action only in
     * linked-account mode.
     */
    fun onOptionsItemSelected(itemId: Int) =
        when (itemId) {
            android.R.id.home -> {
                router.navigateBack()
                true
            }
            ViewIds.editLinkedAccount -> {
                if (hasLinkedAccount()) {
                    // hasLinkedAccount has just confirmed linkedAccount is non-null.
                    router.openEditLinkedAccount(linkedAccount!!)
                    true
                } else {
                    false
                }
            }
            else -> false
        }

    /**
     * In candidate mode this redraws the list and restarts the name lookup for the current
     * payIdAccount. Otherwise it only clears the content.
     */
    fun refresh() {
        display.clearContent()
        selectedPayIdItem?.let {
            updatePayIdAccount(payIdAccount)
        }
    }

    fun hasLinkedAccount() = linkedAccount != null

    fun goBack() = router.dismiss()

    /**
     * Runs on every resume, so the analytics context is set again each time the screen returns.
     */
    override fun onResume() {
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_MANAGE_PAYID)
    }
}
