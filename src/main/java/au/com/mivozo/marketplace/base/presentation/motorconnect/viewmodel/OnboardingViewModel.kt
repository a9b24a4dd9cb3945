/*
 * Runs a telematics onboarding flow and the policy-selection step that follows it, and reports
 * each outcome to the screen through observable streams. startRegistration fetches registration
 * info. Its success callback starts a coroutine that first deauthorises any existing registration,
 * then authenticates the PIN. It then sends the user either to policy selection or to home,
 * depending on a config flag. loadEligiblePolicies fills the policy list, and onPolicySelected
 * stores the chosen item in selectedPolicy, which createAssociation later reads. That makes the
 * call order load, then select, then associate. The coroutine job and the last stored
 * DisposableHolder are released in onCleared.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import annotations.ObservedAnnotation
import au.com.mivozo.marketplace.base.domain.analytics.MotorConnectAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.mapProducts
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.BaseViewModel
import app.error.DocumentFailure
import app.error.EmailFailure
import app.error.OnboardingFailure
import app.insurance.SortedInsuranceProducts
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import app.links.AppUrl
import app.livedata.SingleEventLiveData
import app.livedata.asLiveData
import app.action.ModelErrorComposite
import app.listing.PolicyItem
import app.banking.Product
import app.lifecycle.CompletableSubscriber
import app.lifecycle.SingleSubscriber
import app.insights.DisposableHolder
import app.insights.RegistrationInfo
import telematics.settings.CreatePolicyAssociationUseCase
import telematics.settings.DeauthorizeDeviceUseCase
import telematics.settings.DeauthorizeDeviceUseCase.DeauthorizeResult
import telematics.settings.IsAuthenticatedUseCase
import telematics.settings.OptInSetter
import telematics.settings.PinAuthenticator
import telematics.settings.PinAuthenticator.PinAuthResult
import telematics.settings.PolicyAssociationBannerSetter
import telematics.settings.RegisterTelematicsUseCase
import java.net.URI

/**
 * View model behind the onboarding and policy-selection screens. Button handlers only emit events
 * or analytics, while the registration and association calls go through the subscriber fields and
 * write results into the private sources.
 */
@Suppress("TooManyFunctions")
class OnboardingViewModel(
    private val setOptInUseCase: OptInSetter,
    private val getRegistrationInfoUseCase: RegisterTelematicsUseCase,
    private val registerTelematicsUserUseCase: PinAuthenticator,
    private val deregisterTelematicsUserUseCase: DeauthorizeDeviceUseCase,
    private val getRegistrationStatusUseCase: IsAuthenticatedUseCase,
    private val createPolicyAssociationUseCase: CreatePolicyAssociationUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val getInsuranceProductsUseCase: SortedInsuranceProducts,
    private val setPolicyAssociationBannerUseCase: PolicyAssociationBannerSetter,
    private val configuration: AppConfig
) : BaseViewModel() {

    /**
     * Screen-level actions such as Support, Close, Loading and terms navigation, written only by
     * the click handlers and showLoading.
     */
    private val viewModelEventSource = SingleEventLiveData<ViewModelEvent>()

    /**
     * Routing outcomes of the registration flow: error screens, home, or policy selection.
     */
    private val navigationEventSource = SingleEventLiveData<NavigationEvent>()
    /**
     * Holds the current policy list state, moving from Loading to Loaded, Empty or Error, then to
     * SelectedPolicyItemState as the user taps items.
     */
    private val policyListSource = MutableLiveData<PolicyListState>()
    private val selectPolicyResultSource = MutableLiveData<SelectPolicyResult>()
    private val policySelectionSource = SingleEventLiveData<PolicySelectionState>()

    /**
     * Set only by onPolicySelected and read by createAssociation; null means nothing has been
     * chosen yet.
     */
    private var selectedPolicy: PolicyItem? = null
    /**
     * The only value ever written to this stream is Idle, through resetPolicySelection.
     */
    private val policySelectionLiveData: LiveData<PolicySelectionState> =
        policySelectionSource.asLiveData()
    /**
     * Coroutine started on registration success, kept so that onCleared can cancel it.
     */
    private var job: Job? = null
    private var disposableHolder: DisposableHolder? = null

    /**
     * Pairs the eligible-policy callbacks for use by loadEligiblePolicies.
     */
    @ObservedAnnotation
    private val eligiblePolicyListSubscriber = SingleSubscriber(
        ::onEligiblePolicyListSuccess,
        ::onEligiblePolicyListError
    )

    /**
     * Pairs the registration-info callbacks for use by startRegistration.
     */
    @ObservedAnnotation
    private val authorisationCodeSubscriber = SingleSubscriber(
        ::onGetAuthorisationCodeSuccess,
        ::onGetAuthorisationCodeError
    )

    /**
     * Pairs the association callbacks for use by createAssociation.
     */
    @ObservedAnnotation
    private val createAssociationSubscriber = CompletableSubscriber(
        ::onCreateAssociationSuccess,
        ::onCreateAssociationError
    )

    private fun onEligiblePolicyListSuccess(
        modelList: ModelErrorComposite<List<Product>>
    ) {
        // Both the raw and the mapped lists are checked. For example, if mapProducts drops all
        // three products received, the state is still Empty and the selection is reset to Idle.
        val productsModelList = mapProducts(modelList.model)
        if (modelList.model.isEmpty() || productsModelList.isEmpty()) {
            resetPolicySelection()
            policyListSource.value = PolicyListState.Empty
        } else {
            policyListSource.value = PolicyListState.Loaded(policyList = productsModelList)
        }
    }

    private fun onEligiblePolicyListError(@Suppress("UNUSED_PARAMETER") error: Throwable) {
        policyListSource.value = PolicyListState.Error
    }

    private fun onGetAuthorisationCodeSuccess(registrationInfo: RegistrationInfo) {
        // MainScope runs on the main dispatcher, so the LiveData writes below happen on the main
        // thread. This scope is not tied to the view model, so cancelling the stored job in
        // onCleared is what stops it.
        job = MainScope().launch {
            // An existing registration is removed before registering again
            if (getRegistrationStatusUseCase.isAuthenticated()) {
                // The result is checked before PIN authentication is attempted.
                val deauthResult = deregisterTelematicsUserUseCase.deauthorizeDevice()
                if (deauthResult is DeauthorizeResult.DeauthorizeFailure) {
                    navigationEventSource.value = NavigationEvent.GenericError
                    job?.cancelAndJoin()
                }
                // The deauthorisation result is kept so that its resources can be cleared. It is
                // replaced by authResult further down.
                disposableHolder = deauthResult
            }
            val authResult = registerTelematicsUserUseCase.authenticatePin(
                registrationInfo.authCode, registrationInfo.accountId
            )
            when (authResult) {
                is PinAuthResult.Success -> {
                    // The config flag picks the destination: with the flag on, the user goes to
                    // policy selection; with it off, straight to home.
                    if (configuration.adrPolicySelectionFlag) {
                        navigationEventSource.value = NavigationEvent.NavigateToPolicySelection
                    } else {
                        navigationEventSource.value = NavigationEvent.NavigateToHome
                    }
                    // Opt-in is recorded only after a successful PIN authentication, after the
                    // navigation event has been posted.
                    setOptInUseCase.setOptIn(true)
                }
                is PinAuthResult.Failure -> {
                    navigationEventSource.value = NavigationEvent.GenericError
                }
            }
            // Whichever of the two results is stored last is the one onCleared clears.
            disposableHolder = authResult
        }
    }

    /**
     * Maps the registration error to a route. OnboardingFailure and EmailFailure both publish the
     * same analytics event but open different error screens. Any other error goes to the generic
     * error screen without analytics.
     */
    private fun onGetAuthorisationCodeError(error: Throwable) {
        if (error is OnboardingFailure) {
            publishAnalyticsUseCase.publish(MotorConnectAnalyticsEvents.ONBOARDING_REGISTRATION_ERROR_EVENT)
            navigationEventSource.value = NavigationEvent.OnboardingError
        } else if (error is EmailFailure) {
            publishAnalyticsUseCase.publish(MotorConnectAnalyticsEvents.ONBOARDING_REGISTRATION_ERROR_EVENT)
            navigationEventSource.value = NavigationEvent.EmailError
        } else {
            navigationEventSource.value = NavigationEvent.GenericError
        }
    }

    /**
     * On success it publishes analytics, marks the association banner as no longer required, and
     * then emits Success.
     */
    private fun onCreateAssociationSuccess() {
        publishAnalyticsUseCase.publish(
            MotorConnectAnalyticsEvents.SELECT_POLICY_DONE_CTA_CLICK_EVENT
        )
        setPolicyAssociationBannerUseCase.setPolicyAssociationBanner(
            isRequired = false
        )
        selectPolicyResultSource.value = SelectPolicyResult.Success
    }

    /**
     * A DocumentFailure gets its own result so the screen can show a document-specific error.
     * Every other error becomes GeneralError.
     */
    private fun onCreateAssociationError(error: Throwable) {
        selectPolicyResultSource.value = when (error) {
            is DocumentFailure -> SelectPolicyResult.DocumentError
            else -> SelectPolicyResult.GeneralError
        }
    }

    /**
     * These read-only views are what the screens observe; only this class writes to the backing
     * sources.
     */
    val selectPolicyResult: LiveData<SelectPolicyResult> get() = selectPolicyResultSource
    val navigationEvents: LiveData<NavigationEvent> get() = navigationEventSource
    val policySelectionState: LiveData<PolicySelectionState>
        get() = policySelectionLiveData
    val policyListState: LiveData<PolicyListState> get() = policyListSource
    val viewModelEvents: LiveData<ViewModelEvent> get() = viewModelEventSource

    fun onSupportClick() {
        viewModelEventSource.value = ViewModelEvent.Support
    }

    fun onDismissClick() {
        viewModelEventSource.value = ViewModelEvent.Dismiss
    }

    /**
     * Retrying simply emits the Loading event, the same thing onLoadingRetry does.
     */
    fun onRetryClick() = showLoading()

    fun onCloseClick() {
        viewModelEventSource.value = ViewModelEvent.Close
    }

    fun onContinueClick() {
        viewModelEventSource.value = ViewModelEvent.Continue
    }

    fun onLater() {
        viewModelEventSource.value = ViewModelEvent.Back
    }

    fun onPolicyNotOnListClick() {
        publishAnalyticsUseCase.publish(MotorConnectAnalyticsEvents.POLICY_NOT_ON_THE_LIST_CLICK_EVENT)
        viewModelEventSource.value = ViewModelEvent.PolicyNotOnList
    }

    fun onLoadingRetry() = showLoading()

    /**
     * If no policy has been selected, it emits the Loading event instead of calling the use case.
     */
    fun createAssociation() {
        selectedPolicy?.let {
            createAssociationSubscriber.subscribe(
                createPolicyAssociationUseCase.createPolicyAssociation(
                    policyNumber = it.policyNumber
                ).doOnSubscribe {
                    // doOnSubscribe sets Loading when the subscription starts, before the
                    // association request runs.
                    selectPolicyResultSource.value = SelectPolicyResult.Loading
                }
            )
        } ?: showLoading()
    }

    private fun resetPolicySelection() {
        policySelectionSource.value = PolicySelectionState.Idle
    }

    /**
     * Begins onboarding. The result is handled by onGetAuthorisationCodeSuccess or
     * onGetAuthorisationCodeError.
     */
    fun startRegistration() = authorisationCodeSubscriber
        .subscribe(getRegistrationInfoUseCase.register())

    fun onPolicySelected(
        selectedPolicyItem: PolicyItem,
        policyList: List<PolicyItem>
    ) {
        // Tapping the policy that is already selected changes nothing and emits no state.
        if (selectedPolicyItem.policyNumber == selectedPolicy?.policyNumber) return
        // The first expanded item is collapsed in place, because the items are mutable and shared
        // with the list the screen holds.
        val previousExpanded = policyList.find { it.isExpanded }
        previousExpanded?.let {
            it.isExpanded = false
            policyListSource.value = PolicyListState.SelectedPolicyItemState(refreshedPolicyList = policyList)
        } ?: run { policyListSource.value = PolicyListState.SelectedPolicyItemState(policyList) }
        selectedPolicyItem.isExpanded = true
        selectedPolicy = selectedPolicyItem
        // Any new selection puts the selection state back to Idle.
        resetPolicySelection()
    }

    fun onTermsClick() {
        viewModelEventSource.value = ViewModelEvent.NavigateToTermsAndConditions(
            uri = AppUrl.MOTOR_CONNECT_TERMS_AND_CONDITIONS_URL.toUri()
        )
    }

    fun onRewardsTermsClick() {
        viewModelEventSource.value = ViewModelEvent.NavigateToTermsAndConditions(
            uri = AppUrl.MOTOR_CONNECT_REWARDS_TERMS_AND_CONDITIONS_URL.toUri()
        )
    }

    fun onActivateAccountClick() {
        publishAnalyticsUseCase.publish(MotorConnectAnalyticsEvents.ACTIVATE_MY_ACCOUNT_CLICK_EVENT)
        viewModelEventSource.value = ViewModelEvent.ActivateAccount
    }

    fun trackPageView(pageName: String) {
        publishAnalyticsUseCase.publish(
            MotorConnectAnalyticsEvents
                .buildOnboardingPageAnalyticsEvent(pageName = pageName)
        )
    }

    /**
     * The banner is turned off only when the prompt has been read. Loading is emitted in both
     * cases.
     */
    fun onAssociationBannerClosed(hasReadAdrPrompt: Boolean) {
        if (hasReadAdrPrompt) {
            setPolicyAssociationBannerUseCase.setPolicyAssociationBanner(
                isRequired = false
            )
        }
        showLoading()
    }

    private fun showLoading() {
        viewModelEventSource.value = ViewModelEvent.Loading
    }

    /**
     * The Loading state is set when the subscription starts. onEligiblePolicyListSuccess or
     * onEligiblePolicyListError then replaces it.
     */
    fun loadEligiblePolicies() {
        eligiblePolicyListSubscriber
            .subscribe(
                getInsuranceProductsUseCase.sortedProducts
                    .doOnSubscribe { policyListSource.value = PolicyListState.Loading }
            )
    }

    /**
     * Releases the last stored DisposableHolder and cancels the registration coroutine if one was
     * started.
     */
    override fun onCleared() {
        super.onCleared()
        disposableHolder?.clearDisposable()
        job?.cancel()
    }

    /**
     * One-shot screen actions. Only the terms event carries data, the URI to open.
     */
    sealed class ViewModelEvent {
        object Dismiss : ViewModelEvent()
        object Continue : ViewModelEvent()
        object Back : ViewModelEvent()
        object PolicyNotOnList : ViewModelEvent()
        object Support : ViewModelEvent()
        object Loading : ViewModelEvent()
        object ActivateAccount : ViewModelEvent()
        object Close : ViewModelEvent()
        data class NavigateToTermsAndConditions(val uri: URI) : ViewModelEvent()
    }

    /**
     * States of the eligible-policy list. SelectedPolicyItemState reuses the caller's list after
     * the expanded flags have changed.
     */
    sealed class PolicyListState {

        object Loading : PolicyListState()
        object Error : PolicyListState()

        object Empty : PolicyListState()

        /**
         * A plain class, not a data class, so two Loaded values are equal only when they are the
         * same instance.
         */
        class Loaded(val policyList: List<PolicyItem>) : PolicyListState()

        data class SelectedPolicyItemState(
            val refreshedPolicyList: List<PolicyItem>
        ) : PolicyListState()
    }

    /**
     * Has Idle as its only state.
     */
    sealed class PolicySelectionState {
        object Idle : PolicySelectionState()
    }

    /**
     * Destinations chosen by the registration callbacks.
     */
    sealed class NavigationEvent {
        object OnboardingError : NavigationEvent()
        object GenericError : NavigationEvent()
        object EmailError : NavigationEvent()
        object NavigateToHome : NavigationEvent()
        object NavigateToPolicySelection : NavigationEvent()
    }

    /**
     * Progress and outcome of createAssociation. DocumentError and GeneralError come from
     * onCreateAssociationError.
     */
    sealed class SelectPolicyResult {
        object Loading : SelectPolicyResult()
        object Success : SelectPolicyResult()
        object DocumentError : SelectPolicyResult()
        object GeneralError : SelectPolicyResult()
    }
}
