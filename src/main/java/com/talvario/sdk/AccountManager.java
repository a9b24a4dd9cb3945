package com.talvario.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.ActivateRequest;
import com.talvario.sdk.types.ActivateResponse;
import com.talvario.sdk.types.AppEvent;
import com.talvario.sdk.types.AuthPinRequest;
import com.talvario.sdk.types.AuthPinResponse;
import com.talvario.sdk.types.AuthStateChange;
import com.talvario.sdk.types.Callback;
import com.talvario.sdk.types.CompetitionMode;
import com.talvario.sdk.types.CustomerType;
import com.talvario.sdk.types.DeauthorizeDeviceResponse;
import com.talvario.sdk.types.Delay;
import com.talvario.sdk.types.Device;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.FacebookProfileRequest;
import com.talvario.sdk.types.FacebookProfileResponse;
import com.talvario.sdk.types.LoginRegisterResponse;
import com.talvario.sdk.types.PreactivateRequest;
import com.talvario.sdk.types.PreactivateResponse;
import com.talvario.sdk.types.PreregisterResponse;
import com.talvario.sdk.types.Profile;
import com.talvario.sdk.types.ProfileLocation;
import com.talvario.sdk.types.ProfilePhotoRequest;
import com.talvario.sdk.types.ProfilePhotoResponse;
import com.talvario.sdk.types.QueuedNetworkCallback;
import com.talvario.sdk.types.RegisterResponse;
import com.talvario.sdk.types.RequestPinRequest;
import com.talvario.sdk.types.RequestPinResponse;
import com.talvario.sdk.types.RequestQuoteRequest;
import com.talvario.sdk.types.RequestQuoteResponse;
import com.talvario.sdk.types.SetTagUserRequest;
import com.talvario.sdk.types.SetTagUserResponse;
import com.talvario.sdk.types.UserSummary;
import com.talvario.sdk.types.UserSummaryResponse;
import com.talvario.sdk.util.PermissionUtils;
import com.talvario.sdk.util.Sp;
import com.talvario.sdk.util.TagUtils;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Type;

/** Provides account specific functions such as authentication, registration, and profile manipulation. */
public class AccountManager extends AbstractManager {
    /**
     * Log tag for messages from methods that don't pass their own task name.
     */
    private static final String TAG = "AccountManager";

    /**
     * Obtained once from the model's context in the constructor; the pin, register, preregister,
     * profile and deauthorize calls all delegate to it.
     */
    private final UserManager userManager;

    /**
     * Null until a summary is loaded from preferences or pulled, and cleared again on
     * deregistration; onPostExecuteCallback compares new summaries against it to avoid reposting
     * an equal one.
     */
    private UserSummary userSummary;
    /**
     * Derived from the summary's boolean competitionMode flag; setCompetition posts a bus event
     * only when the value flips.
     */
    private CompetitionMode competitionMode;
    /**
     * Defaults to VITALITYDRIVE in resetState; a stored code of zero or more in preferences
     * overrides it in loadState.
     */
    private CustomerType customerType;

    /**
     * Three-state: null means no profile or response has yet said whether the user has a tag, so
     * the first non-null value seen in applyTagUserState always posts a drive detector event.
     */
    private Boolean tagUser = null;

    /**
     * POSTs the activation request; on success the response is handed to userManager.set and also
     * saved with saveProfile, which takes a Profile, so the activation response carries the full
     * profile.
     */
    private class ActivateTask extends AppServerAsyncTask<ActivateRequest, ActivateResponse> {
        ActivateTask(ActivateRequest request, QueuedNetworkCallback<ActivateResponse> responseCallback, Model model) {
            super(HttpMethod.POST, "/mobile/v3/activate", request, new TypeToken<ActivateRequest>(){}.getType(),
                    new TypeToken<ActivateResponse>(){}.getType(), responseCallback, "ActivateTask", model);
        }

        @Override
        protected void doInBackgroundEndCallback(ActivateResponse activateResponse) {
            // Runs on the worker thread before any callback; a failed activation leaves both the
            // user manager and the stored profile untouched.
            if( activateResponse.isSuccess ) {
                CLog.v("ActivateTask", "setting profile=" + activateResponse);
                userManager.set(activateResponse);
                saveProfile(activateResponse);
            } else {
                CLog.v("ActivateTask", "not setting profile");
            }
            CLog.v("ActivateTask", taskId + " doInBackgroundEndCallback end");
        }
    }

    /**
     * Overrides no hook, so this class stores nothing itself; the caller sees the response only
     * through its callback.
     */
    private class PreactivateTask extends AppServerAsyncTask<PreactivateRequest, PreactivateResponse> {
        PreactivateTask(PreactivateRequest request, QueuedNetworkCallback<PreactivateResponse> responseCallback, Model model) {
            super(HttpMethod.POST, "/mobile/v3/preactivate", request, new TypeToken<PreactivateRequest>(){}.getType(),
                    new TypeToken<PreactivateResponse>(){}.getType(), responseCallback, "PreactivateTask", model);
        }
    }

    /**
     * Sends Facebook profile data to update_profile; the token is kept from the request because
     * the success handling needs it and the response is not read for it.
     */
    @Deprecated
    class SetFacebookProfileTask extends AppServerAsyncTask<FacebookProfileRequest, FacebookProfileResponse> {
        final String facebookToken;
        public SetFacebookProfileTask(FacebookProfileRequest facebookProfileRequest,
                                      QueuedNetworkCallback<FacebookProfileResponse> responseCallback, Model model) {
            super(HttpMethod.POST, "/mobile/v3/update_profile", facebookProfileRequest,
                    new TypeToken<FacebookProfileRequest>(){}.getType(),
                    new TypeToken<FacebookProfileResponse>(){}.getType(), responseCallback, "SetFacebookProfileTask", model);
            CLog.v("SetFacebookProfileTask", "start " + facebookProfileRequest);

            // Copied at construction so it can be saved after success; a null token leaves any
            // stored token in place.
            facebookToken = facebookProfileRequest.facebookToken;
        }

        @Override
        protected void doInBackgroundEndCallback(FacebookProfileResponse facebookProfileResponse) {
            CLog.v("SetFacebookProfileTask", "doInBackgroundEndCallback " + facebookProfileResponse);

            // Each preference is written only when the server returned a non-null value, so absent
            // fields keep earlier values.
            if( facebookProfileResponse.isSuccess ) {
                Boolean sharingWithFbAutoFriends = facebookProfileResponse.sharingWithFbAutoFriends;
                if( sharingWithFbAutoFriends != null ) {
                    Sp.putSharedPreference("com.talvario.drivewell.PROFILE_USER_AUTO_FACEBOOK_FRIENDS", sharingWithFbAutoFriends, "SetFacebookProfileTask");
                }
                if( facebookToken != null ) {
                    Sp.putSharedPreference("com.talvario.drivewell.PROFILE_USER_FACEBOOK", facebookToken, "SetFacebookProfileTask");
                }
                Boolean hasFacebook = facebookProfileResponse.hasFacebook;
                if( hasFacebook != null ) {
                    Sp.putSharedPreference("com.talvario.drivewell.PROFILE_USER_HAS_FACEBOOK", hasFacebook, "SetFacebookProfileTask");
                }
            }

            CLog.v("SetFacebookProfileTask", taskId + " doInBackgroundEndCallback end");
        }
    }

    /**
     * Shares the update_profile endpoint with the photo, Facebook and location tasks, sending only
     * the tag request body.
     */
    class SetIsTagUserTask extends AppServerAsyncTask<SetTagUserRequest, SetTagUserResponse> {
        SetIsTagUserTask(SetTagUserRequest request, QueuedNetworkCallback<SetTagUserResponse> responseCallback, Model model) {
            super(HttpMethod.POST, "/mobile/v3/update_profile", request,
                    new TypeToken<SetTagUserRequest>(){}.getType(),
                    new TypeToken<SetTagUserResponse>(){}.getType(),
                    responseCallback, "SetIsTagUserTask", model);
            CLog.v("SetIsTagUserTask", "start " + request);
        }

        @Override
        protected void doInBackgroundEndCallback(SetTagUserResponse setTagUserResponse) {
            CLog.v("SetIsTagUserTask", "doInBackgroundEndCallback " + setTagUserResponse);
            // On success the drive detector switch and the bus event both use the server's tagUser
            // value rather than the requested one.
            if (setTagUserResponse.isSuccess) {
                userManager.changeDriveDetectorIfNecessary(setTagUserResponse.tagUser);
                applyTagUserState(setTagUserResponse.tagUser);
            }
            CLog.v("SetIsTagUserTask", taskId + " doInBackgroundEndCallback end");
        }
    }

    class GetUserSummaryTask extends AppServerAsyncTask<Void, UserSummaryResponse> {
        GetUserSummaryTask(Model model, QueuedNetworkCallback<UserSummaryResponse> responseCallback) {
            // A GET with no request body, hence the null body and null request type.
            super(HttpMethod.GET, "/mobile/v3/get_user_summary", null, null,
                    new TypeToken<UserSummaryResponse>(){}.getType(), responseCallback, "GetUserSummary", model);
        }

        @Override
        protected void doInBackgroundEndCallback(UserSummaryResponse userSummaryResponse) { // called on BG thread
            // Persists the response under USER_SUMMARY_JSON typed as UserSummary so loadState can
            // rebuild the cache on the next start; the competition flag is applied here on the
            // worker thread, before the main-thread callback runs.
            if( userSummaryResponse.isSuccess ) {
                saveToJson("GetUserSummary", "com.talvario.drivewell.USER_SUMMARY_JSON", userSummaryResponse, new TypeToken<UserSummary>() {}.getType());
                setCompetition(userSummaryResponse.competitionMode);
            }
            CLog.v("GetUserSummary", taskId + " doInBackgroundEndCallback end");
        }

        @Override
        protected void onPostExecuteCallback(UserSummaryResponse userSummaryResponse) { // called on main UI thread
            if( userSummaryResponse.isSuccess ) {
                // Skips the bus post when the new summary equals the cached one, so subscribers
                // see only real changes; the first success after a reset always posts because the
                // cache is null.
                if (userSummary != null && userSummary.equals(userSummaryResponse)) {
                    CLog.v("GetUserSummary", "userSummary equal");
                } else {
                    userSummary = userSummaryResponse;
                    BusProvider.getInstance().post(userSummary);
                }
            }
        }
    }

    /**
     * Run on a new thread by loadProfile; reads the stored profile JSON instead of contacting the
     * server.
     */
    class LoadProfileTask implements Runnable {
        final Callback<Profile> callback;

        public LoadProfileTask(Callback<Profile> callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            Profile profile = (Profile) loadFromJson("AccountManager", "com.talvario.drivewell.PROFILE_JSON",
                    new TypeToken<Profile>(){}.getType());

            // Null when nothing was loaded; that case still reaches the callback, with null.
            if( profile!= null ) {
                // An email missing from the stored profile is filled from the user manager before
                // anyone sees the profile.
                if( profile.email == null ) {
                    // fall back to the email known to the user manager
                    profile.email = getUserEmail();
                }

                // The bus gets the profile before the callback, and only when one was found.
                BusProvider.getInstance().post(profile);

                CLog.v(TAG, "load profile end");
            } else {
                CLog.e(TAG, "LoadProfileTask null profile");
            }

            // Delivered on the main thread whether or not a profile was found, so callers must
            // accept null.
            postToMainThread(callback, profile);
        }
    }

    /**
     * POSTs the empty RequestQuoteRequest built in requestQuote; no local state changes.
     */
    private class RequestQuoteTask extends AppServerAsyncTask<RequestQuoteRequest, RequestQuoteResponse> {
        RequestQuoteTask(RequestQuoteRequest req, QueuedNetworkCallback<RequestQuoteResponse> responseCallback, Model model) {
            super(HttpMethod.POST, "/mobile/v3/request_quote", req,
                new TypeToken<RequestQuoteRequest>(){}.getType(), new TypeToken<RequestQuoteResponse>(){}.getType(),
                responseCallback, "RequestQuoteTask", model);

        }
    }

    /**
     * Finds a last known location off the main thread and, in onPostExecute on the main thread,
     * hands it to PushInitialLocationTask; started only from pushInitialLocationIfNecessary.
     */
    private class FindLocationTask extends AsyncTask<Void, Void, ProfileLocation> {
        /** looks up the last known location, preferring GPS over netloc */
        @Override
        protected ProfileLocation doInBackground(Void... args) {
            ProfileLocation ret = null;

            CLog.v(TAG, "doInBackground FindLocationTask");
            // Without GPS permission the network provider is never tried either, and the task
            // returns null.
            if( !PermissionUtils.hasMinimalGpsPermission(context) ) {
                CLog.v(TAG, "FindLocationTask: GPS permission failure");
            } else {
                LocationManager locationManager = (LocationManager)model.getContext().getSystemService(Context.LOCATION_SERVICE);
                Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                // Only reached when GPS has no cached fix; missing network permission then ends
                // the task with null.
                if( location == null ) {
                    // fall back to the network provider, if permitted
                    if( !PermissionUtils.hasMinimalNetLocPermission(context) ) {
                        CLog.v(TAG, "FindLocationTask: netloc permission failure");
                        return null;
                    }
                    location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if( location != null ) {
                        CLog.w(TAG, "FindLocationTask: seeding location with netloc");
                    }
                }
                if( location == null ) {
                    CLog.v(TAG, "FindLocationTask: no location found");
                    return null;
                }
                // Coordinates are narrowed from double to float; at a latitude such as 51.5
                // degrees a float step is about 4e-6 degrees, under half a metre.
                ProfileLocation profileLocation = new ProfileLocation((float)location.getLatitude(), (float)location.getLongitude());
                // A position that fails isSane is logged and dropped, leaving ret null so nothing
                // is pushed.
                if (!profileLocation.isSane()) {
                    CLog.w(TAG, "FindLocationTask: location found but invalid");
                } else {
                    ret = profileLocation;
                }
                CLog.v(TAG, "FindLocationTask: " + ret);
            }
            return ret;
        }

        @Override
        protected void onPostExecute(ProfileLocation foundLocation) {
            CLog.v(TAG, "FindLocationTask: profileLocation=" + foundLocation);
            // Scheduled with no callback, so success shows only through the push task's own
            // preference write and bus event.
            if( foundLocation != null ) {
                PushInitialLocationTask pushTask = new PushInitialLocationTask(foundLocation, null, model);
                model.getTaskScheduler().runUniqueTask(pushTask, null);
            }
        }
    }

    /**
     * Sends the location as an update_profile body and reads the reply as a Profile, but does not
     * save that profile.
     */
    private class PushInitialLocationTask extends AppServerAsyncTask<ProfileLocation, Profile> {
        PushInitialLocationTask(ProfileLocation profileLocation, QueuedNetworkCallback<Profile> responseCallback, Model model) {
            super(HttpMethod.POST, "/mobile/v3/update_profile", profileLocation,
                    new TypeToken<ProfileLocation>(){}.getType(),
                    new TypeToken<Profile>(){}.getType(),
                    responseCallback, "PushInitialLocationTask", model);
        }

        @Override
        protected void doInBackgroundEndCallback(Profile profile) {
            CLog.v("PushInitialLocationTask", taskId + " doInBackgroundEndCallback success=" + profile.isSuccess);
            // The flag is written as true, yet pushInitialLocationIfNecessary checks only that the
            // key exists; a failed push writes nothing, so a later trigger tries again.
            if( profile.isSuccess ) {
                Sp.putSharedPreference("com.talvario.drivewell.PREF_PUSHED_INITIAL_LOCATION", true, "PushInitialLocationTask");
                BusProvider.getInstance().post(AppEvent.PUSHED_INITIAL_LOCATION);
            }
        }
    }

    /**
     * On success the photo response goes through saveProfile, so it also replaces the stored
     * profile JSON and reapplies tw scoring, customer type and tag state carried in it.
     */
    private class SetProfilePhotoTask extends AppServerAsyncTask<ProfilePhotoRequest, ProfilePhotoResponse> {
        SetProfilePhotoTask(ProfilePhotoRequest facebookProfileRequest,
                            QueuedNetworkCallback<ProfilePhotoResponse> responseCallback, Model model) {
            super(HttpMethod.POST, "/mobile/v3/update_profile", facebookProfileRequest,
                    new TypeToken<ProfilePhotoRequest>(){}.getType(),
                    new TypeToken<ProfilePhotoResponse>(){}.getType(),
                    responseCallback, "SetProfilePhotoTask", model);
            CLog.v("SetProfilePhotoTask", "start " + facebookProfileRequest);
        }

        @Override
        protected void doInBackgroundEndCallback(ProfilePhotoResponse profilePhotoResponse) {
            CLog.v("SetProfilePhotoTask", "doInBackgroundEndCallback " + profilePhotoResponse);
            if( profilePhotoResponse.isSuccess ) {
                saveProfile(profilePhotoResponse);
            }
            CLog.v("SetProfilePhotoTask", taskId + " doInBackgroundEndCallback end");
        }
    }

    AccountManager(Model model) {
        super(model);
        this.userManager = UserManager.get(getModel().getContext());
        // resetState must run before loadState so defaults fill whatever preferences don't hold;
        // for example customerType stays VITALITYDRIVE when no code is stored.
        resetState();
        loadState();
    }

    @Override
    void registerBus() {
        // Calls the base registration first; an unauthenticated model skips both the profile pull
        // and the location push.
        super.registerBus();
        CLog.v(TAG, "onStart");
        if( model.isAuthenticated() ) {
            // No callback is passed; the refreshed profile is saved by pullProfile's observer.
            pullProfile(Delay.OK, null);
            pushInitialLocationIfNecessary();
        }
    }

    // === public part ===

    @Deprecated
    public void authenticatePin(@NonNull AuthPinRequest request, final QueuedNetworkCallback<AuthPinResponse<Profile>> responseCallback) {
        // The anonymous observer saves pinResponse.profile before super.onNext passes the response
        // on, so anything notified afterwards finds it already stored.
        checkPreconditions();

        final Type responseType = new TypeToken<AuthPinResponse<Profile>>() {}.getType();
        userManager.authenticatePin(request, responseType,
            new BusResponseObserver<AuthPinResponse<Profile>>("authenticatePin", new AuthPinResponse<Profile>(), responseCallback) {
                @Override
                public void onNext(AuthPinResponse<Profile> pinResponse) {
                    saveProfile(pinResponse.profile);
                    super.onNext(pinResponse);
                }
            });
    }

    @Deprecated
    public void deregisterDevice(final QueuedNetworkCallback<DeauthorizeDeviceResponse> responseCallback) {
        checkPreconditions();
        // Only forwards to the user manager; the cached state here is cleared only in
        // onAuthStateChange on a DEREGISTERED event.
        userManager.deauthorize(new BusResponseObserver<>("DeauthorizeDeviceTask",
                new DeauthorizeDeviceResponse(), responseCallback));
    }

    /** restores the state variables saved earlier */
    void loadState() {
        {
            // -1 is the absent marker, so only stored codes of zero or more are mapped back to a
            // CustomerType.
            int code = Sp.get().getInt("com.talvario.drivewell.PROFILE_CUSTOMER_TYPE", -1);
            if (code >= 0) {
                customerType = CustomerType.getCustomerType(code);
                CLog.v(TAG, "loaded customerType " + customerType);
            } else {
                CLog.v(TAG, "load: no customerType found");
            }
        }
        // A null summary leaves userSummary null and competitionMode at its current value, which
        // in the constructor is NOT_ACTIVE from resetState.
        UserSummary userSummary1 = (UserSummary) loadFromJson(TAG, "com.talvario.drivewell.USER_SUMMARY_JSON", new TypeToken<UserSummary>(){}.getType());
        userSummary = userSummary1;
        if( userSummary1 != null ) {
            // Same boolean-to-mode mapping as setCompetition, but no bus event is posted while
            // restoring.
            competitionMode = userSummary1.competitionMode ? CompetitionMode.ACTIVE : CompetitionMode.NOT_ACTIVE;
        }
    }

    @Deprecated
    public boolean isFacebookAutoFriendingEnabled() {
        // With no model config the default is true; otherwise the config's default is used until a
        // profile or Facebook response stores a value.
        boolean defaultValue = (model.getModelConfig()==null || model.getModelConfig().getSharingWithFbAutoFriendsDefault());
        return Sp.get().getBoolean("com.talvario.drivewell.PROFILE_USER_AUTO_FACEBOOK_FRIENDS", defaultValue);
    }

    public boolean isTagUser() {
        // Read from the configuration's active drive detector, not from the tagUser field; TAG and
        // EXTERNAL_WITH_TAG count as tag users.
        DriveDetectorType driveDetectorType = model.getConfiguration().getActiveDriveDetector();

        return (driveDetectorType == DriveDetectorType.TAG || driveDetectorType == DriveDetectorType.EXTERNAL_WITH_TAG);
    }

    public void loadProfile() {
        loadProfile(null);
    }

    @Subscribe
    public void onAuthPinResponse(AuthPinResponse<Profile> authPinResponse) { // called on background thread
        CLog.v(TAG, "onAuthPinResponse " + authPinResponse);

        // Failed logins are ignored; a success is turned into an AUTHENTICATED event by
        // handleLoginResponse.
        if (!authPinResponse.isSuccess) {
            return;
        }
        handleLoginResponse(authPinResponse);
    }

    @Subscribe
    public void onAuthStateChange(AuthStateChange authStateChange) {
        CLog.v(TAG, "onAuthStateChange " + authStateChange);
        // States other than DEREGISTERED and AUTHENTICATED take no action.
        switch( authStateChange ) {
            case DEREGISTERED:
                // Clears the in-memory cache only; stored preferences stay, so a later loadState
                // would bring them back.
                resetState();
                // post drivedetector phone only
                BusProvider.getInstance().post(DriveDetectorType.PHONE_ONLY);
                break;
            case AUTHENTICATED:
                // registerBus tries the push only when already authenticated, so a login during
                // the session is covered here.
                pushInitialLocationIfNecessary();
                break;
        }
    }

    @Subscribe
    public void onGPSProviderChange(Device.GPSProviderChange gpsProviderChange) {
        CLog.v(TAG, "onLocationProviderChange " + gpsProviderChange);
        // A provider turning on may make a last known fix available, so the push is retried; it
        // stays a no-op once the push has succeeded.
        pushInitialLocationIfNecessary();
    }

    @Subscribe
    public void onNetlocProviderChange(Device.NetlocProviderChange gpsProviderChange) {
        CLog.v(TAG, "onLocationProviderChange " + gpsProviderChange);
        pushInitialLocationIfNecessary();
    }

    @Subscribe
    public void onRegisterResponse(RegisterResponse<Profile> registerResponse) { // called on background thread
        CLog.v(TAG, "onRegisterResponse " + registerResponse);

        if (!registerResponse.isSuccess) {
            return;
        }
        handleLoginResponse(registerResponse);
    }

    @Deprecated
    public void preregister(final Profile profile, final QueuedNetworkCallback<PreregisterResponse<Profile>> responseCallback) {
        checkPreconditions();
        Type requestType = new TypeToken<Profile>() {}.getType();
        Type responseType = new TypeToken<PreregisterResponse<Profile>>() {}.getType();
        userManager.preregister(requestType, profile, responseType,
            new BusResponseObserver<PreregisterResponse<Profile>>("preregister", new PreregisterResponse<Profile>(), responseCallback) {
            @Override
            public void onNext(PreregisterResponse<Profile> preregisterResponse) {
                // Unlike register, a response without a profile is tolerated here and nothing is
                // saved.
                if (preregisterResponse.profile != null) {
                    saveProfile(preregisterResponse.profile);
                }
                super.onNext(preregisterResponse);
            }
        });
    }

    @Deprecated
    public void pullProfile(Delay delay, final QueuedNetworkCallback<Profile> responseCallback) {
        checkPreconditions();
        Type responseType = new TypeToken<Profile>(){}.getType();
        // Every successful pull overwrites the stored profile and reapplies its settings before
        // the caller's callback sees it.
        userManager.getProfile(responseType,
            new BusResponseObserver<Profile>("pullProfile", new Profile(), responseCallback) {
                @Override
                public void onNext(Profile profile) {
                    saveProfile(profile);
                    super.onNext(profile);
                }
            });
    }

    public void pullUserSummary(Delay delay, final QueuedNetworkCallback<UserSummaryResponse> responseCallback) {
        checkPreconditions();
        GetUserSummaryTask task = new GetUserSummaryTask(model, responseCallback);
        // Goes through the task scheduler with the caller's delay and callback.
        model.getTaskScheduler().runTask(task, delay, responseCallback);
    }

    public void pushActivate(ActivateRequest request, QueuedNetworkCallback<ActivateResponse> responseCallback) {
        checkPreconditions();
        // Executed right away, bypassing the task scheduler.
        new ActivateTask(request, responseCallback, model).execute();
    }

    @Deprecated
    public void pushFacebookProfile(FacebookProfileRequest facebookProfileRequest,
                                    QueuedNetworkCallback<FacebookProfileResponse> responseCallback) {
        SetFacebookProfileTask task = new SetFacebookProfileTask(facebookProfileRequest, responseCallback, model);
        model.getTaskScheduler().runUniqueTask(task, responseCallback);
    }

    /** no-op if the feature is disabled or an initial location has been sent successfully before */
    public void pushInitialLocationIfNecessary() {
        // A missing model config counts as disabled.
        boolean sendUsersInitialLocation = (model.getModelConfig() != null && model.getModelConfig().isSendUsersInitialLocation());

        CLog.v(TAG, "pushInitialLocationIfNecessary enabled=" + sendUsersInitialLocation);
        if (!sendUsersInitialLocation) {
            // don't send the initial location
        } else if( Sp.get().contains("com.talvario.drivewell.PREF_PUSHED_INITIAL_LOCATION")) {
            CLog.v(TAG, "pushInitialLocationIfNecessary: already sent");
        }
        else {
            /* look up a last known location and push it */
            FindLocationTask foundLocationTask = new FindLocationTask();
            // Runs asynchronously; a null result ends quietly and a later provider or auth event
            // will try again.
            foundLocationTask.execute();
        }
    }

    public void pushPreactivate(PreactivateRequest req, QueuedNetworkCallback<PreactivateResponse> responseCallback) {
        checkPreconditions();
        // Executed right away with no scheduler, like pushActivate, and stores nothing locally.
        new PreactivateTask(req, responseCallback, model).execute();
    }

    @Deprecated
    public void pushProfile(Profile profile, final QueuedNetworkCallback<Profile> responseCallback) {
        checkPreconditions();
        Type requestType = new TypeToken<Profile>() {}.getType();
        Type responseType = new TypeToken<Profile>() {}.getType();
        userManager.setProfile(requestType, profile, responseType,
                new BusResponseObserver<Profile>("pushProfile", new Profile(), responseCallback) {
                    @Override
                    public void onNext(Profile profile) {
                        // The profile returned by the server, not the one sent, is what gets
                        // saved.
                        saveProfile(profile);
                        super.onNext(profile);
                    }
                });
    }

    public void pushProfilePhoto(ProfilePhotoRequest profilePhotoRequest, QueuedNetworkCallback<ProfilePhotoResponse> responseCallback) {
        checkPreconditions();
        SetProfilePhotoTask task = new SetProfilePhotoTask(profilePhotoRequest, responseCallback, model);
        // Scheduled as a unique task; the stored profile is updated in SetProfilePhotoTask on
        // success.
        model.getTaskScheduler().runUniqueTask(task, responseCallback);
    }

    @Deprecated
    public void register(final Profile profile, final QueuedNetworkCallback<RegisterResponse<Profile>> responseCallback) {
        checkPreconditions();
        Type requestType = new TypeToken<Profile>() {}.getType();
        Type responseType = new TypeToken<RegisterResponse<Profile>>() {}.getType();
        userManager.register(requestType, profile, responseType,
                new BusResponseObserver<RegisterResponse<Profile>>("register", new RegisterResponse<Profile>(), responseCallback) {
                    @Override
                    public void onNext(RegisterResponse<Profile> registerResponse) {
                        // The returned profile is saved before the response is passed on to the
                        // caller.
                        saveProfile(registerResponse.profile);
                        super.onNext(registerResponse);
                    }
                });
    }

    @Deprecated
    public void requestPin(@NonNull RequestPinRequest pinRequest, final QueuedNetworkCallback<RequestPinResponse> responseCallback) {
        checkPreconditions();
        userManager.requestPin(pinRequest, new BusResponseObserver<>("requestPin", new RequestPinResponse(), responseCallback));
    }

    public void requestQuote(QueuedNetworkCallback<RequestQuoteResponse> responseCallback) {
        checkPreconditions();
        // The request body is always a fresh, default RequestQuoteRequest.
        RequestQuoteTask task = new RequestQuoteTask(new RequestQuoteRequest(), responseCallback, model);
        model.getTaskScheduler().runTask(task, Delay.NONE, responseCallback);
    }

    /** requests a change of the tag user flag; skipped if the drive detector already matches */
    public void setTagUser(SetTagUserRequest request, QueuedNetworkCallback<SetTagUserResponse> responseCallback) {
        checkBusRegistered();
        DriveDetectorType driveDetectorType = model.getConfiguration().getActiveDriveDetector();

        // Example: with detector EXTERNAL_WITH_TAG and tagUser true, or PHONE_ONLY and tagUser
        // false, the callback's skipped() runs and no request is sent; any other detector type
        // falls through to the next checks.
        if (// already true
                ((driveDetectorType == DriveDetectorType.TAG || driveDetectorType == DriveDetectorType.EXTERNAL_WITH_TAG) && request.tagUser)
                // already false
                || ((driveDetectorType == DriveDetectorType.PHONE_ONLY || driveDetectorType == DriveDetectorType.EXTERNAL_ONLY) && !request.tagUser)) {
            CLog.w(TAG, "setIsTagUser: already " + request.tagUser);
            if (responseCallback != null) {
                responseCallback.skipped();
            }
        } else if (request.tagUser && !TagUtils.deviceSupportsBTLE(context)) {
            CLog.w(TAG, "setIsTagUser: device not supported");
            // A local failure response is posted to the callback without any network call, and no
            // state here changes.
            SetTagUserResponse fake = new SetTagUserResponse(false);
            fake.isSuccess = false;
            if(responseCallback != null) {
                responseCallback.post(fake);
            }
        } else {
            // send request
            SetIsTagUserTask task = new SetIsTagUserTask(request, responseCallback, model);
            // The server's answer is applied in SetIsTagUserTask.doInBackgroundEndCallback.
            model.getTaskScheduler().runUniqueTask(task, responseCallback);
        }
    }

    // === private and package-visible methods ===

    public void loadProfile(Callback<Profile> callback) {
        checkPreconditions();
        CLog.v(TAG, "load profile");
        // A new thread per call; concurrent calls each read the stored JSON on their own.
        new Thread(new LoadProfileTask(callback)).start();
    }

    private void handleLoginResponse(LoginRegisterResponse loginRegisterResponse) {
        // Logs "0" as the id when the response carries no profile.
        CLog.i(TAG, "User authenticated userId=" + (loginRegisterResponse.profile!=null?loginRegisterResponse.profile.shortUserId:"0"));
        // This event also reaches onAuthStateChange in this class, which starts the initial
        // location push.
        BusProvider.getInstance().post(AuthStateChange.AUTHENTICATED);
    }

    /** saves the profile and applies the settings it carries. see also loadProfile */
    void saveProfile(@NonNull Profile profile) {
        CLog.v(TAG, "set profile start saving profile " + profile);
        // The profile JSON, terms handle and tw scoring changes are batched in this editor and
        // applied once; the Facebook flags go through Sp.putSharedPreference separately.
        SharedPreferences.Editor prefEditor = Sp.get().edit();

        if( profile.effectiveDate != null ) {
            // The effective date is forwarded to the trip manager before anything is stored.
            model.getTripManager().setEffectiveDate(profile.effectiveDate);
        }

        // The whole profile is stored as JSON under PROFILE_JSON, which LoadProfileTask reads
        // back.
        prefEditor.putString("com.talvario.drivewell.PROFILE_JSON", model.getGson().toJson(profile, new TypeToken<Profile>() {
        }.getType()));
        if( profile.handleSuffix != null && !profile.handleSuffix.isEmpty() ) {
            // Stored with a TERMS_ prefix, for example suffix "v2" gives "TERMS_v2"; a null or
            // empty suffix keeps the earlier handle.
            prefEditor.putString("com.talvario.drivewell.TERMS_HANDLE", "TERMS_" + profile.handleSuffix);
        }
        Boolean sharingWithFbAutoFriends = profile.sharingWithFbAutoFriends;
        if( sharingWithFbAutoFriends != null ) {
            Sp.putSharedPreference("com.talvario.drivewell.PROFILE_USER_AUTO_FACEBOOK_FRIENDS", sharingWithFbAutoFriends, TAG);
        }
        Boolean hasFacebook = profile.hasFacebook;
        if( hasFacebook != null ) {
            Sp.putSharedPreference("com.talvario.drivewell.PROFILE_USER_HAS_FACEBOOK", hasFacebook, TAG);
        }

        // change tw scoring
        changeTwScoringIfNecessary(profile.twScoring, prefEditor);
        // Applied before customer type and tag state update, so listeners reacting to those events
        // can already read the new profile JSON.
        prefEditor.apply();

        // change customer type
        setCustomerType(profile.customerType);

        // tag user
        applyTagUserState(profile.tagUser);
        CLog.v(TAG, "set profile end");
    }

    private void changeTwScoringIfNecessary(Boolean value, SharedPreferences.Editor prefEditor) {
        // old is null when the key is absent, otherwise the stored flag.
        Boolean old = Sp.get().contains("com.talvario.drivewell.PROFILE_TW_SCORING") ? Boolean.valueOf(isTwScoring()) : null;
        if( value != old ) {
            CLog.i(TAG, "changeTwScoringIfNecessary " + value);
            // Only true is stored; false or null removes the key, so isTwScoring then reads its
            // default of false.
            if( value != null && value ) {
                prefEditor.putBoolean("com.talvario.drivewell.PROFILE_TW_SCORING", true);
            } else {
                prefEditor.remove("com.talvario.drivewell.PROFILE_TW_SCORING");
            }
        }
    }

    private void setCompetition(boolean competition) {
        // Posts the new CompetitionMode only on an actual change; called on the worker thread from
        // GetUserSummaryTask.
        if( isCompetition() != competition ) {
            competitionMode = competition ? CompetitionMode.ACTIVE : CompetitionMode.NOT_ACTIVE;
            BusProvider.getInstance().post(competitionMode);
        }
    }

    @Deprecated
    private void setCustomerType(CustomerType profileCustomerType) {
        // A profile without a customer type keeps the current one.
        if( profileCustomerType == null ) {
            return;
        }

        if( this.customerType != profileCustomerType ) {
            SharedPreferences.Editor prefEditor = Sp.get().edit();

            // Persisted as its code so loadState can restore it on the next start.
            prefEditor.putInt("com.talvario.drivewell.PROFILE_CUSTOMER_TYPE", CustomerType.getCode(profileCustomerType));
            prefEditor.apply();

            CLog.i(TAG, "customerType changed from " + customerType + " to " + profileCustomerType);
            customerType = profileCustomerType;
        } else {
            CLog.v(TAG, "customerType unchanged from " + profileCustomerType);
        }
    }

    private void resetState() {
        // these are all variables loaded in the constructor
        userSummary = null;
        // Defaults that loadState may overwrite from preferences.
        customerType = CustomerType.VITALITYDRIVE;
        competitionMode = CompetitionMode.NOT_ACTIVE;
        tagUser = null;
    }

    private void applyTagUserState(Boolean tagUser) {
        // A null input is ignored; an event is posted only for the first known value or a change,
        // for example true after false posts TAG, while a repeated true posts nothing.
        if (tagUser == null) {
            return;
        } else if (this.tagUser == null || this.tagUser != tagUser) {
            // notify bus
            BusProvider.getInstance().post(tagUser ? DriveDetectorType.TAG : DriveDetectorType.PHONE_ONLY);
            this.tagUser = tagUser;
        }
    }

    // === accessors ===

    @Deprecated
    public CustomerType getCustomerType() {
        return customerType;
    }

    @Deprecated
    public int getDaysRemainingInTrial() {
        return userManager.getDaysRemainingInTrial();
    }

    public String getTermsHandle() {
        // Null until a profile with a non-empty handleSuffix has been saved.
        return Sp.get().getString("com.talvario.drivewell.TERMS_HANDLE", null);
    }

    @Deprecated
    public String getUserEmail() {
        return userManager.getUserEmail();
    }

    public UserSummary getUserSummary() {
        return userSummary;
    }

    public boolean isCompetition() {
        return competitionMode == CompetitionMode.ACTIVE;
    }

    @Deprecated
    public boolean isFacebookLinked() {
        return Sp.get().getBoolean("com.talvario.drivewell.PROFILE_USER_HAS_FACEBOOK", false);
    }

    public boolean isRecordingScheduleActive() {
        // Depends on the fleet-user setting of the app configuration, not on any cached account
        // field.
        AppConfiguration appConfiguration = AppConfiguration.getConfiguration(model.getContext());
        return appConfiguration.isFleetUser();
    }

    public boolean isTwScoring() {
        // False when absent, matching changeTwScoringIfNecessary, which removes the key instead of
        // storing false.
        return Sp.get().getBoolean("com.talvario.drivewell.PROFILE_TW_SCORING", false);
    }
}
