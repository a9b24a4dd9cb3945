package com.talvario.sdk.internal.profile;

import com.talvario.sdk.types.CoreProfile;

import io.reactivex.rxjava3.core.Observer;
import java.lang.reflect.Type;

/**
 * Profile reads and writes report through Observer callbacks rather than return values, apart
 * from the boolean results of the non-generic overloads.
 */
public interface ProfileManager {

    /**
     * @return true if drive detection is active
     */
    public boolean isDriveDetectionActive();

    /**
     * @return true if the current user is active
     */
    public boolean isUserActive();

    /**
     * @return true if current date is after program start date
     */
    public boolean isAfterStartRecordingDate();

    /**
     * Gets the profile and delivers it to the callback.
     *
     * @param profileClass class of the profile to deliver
     * @param callback     the callback that receives the profile
     */
    public <T extends CoreProfile> void getProfile(Type profileClass, Observer<T> callback);

    /**
     * Non-generic overload fixed to CoreProfile. Unlike the Type-based form, it returns a boolean
     * to the caller.
     */
    public boolean getProfile(Observer<CoreProfile> callback);

    /**
     * Set profile
     *
     * @param classToUseForPost class to send to the webservice
     * @param profile           the profile object to send to the server
     * @param classToUse2ForGet class to use for getting the result
     * @param callback          the callback delivered when the attempt is complete
     */
    public <T extends CoreProfile> void setProfile(Type classToUseForPost, T profile,
                                                   Type classToUse2ForGet, Observer<T> callback);

    /**
     * Non-generic counterpart of the Type-based setProfile. It takes no separate post and get
     * classes and returns a boolean.
     */
    public boolean setProfile(CoreProfile profile, Observer<CoreProfile> callback);

    /**
     * Get number of days remaining in the trial.
     */
    public int getDaysRemainingInTrial();

    /**
     * @return email of the authenticated user
     */
    public String getUserEmail();

}
