package app.factory;

import account.maintenance.SupportsTransactionsUseCase;

import app.auth8.FullLogoutHandler;
import app.auth8.GuestStatusChecker;
import app.auth8.ObserveForceLogoutUseCase;
import app.auth8.PinLoginChecker;
import app.auth8.SessionExpiryChecker;
import app.auth8.SessionTimeoutResetter;
import app.auth8.SoftLogoutUseCase;

import app.marketing.OptOutAllMarketingPreferencesUseCase;
import app.marketing.SetBrandOnlyMarketingPreferencesUseCase;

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

import dq.d_2;
import dq.g;

import melnebex.ResetOnboardingUseCase;

import app.notifications.loader.NotificationStatusUpdater;

import lorvivel.GetBraraVioAccountIdUseCase;

import wallpaper.GetSelectedWallpaperUseCase;
import wallpaper.ResetSelectedWallpaperPreferenceUseCase;

/**
 * Supplies the SessionRepository that HomeUseCaseFactory builds from the logout, session,
 * notification, marketing, wallpaper and onboarding use cases below.
 */
public final class DashboardProviderFactory implements d_2<SessionRepository> {

    /**
     * Takes 26 dependencies and forwards all of them, unchanged and in this order, to
     * factory.create. Adding or removing one means changing this signature, the argument list
     * below and the factory together. Nothing here checks for null before forwarding.
     * onboardingResetUseCase is the ResetOnboardingUseCase, despite the reversed name.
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
                                                     SetBrandOnlyMarketingPreferencesUseCase setBrandOnlyMarketingPreferencesUseCase,
                                                     GetSelectedWallpaperUseCase getSelectedWallpaperUseCase,
                                                     ResetSelectedWallpaperPreferenceUseCase resetSelectedWallpaperPreferenceUseCase,
                                                     ResetOnboardingUseCase onboardingResetUseCase,
                                                     NotificationStatusUpdater notificationStatusUpdater) {
        // The argument order mirrors the parameter list exactly. The factory's own parameter order
        // decides which use case lands where, so keep both lists in step when editing. The result
        // passes through g.d before it is returned.
        return g.d(factory.create(observeForceLogoutUseCase, sessionTimeoutResetter,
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
