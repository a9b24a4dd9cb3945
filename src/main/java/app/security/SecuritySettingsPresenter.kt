/*
 * Presenter for a security settings screen that mirrors fingerprint and PIN login preferences into
 * on/off toggles, reacts to toggle changes and setup results, handles logout and forwards link
 * taps to a router. It reads state through the injected checker use cases and pushes it into the
 * bound view, while analytics events are published alongside the user actions. The view and router
 * are attached later through bind, so every method that touches them needs bind to have run first;
 * only onStart and onResume work without it.
 */
package app.security

import au.com.mivozo.marketplace.base.domain.analytics.SettingsAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.ExtendedLifecycleListener
import au.com.mivozo.marketplace.common.application.ResourceHelper
import app.auth8.ConvertToFingerprintLogin
import app.auth8.ConvertToPinLogin
import app.auth8.FingerprintLoginChecker
import app.auth8.GuestStatusChecker
import app.auth8.IsFingerprintAvailableUseCase
import app.auth8.PinEnabledChecker
import app.auth8.PinLoginChecker
import app.auth8.ShouldPromptFingerprintUseCase
import app.auth8.SoftLogoutUseCase
import meltatec.MeltaTecContextChanger
import app.driving.OnboardingState
import app.account.state.ContextInitializer
import deeplink.QuickAction
import app.res.MeltaTecResources
import analytics.screens.AnalyticsScreen
import telematics.settings.GetOnboardingStateUseCase

/**
 * Constructor parameters are only copied into private fields below; nothing is queried until a
 * callback or lifecycle method runs.
 */
class SecuritySettingsPresenter(
    isUserGuestOrHardLoggedOutUseCase: GuestStatusChecker,
    userHasPinUseCase: PinEnabledChecker,
    isUserLoginPreferencePinUseCase: PinLoginChecker,
    isUserLoginPreferenceFingerprintUseCase: FingerprintLoginChecker,
    cancelPinSettingUseCase: ConvertToFingerprintLogin,
    cancelFingerprintSettingUseCase: ConvertToPinLogin,
    isFingerprintAvailableUseCase: IsFingerprintAvailableUseCase,
    isFingerprintInactiveUseCase: ShouldPromptFingerprintUseCase,
    softLogoutUseCase: SoftLogoutUseCase,
    publishAnalyticsUseCase: PublishAnalyticsUseCase,
    meltaTecChangeContextUseCase: MeltaTecContextChanger,
    getOptedStateUseCase: GetOnboardingStateUseCase,
    resourceResolverComponent: ResourceHelper,
    navigationComponent: ContextInitializer
) : ExtendedLifecycleListener {

  private val guestOrLoggedOutUseCase: GuestStatusChecker = isUserGuestOrHardLoggedOutUseCase
  private val hasPinUseCase: PinEnabledChecker = userHasPinUseCase
  private val pinPreferenceUseCase: PinLoginChecker = isUserLoginPreferencePinUseCase
  private val fingerprintPreferenceUseCase: FingerprintLoginChecker = isUserLoginPreferenceFingerprintUseCase
  private val cancelPinSettingUseCase: ConvertToFingerprintLogin = cancelPinSettingUseCase
  private val cancelFingerprintSettingUseCase: ConvertToPinLogin = cancelFingerprintSettingUseCase
  private val fingerprintAvailableUseCase: IsFingerprintAvailableUseCase = isFingerprintAvailableUseCase
  private val fingerprintInactiveUseCase: ShouldPromptFingerprintUseCase = isFingerprintInactiveUseCase
  private val softLogoutUseCase: SoftLogoutUseCase = softLogoutUseCase
  private val publishAnalyticsUseCase: PublishAnalyticsUseCase = publishAnalyticsUseCase
  private val meltaTecChangeContextUseCase: MeltaTecContextChanger = meltaTecChangeContextUseCase
  private val optedStateUseCase: GetOnboardingStateUseCase = getOptedStateUseCase
  private val resourceResolverComponent: ResourceHelper = resourceResolverComponent
  private val navigationComponent: ContextInitializer = navigationComponent

  /**
   * Both are lateinit and set only in bind, so calling a view- or router-using method before bind
   * throws UninitializedPropertyAccessException.
   */
  private lateinit var view: SecuritySettingsView
  private lateinit var router: SecuritySettingsRouter

  fun bind(display: SecuritySettingsView, router: SecuritySettingsRouter) {
    this.view = display
    this.router = router
  }

  /**
   * Turning the fingerprint toggle on only opens setup, and the toggle state is redrawn later by
   * onFingerprintRequestResult; turning it off switches the stored login preference to PIN at
   * once.
   */
  fun onTouchIdToggled(enabled: Boolean) {
    if (enabled) {
      router.navigateToFingerprintSetup()
      publishAnalyticsUseCase.publish(SettingsAnalyticsEvents.SETTINGS_TOUCH_ID_ON)
    } else {
      cancelFingerprintSettingUseCase.convertToPinLogin()
      publishAnalyticsUseCase.publish(SettingsAnalyticsEvents.SETTINGS_TOUCH_ID_OFF)
    }
  }

  /**
   * Mirrors onTouchIdToggled: enabling routes through routePinSetting, while disabling switches
   * the login preference to fingerprint.
   */
  fun onPinToggled(enabled: Boolean) {
    if (enabled) {
      routePinSetting()
      publishAnalyticsUseCase.publish(SettingsAnalyticsEvents.SETTINGS_PIN_ACCESS_ON)
    } else {
      cancelPinSettingUseCase.convertToFingerprintLogin()
      publishAnalyticsUseCase.publish(SettingsAnalyticsEvents.SETTINGS_PIN_ACCESS_OFF)
    }
  }

  /**
   * Both result handlers always end with refreshSecuritySettings, so the toggles reflect the
   * stored preferences whether or not setup changed anything.
   */
  fun onFingerprintRequestResult(requestCode: Int) {
    // only request code 165 triggers the extra display update
    if (requestCode == 165) {
      view.showPinSetupResult()
    }
    refreshSecuritySettings()
  }

  fun onPinRequestResult(requestCode: Int) {
    if (requestCode == 165) {
      view.showPinActivated()
    }
    refreshSecuritySettings()
  }

  /**
   * A null or any other action is ignored; only PIN_SET and PIN_ACTIVATED show the activation
   * message, and the toggles are not refreshed here.
   */
  fun onPinStatusChanged(action: QuickAction?) {
    when (action) {
      QuickAction.PIN_SET,
      QuickAction.PIN_ACTIVATED -> {
        view.showPinActivated()
      }
      else -> {}
    }
  }

  /**
   * Guests or logged-out users are only routed, while signed-in users get a soft logout first;
   * both branches then show the logged-out state.
   */
  fun onLogoutClicked() {
    if (guestOrLoggedOutUseCase.isGuestOrLoggedOut()) {
      router.navigateToFingerprintDisable()
    } else {
      // The empty success and error callbacks mean the logout outcome is never observed, and
      // navigation happens straight after subscribing rather than from a callback.
      softLogoutUseCase.softLogout().subscribe({}, {})

      router.navigateToLoginSetup()
    }

    view.showLoggedOut()
  }

  /**
   * Meant to run whenever the screen needs a full redraw; each check is independent, so several
   * view calls can fire in one pass.
   */
  fun updateViewState() {
    if (guestOrLoggedOutUseCase.isGuestOrLoggedOut()) {
      view.clearSession()
      view.showBanner()
    }

    // The inactive-fingerprint prompt takes priority: the fingerprint row is hidden only when no
    // prompt is due and the hardware check reports unavailable.
    if (fingerprintInactiveUseCase.shouldPromptFingerprint()) {
      view.showFingerprintInactive()
    } else if (!fingerprintAvailableUseCase.isFingerprintAvailable()) {
      view.hideFingerprint()
    }

    if (hasPinUseCase.isPinEnabled()) {
      view.showAppSettings()
    }

    refreshSecuritySettings()

    // Both must hold: the resource flag is on and the onboarding state is exactly ONBOARDED; any
    // other state leaves the main menu untouched.
    if (resourceResolverComponent.getBoolean(MeltaTecResources.optedFeatureEnabled) && optedStateUseCase.getOnboardingState() == OnboardingState.ONBOARDED) {
      view.showMainMenu()
    }
  }

  fun navigateToProfile() = router.navigateToProfileView()

  fun openSupport() {
    router.navigateToSupport(navigationComponent)
  }

  fun openPrivacy() {
    router.navigateToPrivacy(navigationComponent)
  }

  fun openAbout() {
    router.navigateToLegal()
  }

  fun openHelp() {
    router.navigateToAbout()
  }

  fun openLegal() {
    router.navigateToTerms(navigationComponent)
  }

  override fun onStart() {
    publishAnalyticsUseCase.publish(SettingsAnalyticsEvents.SETTINGS_PAGE)
    publishAnalyticsUseCase.publish(SettingsAnalyticsEvents.PROFILE_VIEW_EVENT)
  }

  override fun onResume() {
    meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_SETTINGS)
  }

  /**
   * Chooses the route from whether a PIN is enabled: no PIN goes to navigateToPinDisable,
   * otherwise navigateToPinSetup.
   */
  private fun routePinSetting() = when {
    !hasPinUseCase.isPinEnabled() -> router.navigateToPinDisable()
    else -> router.navigateToPinSetup()
  }

  /**
   * Each helper calls exactly one of its on/off view methods, so both toggles are always redrawn
   * together.
   */
  private fun refreshSecuritySettings() {
    updateFingerprintView()
    updatePinView()
  }

  private fun updateFingerprintView() {
    if (fingerprintPreferenceUseCase.isFingerprintLoginEnabled()) {
      view.showFingerprintOn()
    } else {
      view.showFingerprintOff()
    }
  }

  private fun updatePinView() {
    if (pinPreferenceUseCase.isPinLoginEnabled()) {
      view.showPinOn()
    } else {
      view.showPinOff()
    }
  }

  /**
   * Display callbacks the presenter drives; the presenter never reads anything back from the view.
   */
  interface SecuritySettingsView {
    fun showLoggedOut()

    fun showAppSettings()

    fun clearSession()

    fun showBanner()

    fun showMainMenu()

    fun hideFingerprint()

    fun showFingerprintOn()

    fun showFingerprintOff()

    fun showPinSetupResult()

    fun showPinActivated()

    fun showPinOn()

    fun showPinOff()

    fun showFingerprintInactive()
  }

  /**
   * Three routes take the navigation component the presenter was built with, so the router does
   * not need its own.
   */
  interface SecuritySettingsRouter {
    fun navigateToProfileView()

    fun navigateToPinSetup()

    fun navigateToFingerprintSetup()

    fun navigateToFingerprintDisable()

    fun navigateToLoginSetup()

    fun navigateToPinDisable()

    fun navigateToAbout()

    fun navigateToLegal()

    fun navigateToSupport(navigationComponent: ContextInitializer)

    fun navigateToTerms(navigationComponent: ContextInitializer)

    fun navigateToPrivacy(navigationComponent: ContextInitializer)
  }

}
