/*
 * Backs the support and important-information screen. On creation it publishes a page analytics
 * event and builds the screen state from three values: the async chat flag, a boolean resource for
 * the branch locator, and the app version. UI actions go out through a shared event flow. The
 * licence text lives in its own state flow and stays empty until getLicences is called.
 */
package au.com.mivozo.marketplace.base.presentation.support.viewmodel

import androidx.lifecycle.viewModelScope

import au.com.mivozo.marketplace.base.domain.analytics.SupportAndImportantInfoAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.BaseViewModel
import au.com.mivozo.marketplace.common.application.ResourceHelper

import app.config.ConfigurationState
import app.file.RawResourceReader
import app.res.R

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class SupportInformationViewModel(
    private val configuration: AppConfig,
    private val readResourceFileUseCase: RawResourceReader,
    publishAnalyticsUseCase: PublishAnalyticsUseCase,
    resourceResolverComponent: ResourceHelper,
) : BaseViewModel() {

    private val uiState: MutableStateFlow<ConfigurationState> =
        MutableStateFlow(ConfigurationState())
    private val licencesText: MutableStateFlow<String> = MutableStateFlow("")
    /**
     * With no replay, an event emitted while nothing collects is dropped, so the screen must be
     * collecting before it sends actions.
     */
    private val events = MutableSharedFlow<SupportInformationEvent>()
    private val eventFlow: SharedFlow<SupportInformationEvent> = events.asSharedFlow()

    init {
        publishAnalyticsUseCase.publish(SupportAndImportantInfoAnalyticsEvents.PAGE)
        // This replaces the default ConfigurationState once, so collectors see defaults only
        // before this line runs.
        uiState.value = ConfigurationState(
            asyncChat = configuration.asyncChatFlag,
            showBranchLocator = resourceResolverComponent.getBoolean(R.bool.show_home_security_feature),
            buildVersion = appVersion()
        )
    }

    // Version shown on the support screen
    private fun appVersion(): String = "4.1.0"

    /**
     * Launching in viewModelScope lets emit suspend while collectors handle the event without
     * blocking the caller.
     */
    fun onEvent(event: SupportInformationEvent) = viewModelScope.launch {
        events.emit(event)
    }

    val uiState1: StateFlow<ConfigurationState>
        get() = uiState

    /**
     * Each call reads the raw resource again and overwrites the text, so repeated calls reload the
     * file rather than reuse it.
     */
    fun getLicences() {
        viewModelScope.launch {
            licencesText.value = readResourceFileUseCase.readRawResource(R.raw.open_licences)
        }
    }

    val licencesText1: StateFlow<String>
        get() = licencesText

    val eventFlow1: SharedFlow<SupportInformationEvent>
        get() = eventFlow

    /**
     * The flag is read from configuration when the item is clicked, so the choice matches the
     * asyncChat value placed in uiState.
     */
    fun onChatMenuItemClicked() = viewModelScope.launch {
        if (configuration.asyncChatFlag) {
            events.emit(SupportInformationEvent.NavigateToAsyncChatEvent)
        } else {
            events.emit(SupportInformationEvent.NavigateToChatbotIprEvent)
        }
    }


    sealed class SupportInformationEvent {
        data object OpenFeedbackEvent : SupportInformationEvent()
        data object OpenPrivacyPolicyEvent : SupportInformationEvent()
        data object OpenTermsAndConditionsEvent : SupportInformationEvent()
        data object OpenEmailEvent : SupportInformationEvent()
        data object OpenDiallerEvent : SupportInformationEvent()
        data object BackEvent : SupportInformationEvent()
        data object OpenBranchLocatorEvent : SupportInformationEvent()
        data object NavigateToChatbotIprEvent : SupportInformationEvent()
        data object NavigateToAsyncChatEvent : SupportInformationEvent()
    }
}
