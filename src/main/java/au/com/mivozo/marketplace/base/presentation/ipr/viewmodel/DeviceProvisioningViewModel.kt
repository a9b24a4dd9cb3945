/*
 * Runs a device-provisioning step or a restart of the authentication flow and turns each
 * AuthResult into a LoginNavigationEvent on a shared flow for observers. Both paths set the
 * loading flag before calling their use case and clear it after emitting. onProvision suspends in
 * the caller's coroutine, while restart launches in viewModelScope.
 */
package au.com.mivozo.marketplace.base.presentation.ipr.viewmodel

import androidx.lifecycle.viewModelScope
import app.auth.AuthResult
import app.onboarding.state.LoginNavigationEvent
import au.com.mivozo.marketplace.common.application.BaseViewModel
import auth.callbacks.toValidationResult
import ipr.usecase.AuthenticateUseCase
import ipr.usecase.DeviceProvisioningUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.forgerock.android.auth.Node

public class DeviceProvisioningViewModel(
    private val deviceProvisioningUseCase: DeviceProvisioningUseCase,
    private val authenticateUseCase: AuthenticateUseCase,
) : BaseViewModel() {

    /**
     * No replay or buffer, so emit waits until current collectors take the event, and an event
     * emitted with no collector is lost.
     */
    private val resultEvents = MutableSharedFlow<LoginNavigationEvent>()

    public val results: SharedFlow<LoginNavigationEvent> = resultEvents.asSharedFlow()
    public suspend fun onProvision(node: Node?) {
        // A null node returns at once without touching loading or emitting anything.
        if (node == null) return
        loading.value = true
        val result = deviceProvisioningUseCase.provision(node)
        if (result is AuthResult.SuccessResult) {
            resultEvents.emit(LoginNavigationEvent.NodeSuccess(result.node))
        } else {
            // Any non-success result must be an AuthResult.ErrorResult, or this cast throws.
            result as AuthResult.ErrorResult
            resultEvents.emit(result.toValidationResult(true))
        }
        loading.value = false
    }

    private val loading = MutableStateFlow(false)
    public val isLoading: StateFlow<Boolean> = loading
    private fun restartAuthTree() {
        loading.value = true
        // Launched so restart returns at once; the work is cancelled when the view model is
        // cleared.
        viewModelScope.launch {
            val result = authenticateUseCase.authenticate()
            if (result is AuthResult.SuccessResult) {
                resultEvents.emit(LoginNavigationEvent.NodeSuccess(result.node))
            } else {
                result as AuthResult.ErrorResult
                resultEvents.emit(result.toValidationResult(true))
            }
            loading.value = false
        }
    }
    public fun restart() {
        restartAuthTree()
    }
}
