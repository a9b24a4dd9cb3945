package chat.navigation;

import au.com.mivozo.marketplace.common.data.identity.enumeration.SessionExpiry;

import brands.BrandRequest;
import catalogue.Brand;
import consent.MarketingPreferences;
import app.notifications2.NotificationPreferences;

import io.reactivex.rxjava3.core.b_2;
import io.reactivex.rxjava3.core.q_2;
import io.reactivex.rxjava3.core.y_2;

import java.net.URI;
import java.util.List;

/**
 * Session state and per-user stored values sit behind this one interface, so callers do not depend
 * on how they are kept.
 */
public interface SessionRepository {

    boolean isLoggedIn();

    y_2<Boolean> observeLoginState();

    q_2<SessionExpiry> getForceLogoutObservable();

    y_2<Brand> loadBrands(BrandRequest request);

    y_2<List<Brand>> getCatalogueBrands();

    boolean isUserSessionExpired();

    /**
     * softLogout returns the same type as the preference updates below, unlike clearSession, which
     * returns nothing.
     */
    b_2 softLogout();

    void clearSession();

    String getCustomerId();

    void storeWeatherAlertDeepLinkUri(URI uri);

    URI getWeatherAlertDeepLinkUri();

    void storeNotificationId(String notificationId);

    void storeClaimNumber(String claimNumber);

    String getSelectedWallpaperPreference();

    void resetSelectedWallpaperPreference();

    void notifyForceLogout();

    String getBraraVioAccountId();

    boolean isFirstLaunch();

    void clearCache();

    b_2 setMarketingPreferencesMivozoOnly(MarketingPreferences marketingPreferences);

    b_2 setMarketingPreferencesOptOutAll();

    b_2 updateProfile(NotificationPreferences notificationPreferences, boolean isFromProfile);
}
