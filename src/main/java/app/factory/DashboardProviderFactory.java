/*
 * Builds the SessionRepository binding for the dependency graph. Each get() reads one value from
 * every held provider and passes them to the static provideDashboard. That method hands twenty-six
 * dependencies to a HomeUseCaseFactory, whose create method does the construction, and returns the
 * result as the repository. The dependencies cover logout and session checks, account and
 * catalogue lookups, notification state, marketing preferences, and wallpaper and onboarding
 * resets. The only state is the final provider fields, set once through the constructor or
 * create(...), so one instance can serve any number of get() calls.
 */
package app.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import account.maintenance.SupportsTransactionsUseCase;

import app.auth8.FullLogoutHandler;
import app.auth8.GuestStatusChecker;
import app.auth8.ObserveForceLogoutUseCase;
import app.auth8.PinLoginChecker;
import app.auth8.SessionExpiryChecker;
import app.auth8.SessionTimeoutResetter;
import app.auth8.SoftLogoutUseCase;

import app.marketing.OptOutAllMarketingPreferencesUseCase;
import app.marketing.SetOwnBrandOnlyMarketingPreferencesUseCase;

import app.notifications.GetClaimNumberUseCase;
import app.notifications.GetNotificationStatusUseCase;
import app.notifications.GetWeatherAlertDeepLinkUseCase;
import app.notifications.NotificationsCacheUseCase;
import app.notifications.NotificationsPreferencesUseCase;
import app.notifications.NotificationsSettingsUseCase;
import app.notifications.NotificationsStatusUseCase;
import app.notifications.StoreClaimNumberUseCase;
import app.notifications.StoreNotificationIdUseCase;
import app.notifications.StoreWeatherAlertDeepLinkUseCase;

import catalogue.GetCatalogueBrandUseCase;

import chat.navigation.SessionRepository;


import melnebex.ResetOnboardingUseCase;

import app.notifications.loader.NotificationStatusUpdater;

import lorvivel.GetBraraVioAccountIdUseCase;

import wallpaper.GetSelectedWallpaperUseCase;
import wallpaper.ResetSelectedWallpaperPreferenceUseCase;

/**
 * As a Dagger Factory it is itself a javax.inject Provider<SessionRepository>. It keeps no cached
 * result: every get() repeats all provider lookups and calls factory.create again. A single shared
 * repository therefore needs scoping outside this class.
 */
public final class DashboardProviderFactory implements Factory<SessionRepository> {
  /**
   * Supplies the HomeUseCaseFactory that performs the construction. It is resolved with the others
   * on each get(), but it is the receiver of create rather than one of its arguments. That is why
   * create receives one value fewer than provideDashboard.
   */
  private final Provider<HomeUseCaseFactory> factoryProvider;
  /**
   * This and the next six fields hold providers for the seven app.auth8 types, from
   * ObserveForceLogoutUseCase to PinLoginChecker. They keep the same relative order in the
   * constructor, create(...), get() and provideDashboard, so inserting one means editing all four
   * signatures.
   */
  private final Provider<ObserveForceLogoutUseCase> observeForceLogoutUseCaseProvider;
  private final Provider<SessionTimeoutResetter> sessionTimeoutResetterProvider;
  private final Provider<SoftLogoutUseCase> softLogoutUseCaseProvider;
  private final Provider<FullLogoutHandler> fullLogoutHandlerProvider;
  private final Provider<GuestStatusChecker> guestStatusCheckerProvider;
  private final Provider<SessionExpiryChecker> sessionExpiryCheckerProvider;
  private final Provider<PinLoginChecker> pinLoginCheckerProvider;
  /**
   * Provider for GetBraraVioAccountIdUseCase from the lorvivel package. It sits between the auth8
   * group and the notification-status provider in every list of this class.
   */
  private final Provider<GetBraraVioAccountIdUseCase> getBraraVioAccountIdUseCaseProvider;
  /**
   * GetNotificationStatusUseCase comes from app.notifications like the group further down. It is
   * placed before the transaction and catalogue providers, not inside that group.
   */
  private final Provider<GetNotificationStatusUseCase> getNotificationStatusUseCaseProvider;
  /**
   * SupportsTransactionsUseCase comes from account.maintenance, and the next field's
   * GetCatalogueBrandUseCase comes from catalogue. These are the only providers taken from those
   * two packages.
   */
  private final Provider<SupportsTransactionsUseCase> supportsTransactionsUseCaseProvider;
  private final Provider<GetCatalogueBrandUseCase> getCatalogueBrandUseCaseProvider;
  /**
   * This and the next eight fields hold app.notifications providers, in this order: the cache,
   * status and settings use cases, the claim-number get and store, the notification-id store, the
   * weather-alert deep-link get and store, and preferences.
   */
  private final Provider<NotificationsCacheUseCase> notificationsCacheUseCaseProvider;
  private final Provider<NotificationsStatusUseCase> notificationsStatusUseCaseProvider;
  private final Provider<NotificationsSettingsUseCase> notificationsSettingsUseCaseProvider;
  private final Provider<GetClaimNumberUseCase> getClaimNumberUseCaseProvider;
  private final Provider<StoreClaimNumberUseCase> storeClaimNumberUseCaseProvider;
  private final Provider<StoreNotificationIdUseCase> storeNotificationIdUseCaseProvider;
  private final Provider<GetWeatherAlertDeepLinkUseCase> getWeatherAlertDeepLinkUseCaseProvider;
  private final Provider<StoreWeatherAlertDeepLinkUseCase> storeWeatherAlertDeepLinkUseCaseProvider;
  private final Provider<NotificationsPreferencesUseCase> notificationsPreferencesUseCaseProvider;
  /**
   * This and the next field are the two app.marketing providers: one for opting out of all
   * marketing preferences and one for own-brand-only preferences.
   */
  private final Provider<OptOutAllMarketingPreferencesUseCase> optOutAllMarketingPreferencesUseCaseProvider;
  /**
   * The field and parameter are named setBrandOnly..., while the type is
   * SetOwnBrandOnlyMarketingPreferencesUseCase. Search by type when tracing where it is bound.
   */
  private final Provider<SetOwnBrandOnlyMarketingPreferencesUseCase> setBrandOnlyMarketingPreferencesUseCaseProvider;
  /**
   * This and the next field are the wallpaper package providers: one reads the selected wallpaper
   * and one resets its preference.
   */
  private final Provider<GetSelectedWallpaperUseCase> getSelectedWallpaperUseCaseProvider;
  private final Provider<ResetSelectedWallpaperPreferenceUseCase> resetSelectedWallpaperPreferenceUseCaseProvider;
  /**
   * Named onboardingReset... but typed ResetOnboardingUseCase from the melnebex package. Dagger
   * matches the type, not the field name.
   */
  private final Provider<ResetOnboardingUseCase> onboardingResetUseCaseProvider;
  /**
   * NotificationStatusUpdater from app.notifications.loader is the last provider and the last
   * argument to factory.create in every list.
   */
  private final Provider<NotificationStatusUpdater> notificationStatusUpdaterProvider;

  /**
   * Only stores references. No provider is called here, so constructing this factory resolves
   * nothing and cannot fail because of a dependency. A null provider is not rejected here; it
   * would surface as a NullPointerException on the first get().
   */
  public DashboardProviderFactory(Provider<HomeUseCaseFactory> factoryProvider, Provider<ObserveForceLogoutUseCase> observeForceLogoutUseCaseProvider, Provider<SessionTimeoutResetter> sessionTimeoutResetterProvider, Provider<SoftLogoutUseCase> softLogoutUseCaseProvider, Provider<FullLogoutHandler> fullLogoutHandlerProvider, Provider<GuestStatusChecker> guestStatusCheckerProvider, Provider<SessionExpiryChecker> sessionExpiryCheckerProvider, Provider<PinLoginChecker> pinLoginCheckerProvider, Provider<GetBraraVioAccountIdUseCase> getBraraVioAccountIdUseCaseProvider, Provider<GetNotificationStatusUseCase> getNotificationStatusUseCaseProvider, Provider<SupportsTransactionsUseCase> supportsTransactionsUseCaseProvider, Provider<GetCatalogueBrandUseCase> getCatalogueBrandUseCaseProvider, Provider<NotificationsCacheUseCase> notificationsCacheUseCaseProvider, Provider<NotificationsStatusUseCase> notificationsStatusUseCaseProvider, Provider<NotificationsSettingsUseCase> notificationsSettingsUseCaseProvider, Provider<GetClaimNumberUseCase> getClaimNumberUseCaseProvider, Provider<StoreClaimNumberUseCase> storeClaimNumberUseCaseProvider, Provider<StoreNotificationIdUseCase> storeNotificationIdUseCaseProvider, Provider<GetWeatherAlertDeepLinkUseCase> getWeatherAlertDeepLinkUseCaseProvider, Provider<StoreWeatherAlertDeepLinkUseCase> storeWeatherAlertDeepLinkUseCaseProvider, Provider<NotificationsPreferencesUseCase> notificationsPreferencesUseCaseProvider, Provider<OptOutAllMarketingPreferencesUseCase> optOutAllMarketingPreferencesUseCaseProvider, Provider<SetOwnBrandOnlyMarketingPreferencesUseCase> setBrandOnlyMarketingPreferencesUseCaseProvider, Provider<GetSelectedWallpaperUseCase> getSelectedWallpaperUseCaseProvider, Provider<ResetSelectedWallpaperPreferenceUseCase> resetSelectedWallpaperPreferenceUseCaseProvider, Provider<ResetOnboardingUseCase> onboardingResetUseCaseProvider, Provider<NotificationStatusUpdater> notificationStatusUpdaterProvider) {
    // The fields are final, so every later get() reads the same providers that were passed in
    // here.
    this.factoryProvider = factoryProvider;
    this.observeForceLogoutUseCaseProvider = observeForceLogoutUseCaseProvider;
    this.sessionTimeoutResetterProvider = sessionTimeoutResetterProvider;
    this.softLogoutUseCaseProvider = softLogoutUseCaseProvider;
    this.fullLogoutHandlerProvider = fullLogoutHandlerProvider;
    this.guestStatusCheckerProvider = guestStatusCheckerProvider;
    this.sessionExpiryCheckerProvider = sessionExpiryCheckerProvider;
    this.pinLoginCheckerProvider = pinLoginCheckerProvider;
    this.getBraraVioAccountIdUseCaseProvider = getBraraVioAccountIdUseCaseProvider;
    this.getNotificationStatusUseCaseProvider = getNotificationStatusUseCaseProvider;
    this.supportsTransactionsUseCaseProvider = supportsTransactionsUseCaseProvider;
    this.getCatalogueBrandUseCaseProvider = getCatalogueBrandUseCaseProvider;
    this.notificationsCacheUseCaseProvider = notificationsCacheUseCaseProvider;
    this.notificationsStatusUseCaseProvider = notificationsStatusUseCaseProvider;
    this.notificationsSettingsUseCaseProvider = notificationsSettingsUseCaseProvider;
    this.getClaimNumberUseCaseProvider = getClaimNumberUseCaseProvider;
    this.storeClaimNumberUseCaseProvider = storeClaimNumberUseCaseProvider;
    this.storeNotificationIdUseCaseProvider = storeNotificationIdUseCaseProvider;
    this.getWeatherAlertDeepLinkUseCaseProvider = getWeatherAlertDeepLinkUseCaseProvider;
    this.storeWeatherAlertDeepLinkUseCaseProvider = storeWeatherAlertDeepLinkUseCaseProvider;
    this.notificationsPreferencesUseCaseProvider = notificationsPreferencesUseCaseProvider;
    this.optOutAllMarketingPreferencesUseCaseProvider = optOutAllMarketingPreferencesUseCaseProvider;
    this.setBrandOnlyMarketingPreferencesUseCaseProvider = setBrandOnlyMarketingPreferencesUseCaseProvider;
    this.getSelectedWallpaperUseCaseProvider = getSelectedWallpaperUseCaseProvider;
    this.resetSelectedWallpaperPreferenceUseCaseProvider = resetSelectedWallpaperPreferenceUseCaseProvider;
    this.onboardingResetUseCaseProvider = onboardingResetUseCaseProvider;
    this.notificationStatusUpdaterProvider = notificationStatusUpdaterProvider;
  }

  @Override
  public SessionRepository get() {
    // Java evaluates arguments left to right, so the providers are read in field order, starting
    // with the HomeUseCaseFactory. If any get() throws, the later providers are never read and no
    // repository is created. Whether each value is new or shared depends on that provider's own
    // binding; this call reads each of the twenty-seven providers exactly once.
    return provideDashboard(factoryProvider.get(), observeForceLogoutUseCaseProvider.get(), sessionTimeoutResetterProvider.get(), softLogoutUseCaseProvider.get(), fullLogoutHandlerProvider.get(), guestStatusCheckerProvider.get(), sessionExpiryCheckerProvider.get(), pinLoginCheckerProvider.get(), getBraraVioAccountIdUseCaseProvider.get(), getNotificationStatusUseCaseProvider.get(), supportsTransactionsUseCaseProvider.get(), getCatalogueBrandUseCaseProvider.get(), notificationsCacheUseCaseProvider.get(), notificationsStatusUseCaseProvider.get(), notificationsSettingsUseCaseProvider.get(), getClaimNumberUseCaseProvider.get(), storeClaimNumberUseCaseProvider.get(), storeNotificationIdUseCaseProvider.get(), getWeatherAlertDeepLinkUseCaseProvider.get(), storeWeatherAlertDeepLinkUseCaseProvider.get(), notificationsPreferencesUseCaseProvider.get(), optOutAllMarketingPreferencesUseCaseProvider.get(), setBrandOnlyMarketingPreferencesUseCaseProvider.get(), getSelectedWallpaperUseCaseProvider.get(), resetSelectedWallpaperPreferenceUseCaseProvider.get(), onboardingResetUseCaseProvider.get(), notificationStatusUpdaterProvider.get());
  }

  /**
   * Static form of the constructor with identical parameters in identical order, and no validation
   * of its own. Every parameter has a distinct Provider type, so a misordered call fails to
   * compile rather than wiring the wrong dependency.
   */
  public static DashboardProviderFactory create(Provider<HomeUseCaseFactory> factoryProvider, Provider<ObserveForceLogoutUseCase> observeForceLogoutUseCaseProvider, Provider<SessionTimeoutResetter> sessionTimeoutResetterProvider, Provider<SoftLogoutUseCase> softLogoutUseCaseProvider, Provider<FullLogoutHandler> fullLogoutHandlerProvider, Provider<GuestStatusChecker> guestStatusCheckerProvider, Provider<SessionExpiryChecker> sessionExpiryCheckerProvider, Provider<PinLoginChecker> pinLoginCheckerProvider, Provider<GetBraraVioAccountIdUseCase> getBraraVioAccountIdUseCaseProvider, Provider<GetNotificationStatusUseCase> getNotificationStatusUseCaseProvider, Provider<SupportsTransactionsUseCase> supportsTransactionsUseCaseProvider, Provider<GetCatalogueBrandUseCase> getCatalogueBrandUseCaseProvider, Provider<NotificationsCacheUseCase> notificationsCacheUseCaseProvider, Provider<NotificationsStatusUseCase> notificationsStatusUseCaseProvider, Provider<NotificationsSettingsUseCase> notificationsSettingsUseCaseProvider, Provider<GetClaimNumberUseCase> getClaimNumberUseCaseProvider, Provider<StoreClaimNumberUseCase> storeClaimNumberUseCaseProvider, Provider<StoreNotificationIdUseCase> storeNotificationIdUseCaseProvider, Provider<GetWeatherAlertDeepLinkUseCase> getWeatherAlertDeepLinkUseCaseProvider, Provider<StoreWeatherAlertDeepLinkUseCase> storeWeatherAlertDeepLinkUseCaseProvider, Provider<NotificationsPreferencesUseCase> notificationsPreferencesUseCaseProvider, Provider<OptOutAllMarketingPreferencesUseCase> optOutAllMarketingPreferencesUseCaseProvider, Provider<SetOwnBrandOnlyMarketingPreferencesUseCase> setBrandOnlyMarketingPreferencesUseCaseProvider, Provider<GetSelectedWallpaperUseCase> getSelectedWallpaperUseCaseProvider, Provider<ResetSelectedWallpaperPreferenceUseCase> resetSelectedWallpaperPreferenceUseCaseProvider, Provider<ResetOnboardingUseCase> onboardingResetUseCaseProvider, Provider<NotificationStatusUpdater> notificationStatusUpdaterProvider) {
    // Passes every provider through unchanged and in the same position.
    return new DashboardProviderFactory(factoryProvider, observeForceLogoutUseCaseProvider, sessionTimeoutResetterProvider, softLogoutUseCaseProvider, fullLogoutHandlerProvider, guestStatusCheckerProvider, sessionExpiryCheckerProvider, pinLoginCheckerProvider, getBraraVioAccountIdUseCaseProvider, getNotificationStatusUseCaseProvider, supportsTransactionsUseCaseProvider, getCatalogueBrandUseCaseProvider, notificationsCacheUseCaseProvider, notificationsStatusUseCaseProvider, notificationsSettingsUseCaseProvider, getClaimNumberUseCaseProvider, storeClaimNumberUseCaseProvider, storeNotificationIdUseCaseProvider, getWeatherAlertDeepLinkUseCaseProvider, storeWeatherAlertDeepLinkUseCaseProvider, notificationsPreferencesUseCaseProvider, optOutAllMarketingPreferencesUseCaseProvider, setBrandOnlyMarketingPreferencesUseCaseProvider, getSelectedWallpaperUseCaseProvider, resetSelectedWallpaperPreferenceUseCaseProvider, onboardingResetUseCaseProvider, notificationStatusUpdaterProvider);
  }

    /**
     * Public and static, it needs no factory instance and no providers, only ready values. The
     * factory argument must be non-null because create is invoked on it. The other twenty-six
     * values are passed straight through without checks of their own, so a null dependency reaches
     * create unchanged. A null result from create becomes a NullPointerException rather than a
     * null binding.
     */
    public static SessionRepository provideDashboard(HomeUseCaseFactory factory,
                                                     ObserveForceLogoutUseCase observeForceLogoutUseCase,
                                                     SessionTimeoutResetter sessionTimeoutResetter,
                                                     SoftLogoutUseCase softLogoutUseCase,
                                                     FullLogoutHandler fullLogoutHandler,
                                                     GuestStatusChecker guestStatusChecker,
                                                     SessionExpiryChecker sessionExpiryChecker,
                                                     PinLoginChecker pinLoginChecker,
                                                     GetBraraVioAccountIdUseCase getBraraVioAccountIdUseCase,
                                                     GetNotificationStatusUseCase getNotificationStatusUseCase,
                                                     SupportsTransactionsUseCase supportsTransactionsUseCase,
                                                     GetCatalogueBrandUseCase getCatalogueBrandUseCase,
                                                     NotificationsCacheUseCase notificationsCacheUseCase,
                                                     NotificationsStatusUseCase notificationsStatusUseCase,
                                                     NotificationsSettingsUseCase notificationsSettingsUseCase,
                                                     GetClaimNumberUseCase getClaimNumberUseCase,
                                                     StoreClaimNumberUseCase storeClaimNumberUseCase,
                                                     StoreNotificationIdUseCase storeNotificationIdUseCase,
                                                     GetWeatherAlertDeepLinkUseCase getWeatherAlertDeepLinkUseCase,
                                                     StoreWeatherAlertDeepLinkUseCase storeWeatherAlertDeepLinkUseCase,
                                                     NotificationsPreferencesUseCase notificationsPreferencesUseCase,
                                                     OptOutAllMarketingPreferencesUseCase optOutAllMarketingPreferencesUseCase,
                                                     SetOwnBrandOnlyMarketingPreferencesUseCase setBrandOnlyMarketingPreferencesUseCase,
                                                     GetSelectedWallpaperUseCase getSelectedWallpaperUseCase,
                                                     ResetSelectedWallpaperPreferenceUseCase resetSelectedWallpaperPreferenceUseCase,
                                                     ResetOnboardingUseCase onboardingResetUseCase,
                                                     NotificationStatusUpdater notificationStatusUpdater) {
        // The argument order mirrors the parameter list exactly. The factory's own parameter order
        // decides which use case lands where, so keep both lists in step when editing. The result
        // passes through Preconditions.checkNotNullFromProvides before it is returned.
        return Preconditions.checkNotNullFromProvides(factory.create(observeForceLogoutUseCase, sessionTimeoutResetter,
                softLogoutUseCase, fullLogoutHandler, guestStatusChecker, sessionExpiryChecker, pinLoginChecker,
                getBraraVioAccountIdUseCase, getNotificationStatusUseCase, supportsTransactionsUseCase,
                getCatalogueBrandUseCase, notificationsCacheUseCase, notificationsStatusUseCase,
                notificationsSettingsUseCase, getClaimNumberUseCase, storeClaimNumberUseCase,
                storeNotificationIdUseCase, getWeatherAlertDeepLinkUseCase, storeWeatherAlertDeepLinkUseCase,
                notificationsPreferencesUseCase, optOutAllMarketingPreferencesUseCase,
                setBrandOnlyMarketingPreferencesUseCase, getSelectedWallpaperUseCase,
                resetSelectedWallpaperPreferenceUseCase, onboardingResetUseCase, notificationStatusUpdater));
    }
}
