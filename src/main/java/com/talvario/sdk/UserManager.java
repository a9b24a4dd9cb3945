/*
 * Public facade over user account and profile operations that passes each call straight to one of
 * three collaborators. The user interface handles authentication, PIN, registration, session and
 * user id calls; the profile manager handles profile reads, writes and trial and activity state;
 * the profile setter handles local profile writes and drive detector changes. get() builds a
 * single shared instance from the SDK component on first use, so the SDK must be initialised
 * before that call. Methods returning boolean pass back the delegate's result unchanged, and the
 * generic overloads take reflection Type values for the request and response.
 */
package com.talvario.sdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import io.reactivex.rxjava3.core.Observer;
import com.talvario.sdk.internal.profile.ProfileManager;
import com.talvario.sdk.internal.profile.ProfileSetter;
import com.talvario.sdk.internal.user.UserManagerInterface;
import com.talvario.sdk.security.SecretsProvider;
import com.talvario.sdk.types.AuthPinRequest;
import com.talvario.sdk.types.AuthPinResponse;
import com.talvario.sdk.types.CoreProfile;
import com.talvario.sdk.types.DeauthorizeDeviceResponse;
import com.talvario.sdk.types.PreregisterResponse;
import com.talvario.sdk.types.RefreshSessionResponse;
import com.talvario.sdk.types.RegisterResponse;
import com.talvario.sdk.types.RequestPinRequest;
import com.talvario.sdk.types.RequestPinResponse;

import java.lang.reflect.Type;

public class UserManager {
    protected static final String PUBLIC_USER_ID_KEY = "short_user_id";

    /**
     * Shared singleton, built lazily by get() or replaced by set().
     */
    private static @Nullable UserManager instance;

    private final ProfileManager profileManager;
    private final ProfileSetter profileSetter;
    private final UserManagerInterface userManagerInterface;

    /**
     * Package-private so tests can inject collaborators directly instead of going through
     * SdkComponentImpl.
     */
    UserManager(@NonNull UserManagerInterface userManagerInterface, @NonNull ProfileManager profileManager,
                @NonNull ProfileSetter profileSetter) {
        this.userManagerInterface = userManagerInterface;
        this.profileManager = profileManager;
        this.profileSetter = profileSetter;
    }

    /**
     * Synchronized, so concurrent first calls build only one instance; later calls return it
     * without checking initialisation again.
     */
    public static synchronized UserManager get(Context ctx) {
        if (instance == null) {

            // Throws before any collaborator is fetched if the SDK is not yet initialised, so no
            // half-built instance is stored.
            Sdk.throwIfNotInitialized();
            UserManagerInterface userManagerInterface = SdkComponentImpl.getInstance().getUserManager();
            ProfileManager profileManager = SdkComponentImpl.getInstance().getProfileManager();
            ProfileSetter profileSetter = SdkComponentImpl.getInstance().getProfileSetter();
            instance = new UserManager(userManagerInterface, profileManager, profileSetter);
        }
        return instance;
    }

    /**
     * Overwrites the singleton; setting null makes the next get() rebuild from the SDK component.
     */
    @VisibleForTesting
    protected static synchronized void set(UserManager userManager) {
        instance = userManager;
    }

    /**
     * Fixed CoreProfile overload; the generic overload below takes a Type so the response can
     * carry a CoreProfile subtype T.
     */
    public boolean authenticatePin(@NonNull AuthPinRequest request, @NonNull Observer<AuthPinResponse<CoreProfile>> callback) {
        return userManagerInterface.authenticatePin(request, callback);
    }

    public boolean getProfile(@NonNull Observer<CoreProfile> callback) {
        return profileManager.getProfile(callback);
    }

    public boolean preregister(@NonNull CoreProfile request, @NonNull Observer<PreregisterResponse<CoreProfile>> callback) {
        return userManagerInterface.preregister(request, callback);
    }

    public boolean register(@NonNull CoreProfile request, @NonNull Observer<RegisterResponse<CoreProfile>> callback) {
        return userManagerInterface.register(request, callback);
    }

    public boolean setProfile(@NonNull CoreProfile request, @NonNull Observer<CoreProfile> callback) {
        return profileManager.setProfile(request, callback);
    }

    /**
     * The generic overloads return void, unlike the fixed-type variants, so the caller gets no
     * boolean result from the delegate.
     */
    public <T extends CoreProfile> void authenticatePin(@NonNull AuthPinRequest request,
                                    @NonNull Type responseClz, @NonNull Observer<AuthPinResponse<T>> callback) {
        userManagerInterface.authenticatePin(request, responseClz, callback);
    }

    public <T extends CoreProfile> void getProfile(@NonNull Type responseClz, @NonNull Observer<T> callback) {
        profileManager.getProfile(responseClz, callback);
    }

    /**
     * requestClz and responseClz describe T for the request and the response separately, and both
     * are passed on unchanged.
     */
    public <T extends CoreProfile> void preregister(@NonNull Type requestClz, @NonNull T request,
                            @NonNull Type responseClz, @NonNull Observer<PreregisterResponse<T>> callback) {
        userManagerInterface.preregister(requestClz, request, responseClz, callback);
    }

    public <T extends CoreProfile> void register(@NonNull Type requestClz, @NonNull T request,
                         @NonNull Type responseClz, @NonNull Observer<RegisterResponse<T>> callback) {
        userManagerInterface.register(requestClz, request, responseClz, callback);
    }

    /**
     * Writes the profile through the local profile setter only; unlike setProfile, it takes no
     * observer.
     */
    protected void set(@NonNull CoreProfile localProfile) {
        profileSetter.set(localProfile);
    }

    public <T extends CoreProfile> void setProfile(@NonNull Type requestClz, @NonNull T request,
                                                   @NonNull Type responseClz, @NonNull Observer<T> callback) {
        profileManager.setProfile(requestClz, request, responseClz, callback);
    }

    /**
     * The boxed Boolean is passed through as is, so a null value reaches the profile setter
     * unchanged.
     */
    protected void changeDriveDetectorIfNecessary(Boolean userIsActive) {
        profileSetter.changeDriveDetectorIfNecessary(userIsActive);
    }

    public boolean deauthorize(@NonNull Observer<DeauthorizeDeviceResponse> callback) {
        return userManagerInterface.deauthorize(callback);
    }

    /**
     * Local-only counterpart to deauthorize(), which takes an observer for a response; this one
     * takes none.
     */
    protected void deauthorizeLocal() {
        userManagerInterface.deauthorizeLocal();
    }

    public int getDaysRemainingInTrial() {
        return profileManager.getDaysRemainingInTrial();
    }

    protected SecretsProvider getSecretsProvider() {
        return userManagerInterface.getSecretsProvider();
    }

    @Nullable
    public String getUserEmail() {
        return profileManager.getUserEmail();
    }

    public long getUserID() {
        return userManagerInterface.getUserID();
    }

    public boolean isAfterStartRecordingDate() {
        return profileManager.isAfterStartRecordingDate();
    }

    public boolean isAuthenticated() {
        return userManagerInterface.isAuthenticated();
    }

    public boolean isDriveDetectionActive() {
        return profileManager.isDriveDetectionActive();
    }

    public boolean isUserActive() {
        return profileManager.isUserActive();
    }

    protected void onNotAuthorizedResponse() {
        userManagerInterface.onNotAuthorizedResponse();
    }

    public void refreshSessionId(final @NonNull String authToken, final Observer<RefreshSessionResponse> runQueuedJobs) {
        userManagerInterface.refreshSessionId(authToken, runQueuedJobs);
    }

    public boolean requestPin(@NonNull RequestPinRequest request, @NonNull Observer<RequestPinResponse> callback) {
        return userManagerInterface.requestPin(request, callback);
    }

    protected void setSessionId(@NonNull String sessionId) {
        userManagerInterface.setSessionId(sessionId);
    }

    /**
     * Passes all three identifiers together to the user interface in one call.
     */
    protected void setUserID(String showUserId, long userId, String internalUserId) {
        userManagerInterface.setUserID(showUserId, userId, internalUserId);
    }

    /**
     * The observer receives Long values from the user interface's stream.
     */
    public void subscribe(@NonNull Observer<Long> callback) {
        userManagerInterface.subscribe(callback);
    }
}
