/*
 * Holds the node of an authentication flow shared across screens and turns changes to it into
 * one-shot navigation and UI events. Node updates land in a Compose state. A SetCurrentNode event,
 * or the release hook, then emits a Navigate event whose route is the name that fromId returns for
 * the node's stage. UI events go out on a separate shared flow; home and ElvaVo events first run
 * the post-login use case and then stop loading.
 */
package au.com.mivozo.marketplace.base.presentation.ipr.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import au.com.mivozo.marketplace.common.application.BaseViewModel
import ipr.usecase.IprPostLoginUseCase
import app.actions.fromId
import deeplink.QuickAction
import java.net.URI
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.forgerock.android.auth.Node

class SharedViewModel(
    val savedStateHandle: SavedStateHandle,
    val postLoginUseCase: IprPostLoginUseCase,
) : BaseViewModel() {
    companion object

    /**
     * Read lazily, so the handle is queried on first access only and later writes under the same
     * key are not seen here.
     */
    private val savedCurrentNode by lazy {
        savedStateHandle.get<Node>("current_node")
    }
    private val savedStartDestination by lazy {
        savedStateHandle.get<String>("intent_start_destination")
    }
    val alternateLoginStatus: QuickAction? by lazy {
        savedStateHandle.get<QuickAction>("extra_alternate_login_status")
    }

    /**
     * With no replay or buffer, an emit made while nothing is collecting is dropped, not queued.
     */
    private val _navigationState = MutableSharedFlow<NavigationEvent>()
    private var navigationState: SharedFlow<NavigationEvent> = _navigationState.asSharedFlow()

    private val _uiEventState = MutableSharedFlow<UiEvent>()
    private val uiEventState: SharedFlow<UiEvent> = _uiEventState.asSharedFlow()

    private var uiEventJob: Job? = null
    private var navigateJob: Job? = null

    private var _currentState = mutableStateOf<Node?>(null)

    fun getStartDestination() = savedStartDestination
    fun getCurrentNode(): Node? = savedCurrentNode
    fun getCurrentState() = _currentState
    fun getUiEventState(): SharedFlow<UiEvent> = uiEventState
    fun getNavigationState(): SharedFlow<NavigationEvent> = navigationState

    /**
     * Does nothing when no node is set; each call overwrites navigateJob with the newest launch.
     */
    private fun navigateToNode() {
        val current = _currentState.value ?: return
        navigateJob =
            viewModelScope.launch {
                _navigationState.emit(
                    NavigationEvent.Navigate(fromId(current.stage).name),
                )
            }
    }

    /**
     * Restores the node saved in the handle and navigates to it; if none was saved, the state
     * becomes null and nothing is emitted.
     */
    override fun onReleaseHook() {
        super.onReleaseHook()
        _currentState.value = getCurrentNode()
        navigateToNode()
    }

    override fun startTracking() {
        super.startTracking()
        // Cancels only the most recently launched jobs, since earlier ones are no longer
        // referenced.
        uiEventJob?.cancel()
        navigateJob?.cancel()
    }

    /**
     * Both events replace the node, but only SetCurrentNode emits navigation.
     */
    fun onStateUpdate(event: NodeEvent) {
        when (event) {
            is NodeEvent.SetCurrentNode -> {
                _currentState.value = event.node
                navigateToNode()
            }
            is NodeEvent.UpdateCurrentNode -> {
                _currentState.value = event.node
            }
        }
    }

    fun processUiEvent(event: UiEvent) {
        when (event) {
            // These two events take the post-login path; every other event is emitted at once.
            UiEvent.NavigateHome, UiEvent.NavigateToElvaVo -> {
                emitUiEventStopLoading(event)
            }

            else -> {
                emitUiEvent(event)
            }
        }
    }

    private fun emitUiEvent(event: UiEvent) {
        uiEventJob =
            viewModelScope.launch {
                _uiEventState.emit(event)
            }
    }

    // Runs the post-login step before forwarding the event and stopping the loading state
    private fun emitUiEventStopLoading(event: UiEvent) {
        uiEventJob =
            viewModelScope.launch {
                postLoginUseCase.onPostLogin()
                _uiEventState.emit(event)
                // Emitted after the UI event; if onPostLogin throws, neither event is emitted.
                _navigationState.emit(NavigationEvent.StopLoading)
            }
    }

    sealed class NodeEvent {
        data class SetCurrentNode(val node: Node) : NodeEvent()

        data class UpdateCurrentNode(val node: Node) : NodeEvent()
    }

    sealed class NavigationEvent {
        data class Navigate(val route: String) : NavigationEvent()

        data object StopLoading : NavigationEvent()
    }

    sealed class UiEvent {
        data class NavigateToUrl(val uri: URI) : UiEvent()

        data object LaunchDialler : UiEvent()

        data object NavigateHome : UiEvent()

        data object NavigateToElvaVo : UiEvent()

        data class NavToNode(val node: Node) : UiEvent()
    }
}
