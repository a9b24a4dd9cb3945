package app.account.repository;

import app.auth7.CachedResetPasswordUserData;
import app.auth7.ResetPasswordUserData;
import app.auth7.UserCredentials;
import app.auth7.UserInfo;
import app.auth7.UserPersonalDetails;
import app.auth7.CachedUserProfile;
import app.auth7.UserSettings;
import app.auth7.UserStatus;
import app.preference.LoginPreference;
import io.reactivex.rxjava3.core.Single;

/**
 * Manages access to local user data.
 */
public interface UserLocalStore {

    /**
     * Caches the username.
     *
     * @param username the username.
     */
    void setUsername(String username);

    /**
     * Retrieves the banking user details.
     *
     * @return an observable to return the banking user details.
     */
    Single<UserInfo> getBankingUserDetails();

    /**
     * Retrieves the user details.
     *
     * @return user information.
     */
    Single<UserInfo> getUserDetails();

    /**
     * Retrieves the cached user credentials.
     *
     * @return user credentials.
     */
    UserCredentials getCachedUserCredentials();

    /**
     * Retrieves the cached user profile.
     *
     * @return user profile.
     */
    CachedUserProfile getCachedUserProfile();

    /**
     * Retrieves the cached user status.
     *
     * @return user status.
     */
    UserStatus getCachedUserStatus();

    /**
     * Retrieves the cached user personal details.
     *
     * @return user personal details.
     */
    UserPersonalDetails getCachedUserPersonalDetails();

    /**
     * Retrieves the user settings details.
     *
     * @return user settings details.
     */
    UserSettings getUserSettings();

    /**
     * Get the customer state location.
     *
     * @return the state location.
     */
    String getStateLocation();

    /**
     * Indicates that the user has completed the on-boarding.
     */
    void setOnboardingCompleted();

    /**
     * Indicates whether the on-boarding is completed.
     *
     * @return <code>true</code> when completed; otherwise, <code>false</code>.
     */
    boolean isOnboardingCompleted();

    /**
     * Clears the stored user details.
     */
    void clearUserDetails();

    /**
     * Read side of the rewards visitor flag written by setIsRewardsVisitor.
     */
    boolean isRewardsVisitor();

    void setIsRewardsVisitor(boolean isRewardsVisitor);

    /**
     * This flag has no boolean setter; only the two methods below change it through this
     * interface.
     */
    boolean isNavigatedFromElvaVo();

    /**
     * Sets the flag; it is cleared only through resetNavigationFromElvaVo.
     */
    void setNavigatedFromElvaVo();
    void resetNavigationFromElvaVo();

    /**
     * Sets the latest promoted feature which has been viewed.
     */
    void setLastPromotedFeature(int lastPromotedFeature);

    /**
     * Get the last promoted feature which has been viewed.
     *
     * @return the last promoted feature.
     */
    Integer getLastPromotedFeature();

    /**
     * Getter, setter and clear for the same login preference.
     */
    LoginPreference getUserLoginPreference();

    void clearUserLoginPreference();

    void setUserLoginPreference(LoginPreference loginPreference);

    /**
     * Only sets the dismissal; this interface has no method to undo it.
     */
    void setFingerprintAndPinOnboardingDismissed();

    boolean isFingerprintAndPinOnboardingDismissed();

    /**
     * Sets a has-PIN flag; this interface offers no getter or clear for it.
     */
    void setUserHasPin();

    /**
     * The read type is CachedResetPasswordUserData, while the setter takes ResetPasswordUserData.
     */
    public CachedResetPasswordUserData getCachedResetPasswordUserData();

    public void setCachedResetPasswordUserData(ResetPasswordUserData resetPasswordUserData);

    public void clearCachedResetPasswordUserData();

    /**
     * Only a setter exists here for this flag.
     */
    public void setUserHasVisitedCalnoVo(boolean isCalnoVoVisitor);
}
