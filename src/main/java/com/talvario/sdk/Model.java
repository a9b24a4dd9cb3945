package com.talvario.sdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.google.gson.Gson;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.ModelConfiguration;

/**
 * The SDK's model, which com.talvario.sdk.AppModel implements: it follows the app's activity
 * lifecycle, as app.livedata.ActivityLifecycleTracker reports it.
 */
public interface Model {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    /** The application context the model was made with. */
    Context getContext();

    /** The SDK's Gson (GsonHelper's, with its naming policy and adapters). */
    Gson getGson();

    /** A handler on the main looper, for callbacks to the app. */
    Handler getMainHandler();

    /** Whether a user is signed in to the SDK. */
    boolean isAuthenticated();

    Configuration getConfiguration();

    boolean isNetworkAvailable();

    boolean isForeground();

    void onSaveInstanceState(Bundle outState);

    void onTrimMemory(int level);

    /** Logs the message, and shows it as a toast when the configuration allows toasts. */
    void toast(String tag, String msg, int duration);

    /** The app's model settings, or null when it gave none. */
    ModelConfiguration getModelConfig();

    /** The current time in epoch milliseconds. */
    long getTime();

    AccountManager getAccountManager();

    DeviceSettingsManager getDeviceSettingsManager();

    SupportManager getSupportManager();

    TelematicsServiceManager getServiceManager();

    RemoteTaskScheduler getTaskScheduler();

    TripManager getTripManager();

    VehicleTagsManager getVehicleTagsManager();
}
