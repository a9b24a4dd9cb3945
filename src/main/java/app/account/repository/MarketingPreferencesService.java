package app.account.repository;

import consent.MarketingPreferences;
import consent.TermsAndConditionsVersion;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

/**
 * Manages marketing preferences.
 */
public interface MarketingPreferencesService {

    /**
     * Gets the marketing preferences.
     *
     * @return the marketing preferences.
     */
    Single<MarketingPreferences> getMarketingPreferences();

    /**
     * Sets marketing preferences to the brand-only option.
     */
    Completable setMarketingPreferencesMivozoOnly(MarketingPreferences preferences);

    /**
     * Sets all marketing preferences to off.
     */
    Completable setMarketingPreferencesOptOutAll();

    /**
     * Resets the latest version of terms and conditions the user has accepted.
     */
    void resetTermsAndConditionsLatestVersion();

    /**
     * Saves the latest version of terms and conditions the user has accepted.
     */
    void saveTermsAndConditionsLatestVersion();

    /**
     * Gets the latest version of terms and conditions the user has accepted.
     *
     * @param termsType the type of terms and conditions
     * @return the latest version of terms and conditions.
     */
    TermsAndConditionsVersion getTermsAndConditionsLatestVersion(String termsType);
}
