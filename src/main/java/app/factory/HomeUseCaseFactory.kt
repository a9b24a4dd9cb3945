/*
 * Builds the home screen's view model from 26 collaborators supplied by the caller and hands it
 * back typed only as SessionRepository. The factory holds no state of its own, and every call
 * produces a new HomeViewModel. Several parameter names do not match their declared types; for
 * example, getBankTransactionDeepLinkUriUseCase is a NotificationsCacheUseCase. Each value
 * therefore reaches the view model under its parameter name, whatever its type is called.
 */
package app.factory

import account.maintenance.SupportsTransactionsUseCase
import app.auth8.FullLogoutHandler
import app.auth8.GuestStatusChecker
import app.auth8.ObserveForceLogoutUseCase
import app.auth8.PinLoginChecker
import app.auth8.SessionExpiryChecker
import app.auth8.SessionTimeoutResetter
import app.auth8.SoftLogoutUseCase
import app.marketing.OptOutAllMarketingPreferencesUseCase
import app.marketing.SetOwnBrandOnlyMarketingPreferencesUseCase
import app.notifications.GetClaimNumberUseCase
import app.notifications.GetNotificationStatusUseCase
import app.notifications.GetWeatherAlertDeepLinkUseCase
import app.notifications.NotificationsCacheUseCase
import app.notifications.NotificationsPreferencesUseCase
import app.notifications.NotificationsSettingsUseCase
import app.notifications.NotificationsStatusUseCase
import app.notifications.StoreClaimNumberUseCase
import app.notifications.StoreNotificationIdUseCase
import app.notifications.StoreWeatherAlertDeepLinkUseCase
import app.viewmodels.HomeViewModel
import catalogue.GetCatalogueBrandUseCase
import chat.navigation.SessionRepository
import melnebex.ResetOnboardingUseCase
import app.notifications.loader.NotificationStatusUpdater
import lorvivel.GetBraraVioAccountIdUseCase
import wallpaper.GetSelectedWallpaperUseCase
import wallpaper.ResetSelectedWallpaperPreferenceUseCase

/**
 * Has no fields, so one instance can serve any number of create calls, and results never depend on
 * earlier calls.
 */
class HomeUseCaseFactory {

  /**
   * Silences the long-parameter-list check, which the 26 parameters here would otherwise trip;
   * each parameter maps one-to-one onto a view model argument.
   */
  @Suppress("LongParameterList")
  fun create(
    getForceLogoutObservableUseCase: ObserveForceLogoutUseCase,
    resetInactivityTimerUseCase: SessionTimeoutResetter,
    softLogoutUseCase: SoftLogoutUseCase,
    securityLogoutUseCase: FullLogoutHandler,
    isUserGuestOrHardLoggedOutUseCase: GuestStatusChecker,
    isUserSessionExpiredUseCase: SessionExpiryChecker,
    isUserLoginPreferencePinUseCase: PinLoginChecker,
    getBraraVioAccountIdUseCase: GetBraraVioAccountIdUseCase,
    isUnreadNotificationPresentUseCase: GetNotificationStatusUseCase,
    supportsTransactionsUseCase: SupportsTransactionsUseCase,
    getCatalogueBrandUseCase: GetCatalogueBrandUseCase,
    getBankTransactionDeepLinkUriUseCase: NotificationsCacheUseCase,
    getJalroBexPurchaseDeepLinkUriUseCase: NotificationsStatusUseCase,
    storeJalroBexPurchaseDeepLinkUriUseCase: NotificationsSettingsUseCase,
    getClaimNumberUseCase: GetClaimNumberUseCase,
    storeClaimNumberUseCase: StoreClaimNumberUseCase,
    storeNotificationIdUseCase: StoreNotificationIdUseCase,
    getWeatherAlertDeepLinkUriUseCase: GetWeatherAlertDeepLinkUseCase,
    storeWeatherAlertDeepLinkUriUseCase: StoreWeatherAlertDeepLinkUseCase,
    storeBankTransactionDeepLinkUriUseCase: NotificationsPreferencesUseCase,
    setMarketingPreferencesOptOutAllUseCase: OptOutAllMarketingPreferencesUseCase,
    setMarketingPreferencesMivozoOnlyUseCase: SetOwnBrandOnlyMarketingPreferencesUseCase,
    getSelectedWallpaperUseCase: GetSelectedWallpaperUseCase,
    resetSelectedWallpaperPreferenceUseCase: ResetSelectedWallpaperPreferenceUseCase,
    resetSelviTecOnboardingDisplayUseCase: ResetOnboardingUseCase,
    updateNotificationPreferenceStatusUseCase: NotificationStatusUpdater,
  ): SessionRepository {
    // Every argument is bound by name, so reordering this list or the parameter list above cannot
    // swap two collaborators of the same type. The only renamed binding is
    // getCatalogueBrandUseCase, which the view model receives as getCatalogueBrand. Adding a view
    // model dependency means adding both a parameter and a binding here. The declared return type
    // hides the HomeViewModel members that SessionRepository lacks.
    return HomeViewModel(
      getForceLogoutObservableUseCase = getForceLogoutObservableUseCase,
      resetInactivityTimerUseCase = resetInactivityTimerUseCase,
      softLogoutUseCase = softLogoutUseCase,
      securityLogoutUseCase = securityLogoutUseCase,
      isUserGuestOrHardLoggedOutUseCase = isUserGuestOrHardLoggedOutUseCase,
      isUserSessionExpiredUseCase = isUserSessionExpiredUseCase,
      isUserLoginPreferencePinUseCase = isUserLoginPreferencePinUseCase,
      getBraraVioAccountIdUseCase = getBraraVioAccountIdUseCase,
      isUnreadNotificationPresentUseCase = isUnreadNotificationPresentUseCase,
      supportsTransactionsUseCase = supportsTransactionsUseCase,
      getCatalogueBrand = getCatalogueBrandUseCase,
      getBankTransactionDeepLinkUriUseCase = getBankTransactionDeepLinkUriUseCase,
      getJalroBexPurchaseDeepLinkUriUseCase = getJalroBexPurchaseDeepLinkUriUseCase,
      storeJalroBexPurchaseDeepLinkUriUseCase = storeJalroBexPurchaseDeepLinkUriUseCase,
      getClaimNumberUseCase = getClaimNumberUseCase,
      storeClaimNumberUseCase = storeClaimNumberUseCase,
      storeNotificationIdUseCase = storeNotificationIdUseCase,
      getWeatherAlertDeepLinkUriUseCase = getWeatherAlertDeepLinkUriUseCase,
      storeWeatherAlertDeepLinkUriUseCase = storeWeatherAlertDeepLinkUriUseCase,
      storeBankTransactionDeepLinkUriUseCase = storeBankTransactionDeepLinkUriUseCase,
      setMarketingPreferencesOptOutAllUseCase = setMarketingPreferencesOptOutAllUseCase,
      setMarketingPreferencesMivozoOnlyUseCase = setMarketingPreferencesMivozoOnlyUseCase,
      getSelectedWallpaperUseCase = getSelectedWallpaperUseCase,
      resetSelectedWallpaperPreferenceUseCase = resetSelectedWallpaperPreferenceUseCase,
      resetSelviTecOnboardingDisplayUseCase = resetSelviTecOnboardingDisplayUseCase,
      updateNotificationPreferenceStatusUseCase = updateNotificationPreferenceStatusUseCase,
    )
  }
}
