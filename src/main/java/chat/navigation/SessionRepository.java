/*
 * Contract for the signed-in session: login and expiry checks, logout and cache clearing, brand
 * loading, stored deep-link, notification and claim values, and marketing or notification
 * preference updates. Rx return types mark the asynchronous operations; plain return types are
 * answered directly.
 */
package chat.navigation;

import au.com.mivozo.marketplace.common.data.identity.enumeration.SessionExpiry;

import brands.BrandRequest;
import marketplace.model.Brand;
import consent.MarketingPreferences;
import app.notifications2.NotificationPreferences;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.net.URI;
import java.util.List;

public interface SessionRepository {

    boolean isLoggedIn();

    /**
     * A Single emits one value, so each subscription reports the login state once rather than
     * following later changes.
     */
    Single<Boolean> observeLoginState();

    /**
     * Unlike the Single above, this Observable can emit many expiry events over its lifetime.
     */
    Observable<SessionExpiry> getForceLogoutObservable();

    Single<Brand> loadBrands(BrandRequest request);

    Single<List<Brand>> getCatalogueBrands();

    boolean isUserSessionExpired();

    Completable softLogout();

    void clearSession();

    String getCustomerId();

    void storeWeatherAlertDeepLinkUri(URI uri);

    URI getWeatherAlertDeepLinkUri();

    void storeNotificationId(String notificationId);

    void storeClaimNumber(String claimNumber);

    String getClaimNumber();

    String getSelectedWallpaperPreference();

    void resetSelectedWallpaperPreference();

    void notifyForceLogout();

    String getBraraVioAccountId();

    boolean isFirstLaunch();

    void clearCache();

    Completable setMarketingPreferencesMivozoOnly(MarketingPreferences marketingPreferences);

    Completable setMarketingPreferencesOptOutAll();

    Completable updateProfile(NotificationPreferences notificationPreferences, boolean isFromProfile);
}
