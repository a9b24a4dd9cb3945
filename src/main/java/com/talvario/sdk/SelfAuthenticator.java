/*
 * Registers the current user anonymously or with a first name, unless the user manager already
 * reports an authenticated user, and reports the outcome to a SelfAuthCallback. The singleton from
 * get posts results to the main looper when they arrive on another thread. notifyResult then runs
 * again there: on success it broadcasts a configuration-changed intent and calls onSuccess,
 * otherwise it calls onFailure with an HTTP status code. Success is signalled by onComplete of the
 * register observer and failure by onError, while onNext only logs and shows a debug toast.
 */
package com.talvario.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.talvario.sdk.types.CoreProfile;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.RegisterResponse;
import com.talvario.sdk.types.SelfAuthCallback;
import com.talvario.sdk.util.DebugUtils;

import java.net.HttpURLConnection;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observer;
/**
 * <p>Auth interface for the Sdk. Singleton.
 */
public class SelfAuthenticator {
    private static final String TAG = "SelfAuthenticator";
    private static SelfAuthenticator instance;
    private final CoreEnv env;
    private final boolean mainThreadPost;

    /**
     * Builds the shared instance on the first call, with a DefaultCoreEnv over that context and
     * main-thread posting on; contexts passed on later calls are ignored.
     */
    public static synchronized SelfAuthenticator get(Context context) {
        if (instance == null) {
            instance = new SelfAuthenticator(new DefaultCoreEnv(context), true);
        }
        return instance;
    }

    /**
     * With mainThreadPost false, results are delivered on whichever thread calls notifyResult.
     */
    @VisibleForTesting
    SelfAuthenticator(CoreEnv env, boolean mainThreadPost) {
        this.env = env;
        this.mainThreadPost = mainThreadPost;
    }

    /**
     * Registers the user with an anonymous profile, unless already authenticated.
     * The result is delivered to the callback.
     */
    public synchronized void authenticate(@NonNull final SelfAuthCallback callback) {
        authenticate(null, callback);
    }

    private void notifyResult(final SelfAuthCallback callback, final int result) {
        // Off the main looper with posting on, the result is posted to the main looper, and this
        // method runs again there via postResult, this time taking the else branch.
        if (mainThreadPost && Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(env.getContext().getMainLooper()).post(()->postResult(callback, result));
        } else {
            // HTTP_OK first sends the configuration-changed intent through the local broadcast
            // manager, then calls onSuccess; any other code, such as 500 from onError, goes to
            // onFailure unchanged.
            if (result == HttpURLConnection.HTTP_OK) {
                Intent intent = new Intent("com.talvario.action.CONFIGURATION_CHANGED");
                env.getLocalBroadcastManager().sendBroadcast(intent);
                callback.onSuccess();
            } else {
                callback.onFailure(result);
            }
        }
    }

    /**
     * Registers the user with a profile holding the given first name, unless already authenticated.
     *
     * @param callback receives the result; posted to the main thread when called from another thread
     */
    public synchronized void authenticate(String firstName,
                                          @NonNull final SelfAuthCallback callback) {
        CoreProfile coreProfile = new CoreProfile();
        coreProfile.firstName = firstName;
        registerUser(coreProfile, callback);
    }

    private void registerUser(@NonNull CoreProfile coreProfile,
                              @NonNull final SelfAuthCallback callback) {

        CLog.i(TAG, "start");

        // An already authenticated user gets HTTP_OK at once, and no register request is made.
        if (env.getUserManager().isAuthenticated()) {
            notifyResult(callback, HttpURLConnection.HTTP_OK);
            return;
        }

        env.getUserManager().register(coreProfile, new Observer<RegisterResponse<CoreProfile>>() {
            @Override
            public void onSubscribe(Disposable d) {
                CLog.v(TAG, "register onSubscribe");
            }

            @Override
            public void onNext(RegisterResponse<CoreProfile> result) {
                CLog.v(TAG, "register onNext");
                String userDetails = "self-auth";
                // Builds the toast text. For example, a non-empty userID with a profile holding
                // shortUserId 42 and tagUser true gives "self-auth userid=42 detector=" followed
                // by DriveDetectorType.TAG.
                if (result.userID != null && !result.userID.isEmpty()) {
                    if (result.profile != null) {
                        userDetails += " userid=" + result.profile.shortUserId;
                        CLog.i(TAG, "self-auth user=" + result.profile.shortUserId);
                    }
                }
                CLog.i(TAG, "tagUser=" + (result.profile != null ? result.profile.tagUser : null));
                if (result.profile != null && result.profile.tagUser != null) {
                    userDetails += " detector=" + (result.profile.tagUser ?
                            DriveDetectorType.TAG : DriveDetectorType.PHONE_ONLY);
                }
                DebugUtils.toast(env.getContext(), TAG, userDetails, false);
            }


            @Override
            public void onError(Throwable e) {
                CLog.e(TAG, "Error self-authenticating", e);
                // Every error is reported as HTTP_INTERNAL_ERROR; the Throwable itself only
                // reaches the log.
                notifyResult(callback, HttpURLConnection.HTTP_INTERNAL_ERROR);
                CLog.i(TAG, "end, shortUserId=" + env.getUserManager().getUserID());
            }

            @Override
            public void onComplete() {
                // Success reaches the callback only here, once the register stream completes.
                notifyResult(callback, HttpURLConnection.HTTP_OK);
                CLog.i(TAG, "end, shortUserId=" + env.getUserManager().getUserID());
            }
        });
    }

    /**
     * Runs on the main looper from the posted lambda and re-enters notifyResult there.
     */
    private void postResult(SelfAuthCallback callback, int result) {
        notifyResult(callback, result);
    }
}
