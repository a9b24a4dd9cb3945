/*
 * Holds the screen state for one policy, which is read from saved state, and exposes it to
 * Compose. It holds the policy's featured risks, whether onboarding shows, the available and
 * completed task lists, and a loading flag. It also forwards navigation events to the UI.
 * onReleaseHook fills the featured list and may turn onboarding on. refreshTasksList starts a load
 * keyed by the policy number that replaces the task lists and clears loading; a failure only
 * clears loading. startTracking cancels the load most recently started.
 */
package au.com.mivozo.marketplace.insurance.myhomerewards.presentation.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import au.com.mivozo.marketplace.common.application.BaseViewModel
import app.tasks2.OnboardingViewState
import app.tasks2.TaskList
import java.net.URI
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.banking.Policy
import app.banking.ProductInfo
import melnebex.DismissOnboardingUseCase
import melnebex.GetTasksListsUseCase
import melnebex.ShouldShowOnboardingUseCase

class SelviTecViewModel(
    savedStateHandle: SavedStateHandle,
    private val shouldShowSelviTecOnboardingUseCase: ShouldShowOnboardingUseCase,
    private val dismissSelviTecOnboardingUseCase: DismissOnboardingUseCase,
    private val getTasksListsUseCase: GetTasksListsUseCase
) : BaseViewModel() {

    /**
     * Only the most recently launched load is kept, so startTracking can cancel just that one.
     */
    private var job: Job? = null

    /**
     * Read once, on first access, under the "policy_details" key; when it is absent this is null,
     * and then onReleaseHook and refreshTasksList change nothing.
     */
    val policyDetails: Policy? by lazy {
        savedStateHandle.get<Policy>("policy_details")
    }

    /**
     * Holds only the risks whose featured flag is exactly true, so risks with a false or null flag
     * are left out.
     */
    internal val tasksLists = mutableStateOf(listOf<ProductInfo>())

    /**
     * Created with no replay, so an event emitted while nothing collects is lost rather than kept
     * for a later collector.
     */
    private val navigationEvents = MutableSharedFlow<NavigationEvent>()
    internal val navigationEventsFlow: SharedFlow<NavigationEvent> = navigationEvents.asSharedFlow()
    private val _onboardingState = MutableStateFlow(OnboardingViewState())
    val onboardingState: StateFlow<OnboardingViewState>
        get() = _onboardingState

    private val contentState = MutableStateFlow(TaskList())
    internal val contentFlow = contentState.asStateFlow()

    /**
     * Starts as true so the UI shows loading until the first load finishes or fails.
     */
    private val loadingState = mutableStateOf(true)
    val loading: State<Boolean> = loadingState

    /**
     * Sends exceptions from the load coroutine to onError, so a failed load ends the loading state
     * instead of crashing the scope.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, ex -> onError(ex) }

    override fun onReleaseHook() {
        super.onReleaseHook()
        policyDetails?.risks?.let { riskList ->
            tasksLists.value = riskList.filter { productInfo ->
                productInfo.featured == true
            }
        }
        // Onboarding is only switched on here; only dismissOnboarding switches it back off.
        if (shouldShowSelviTecOnboardingUseCase.shouldShowOnboarding()) {
            _onboardingState.value = OnboardingViewState(showOnboardingScreen = true)
        }
    }

    override fun startTracking() {
        super.startTracking()
        job?.cancel()
    }

    internal fun dismissOnboarding() {
        dismissSelviTecOnboardingUseCase.dismissOnboarding()
        _onboardingState.value = OnboardingViewState(showOnboardingScreen = false)
    }

    /**
     * Launched in viewModelScope because emit is a suspending call.
     */
    internal fun onNavigationEvent(event: NavigationEvent) = viewModelScope.launch {
        navigationEvents.emit(event)
    }

    fun refreshTasksList() {
        policyDetails?.let { loadTasksList(it.policyNumber) }
    }

    private fun loadTasksList(tasksListCode: String) {
        loadingState.value = true
        job = viewModelScope.launch(exceptionHandler) {
            val taskLists = getTasksListsUseCase.getCombinedTasksList(tasksListCode)
            loadingState.value = false
            // copy keeps any other TaskList fields and replaces only the two lists.
            contentState.value = contentState.value.copy(
                availableTasksList = taskLists.availableTasksList,
                completedTasksList = taskLists.completedTasksList
            )
        }
    }

    /**
     * The throwable is not used, and the content keeps whatever lists it held before.
     */
    private fun onError(throwable: Throwable) {
        loadingState.value = false
    }

    internal sealed class NavigationEvent {
        data class NavigateToUrl(val url: URI) : NavigationEvent()
        object BackEvent : NavigationEvent()
    }

    companion object
}
