/*
 * Implements SessionRepository by forwarding each call to one injected use case. It adds logic
 * only in isLoggedIn, which negates the guest check, and in loadBrands, which picks one brand from
 * the catalogue. The class keeps no state of its own, so every value is read from its use case on
 * each call. Some methods share a source: isLoggedIn and isFirstLaunch read the same guest check,
 * getCustomerId and getClaimNumber read the same stored claim number, and notifyForceLogout and
 * clearCache both reset the session timeout.
 */
package app.viewmodels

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
import app.notifications.loader.NotificationStatusUpdater
import app.notifications2.NotificationPreferences
import au.com.mivozo.marketplace.common.data.identity.enumeration.SessionExpiry
import brands.BrandRequest
import marketplace.model.Brand
import catalogue.GetCatalogueBrandUseCase
import chat.navigation.SessionRepository
import consent.MarketingPreferences
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import lorvivel.GetBraraVioAccountIdUseCase
import melnebex.ResetOnboardingUseCase
import java.net.URI
import wallpaper.GetSelectedWallpaperUseCase
import wallpaper.ResetSelectedWallpaperPreferenceUseCase

/**
 * The session and the values stored per user, as the screens see them through SessionRepository,
 * each call handed to its use case. HomeUseCaseFactory builds it.
 */
@Suppress("LongParameterList", "UnusedPrivateProperty")
class HomeViewModel(
    private val getForceLogoutObservableUseCase: ObserveForceLogoutUseCase,
    private val resetInactivityTimerUseCase: SessionTimeoutResetter,
    private val softLogoutUseCase: SoftLogoutUseCase,
    private val securityLogoutUseCase: FullLogoutHandler,
    private val isUserGuestOrHardLoggedOutUseCase: GuestStatusChecker,
    private val isUserSessionExpiredUseCase: SessionExpiryChecker,
    private val isUserLoginPreferencePinUseCase: PinLoginChecker,
    private val getBraraVioAccountIdUseCase: GetBraraVioAccountIdUseCase,
    private val isUnreadNotificationPresentUseCase: GetNotificationStatusUseCase,
    private val supportsTransactionsUseCase: SupportsTransactionsUseCase,
    private val getCatalogueBrand: GetCatalogueBrandUseCase,
    private val getBankTransactionDeepLinkUriUseCase: NotificationsCacheUseCase,
    private val getJalroBexPurchaseDeepLinkUriUseCase: NotificationsStatusUseCase,
    private val storeJalroBexPurchaseDeepLinkUriUseCase: NotificationsSettingsUseCase,
    private val getClaimNumberUseCase: GetClaimNumberUseCase,
    private val storeClaimNumberUseCase: StoreClaimNumberUseCase,
    private val storeNotificationIdUseCase: StoreNotificationIdUseCase,
    private val getWeatherAlertDeepLinkUriUseCase: GetWeatherAlertDeepLinkUseCase,
    private val storeWeatherAlertDeepLinkUriUseCase: StoreWeatherAlertDeepLinkUseCase,
    private val storeBankTransactionDeepLinkUriUseCase: NotificationsPreferencesUseCase,
    private val setMarketingPreferencesOptOutAllUseCase: OptOutAllMarketingPreferencesUseCase,
    private val setMarketingPreferencesMivozoOnlyUseCase: SetOwnBrandOnlyMarketingPreferencesUseCase,
    private val getSelectedWallpaperUseCase: GetSelectedWallpaperUseCase,
    private val resetSelectedWallpaperPreferenceUseCase: ResetSelectedWallpaperPreferenceUseCase,
    private val resetSelviTecOnboardingDisplayUseCase: ResetOnboardingUseCase,
    private val updateNotificationPreferenceStatusUseCase: NotificationStatusUpdater,
) : SessionRepository {

    // Always the opposite of isFirstLaunch, since both read the same guest-or-logged-out check.
    override fun isLoggedIn(): Boolean = !isUserGuestOrHardLoggedOutUseCase.isGuestOrLoggedOut()

    /** What its callers show as the unread badge: whether an unread notification is waiting. */
    override fun observeLoginState(): Single<Boolean> =
        isUnreadNotificationPresentUseCase.observeUnreadNotificationPresent()

    // Hands back the use case's stream as is, so subscribers see each SessionExpiry it emits.
    override fun getForceLogoutObservable(): Observable<SessionExpiry> =
        getForceLogoutObservableUseCase.getForceLogoutObservable()

    // Fetches the whole catalogue and keeps the first brand whose name equals request.name
    // ignoring case, so a request for "home" matches a brand named "Home". When nothing matches,
    // first throws inside map and the Single ends in error instead of emitting.
    override fun loadBrands(request: BrandRequest): Single<Brand> =
        getCatalogueBrand().map { brands -> brands.first { it.name.equals(request.name, ignoreCase = true) } }

    // Same source as loadBrands, with no filtering.
    override fun getCatalogueBrands(): Single<List<Brand>> = getCatalogueBrand()

    override fun isUserSessionExpired(): Boolean = isUserSessionExpiredUseCase.isUserSessionExpired()

    // Returns the use case's Completable untouched; this method itself does no work beyond
    // obtaining it.
    override fun softLogout(): Completable = softLogoutUseCase.softLogout()

    // Forwards to the full logout use case and returns whatever that call returns. softLogout is
    // the separate path that hands back a Completable.
    override fun clearSession() = securityLogoutUseCase.logoutAndClearSessions()

    /** The claim number that a claim-details link stored: the splash opens that claim with it. */
    override fun getCustomerId(): String? = getClaimNumberUseCase.getClaimNumber()

    // Written here and read back through getWeatherAlertDeepLinkUri. A null uri is forwarded to
    // the store unchanged.
    override fun storeWeatherAlertDeepLinkUri(uri: URI?) =
        storeWeatherAlertDeepLinkUriUseCase.setWeatherAlertDeepLinkUri(uri)

    override fun getWeatherAlertDeepLinkUri(): URI? = getWeatherAlertDeepLinkUriUseCase.getWeatherAlertDeepLinkUri()

    // Stores the id without checking it. No method of this class reads it back.
    override fun storeNotificationId(notificationId: String) =
        storeNotificationIdUseCase.setNotificationId(notificationId)

    // The value stored here feeds both getClaimNumber and getCustomerId. A null claim number is
    // forwarded unchanged.
    override fun storeClaimNumber(claimNumber: String?) = storeClaimNumberUseCase.setClaimNumber(claimNumber)

    // Returns the same value as getCustomerId.
    override fun getClaimNumber(): String? = getClaimNumberUseCase.getClaimNumber()

    override fun getSelectedWallpaperPreference(): String = getSelectedWallpaperUseCase()

    // Block body, so the reset use case's result is discarded and this returns Unit.
    override fun resetSelectedWallpaperPreference() {
        resetSelectedWallpaperPreferenceUseCase()
    }

    /** An expired session emits its timeout to the force-logout observers. */
    override fun notifyForceLogout() = resetInactivityTimerUseCase.resetSessionTimeout()

    override fun getBraraVioAccountId(): String? = getBraraVioAccountIdUseCase.getBraraVioAccountId()

    /** Nobody has logged in on this install yet, or the last user logged out for good. */
    override fun isFirstLaunch(): Boolean = isUserGuestOrHardLoggedOutUseCase.isGuestOrLoggedOut()

    /** Called on every user interaction: moves the inactivity timer on. */
    override fun clearCache() = resetInactivityTimerUseCase.resetSessionTimeout()

    // Returns the use case's Completable untouched, leaving subscription and error handling to the
    // caller.
    override fun setMarketingPreferencesMivozoOnly(marketingPreferences: MarketingPreferences): Completable =
        setMarketingPreferencesMivozoOnlyUseCase.setOwnBrandOnlyMarketingPreferences(marketingPreferences)

    override fun setMarketingPreferencesOptOutAll(): Completable =
        setMarketingPreferencesOptOutAllUseCase.optOutAllMarketingPreferences()

    // isFromProfile is passed through as is; this class treats profile and other callers alike.
    override fun updateProfile(notificationPreferences: NotificationPreferences, isFromProfile: Boolean): Completable =
        updateNotificationPreferenceStatusUseCase.updateStatus(notificationPreferences, isFromProfile)
}
