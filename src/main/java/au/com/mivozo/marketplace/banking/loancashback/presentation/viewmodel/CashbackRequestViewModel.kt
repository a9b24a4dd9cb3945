/*
 * Loads a cashback request for the account and filter type read from the saved state, maps it for
 * display, and publishes loading, result and error states through LiveData. A load starts from
 * onReleaseHook or refresh and is handed to the SingleSubscriber, whose success and failure
 * callbacks set the state, the link label and the selected action item. onExitHook asks that
 * subscriber to subscribe if needed. navigateToLink emits a command only after a successful load
 * has stored the selected item.
 */
package au.com.mivozo.marketplace.banking.loancashback.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.datetime.toUri
import app.error.XmlFailure
import app.lifecycle.SingleSubscriber
import app.links.AppUrl
import app.livedata.SingleEventLiveData
import app.livedata.asLiveData
import app.loans.model.CashbackRequest
import app.loans.model.CashbackRequestActionItem
import app.ui.result.UiResult
import au.com.mivozo.marketplace.common.application.BaseViewModel
import au.com.mivozo.marketplace.common.application.ResourceHelper
import annotations.ObservedAnnotation
import mapping.CashbackRequestMapper
import java.net.URI
import loan.usecase.LoanCashbackUseCase
import steps.NextDoneAction

class CashbackRequestViewModel constructor(
    private val savedStateHandle: SavedStateHandle,
    private val getLoanCashbackUseCase: LoanCashbackUseCase,
    private val resourceResolverComponent: ResourceHelper
) : BaseViewModel() {

    sealed class Action {
        object Refresh : Action()
    }

    sealed class NavigationCommand {
        object NavigateBack : NavigationCommand()
        data class NavigateToLink(val url: URI) : NavigationCommand()
    }

    private val navigationInternal = SingleEventLiveData<NavigationCommand>()
    val navigation = navigationInternal.asLiveData()

    private val refreshInternal = SingleEventLiveData<Action>()
    val refreshSignals: LiveData<Action> = refreshInternal.asLiveData()

    private val stateInternal = SingleEventLiveData<UiResult<CashbackRequest>>()
    val state: LiveData<UiResult<CashbackRequest>> = stateInternal.asLiveData()

    /**
     * Routes each subscribed load's result to onLoanCashbackSuccess or onLoanCashbackFailure.
     */
    @ObservedAnnotation
    private val disposables =
        SingleSubscriber(::onLoanCashbackSuccess, ::onLoanCashbackFailure)

    /**
     * Null until a successful load stores the item whose action is NEXT.
     */
    private var selectedItem: CashbackRequestActionItem? = null

    /**
     * Read from the saved-state arguments on first access, and null when the key is absent.
     */
    private val accountNumber by lazy { savedStateHandle.get<String>(PARAM_ACCOUNT_NUMBER) }
    private val filterType by lazy { savedStateHandle.get<String>(PARAM_TYPE) }
    private val selectedTitle by lazy { savedStateHandle.get<String>(PARAM_TITLE) }

    private val mutableTitle = MutableLiveData<String>()
    val title: LiveData<String> = mutableTitle

    private val mutableLinkLabel = MutableLiveData<String>()
    val linkLabel: LiveData<String> = mutableLinkLabel

    override fun onExitHook() {
        super.onExitHook()
        disposables.subscribeIfNeeded()
    }

    override fun onReleaseHook() {
        super.onReleaseHook()
        loadCashback()
    }

    private fun loadCashback() {

        // A missing account number is sent as an empty string, but filterType is passed on as it
        // is, null included.
        val loadCashbackSingle = getLoanCashbackUseCase
            .fetchLoanCashback(accountNumber.orEmpty(),filterType).map {
                CashbackRequestMapper.toCashbackRequest(it.cashbackRequest)
            }.doOnSubscribe {
                // Loading is shown as soon as the call is subscribed.
                stateInternal.value = UiResult.Loading
            }.doOnTerminate {
                // doOnTerminate runs just before the result is passed on, so Hidden is normally
                // replaced at once by the success or error state.
                resetState()
            }
        disposables.subscribe(loadCashbackSingle)
    }
    private fun resetState() {
        stateInternal.value = UiResult.Hidden
    }
    private fun onLoanCashbackFailure(error: Throwable) {
        // XmlFailure maps to the no-network state, and every other error maps to the generic
        // error.
        when (error) {
            is XmlFailure -> {
                stateInternal.value = UiResult.NoNetworkError()
            }
            else -> {
                stateInternal.value = UiResult.GenericError()
            }
        }
    }
    private fun onLoanCashbackSuccess(cashback: CashbackRequest) {
        // Exactly one item is expected to carry the NEXT action
        val topLink = cashback.cashbackRequestActionItem.single {
            it.actionType == NextDoneAction.NEXT
        }
        selectedItem = topLink
        mutableLinkLabel.value = topLink.title
        stateInternal.value =  UiResult.Success(cashback)
    }


    /**
     * Emits a Refresh event for observers, then starts a new load with the same arguments.
     */
    fun refresh(){
        refreshInternal.value =
            Action.Refresh
        loadCashback()
    }

    fun onOptionsItemSelected(id: Int): Boolean {
        // Returns true only for the home (up) button, which tells the caller that the menu event
        // was handled.
        return if (id == android.R.id.home) {
            navigationInternal.value = NavigationCommand.NavigateBack
            true
        } else {
            false
        }
    }

    /**
     * Does nothing before a successful load, or when the selected item has no action URL.
     */
    fun navigateToLink() {
        selectedItem?.actionUrl?.let { url ->
            navigationInternal.value = NavigationCommand.NavigateToLink(url)
        }
    }

    fun navigateToOurBrands(){
        // Opens the fixed OUR_BRANDS link, which does not depend on the loaded data.
        navigationInternal.value = NavigationCommand.NavigateToLink(AppUrl.OUR_BRANDS.url.toUri())
    }

    companion object {
        const val PARAM_ACCOUNT_NUMBER = "account_number"
        const val PARAM_TYPE = "filter_type"
        const val PARAM_TITLE = "screen_title"
    }
}
