/*
 * Minimal Model that holds a context, configuration, user manager, task scheduler and main-thread
 * Handler, all fixed in the constructor, and builds a Gson on demand. Every other manager getter
 * returns null, and isForeground always returns false. Lifecycle callbacks only log, except
 * onStart and onStop, which register and unregister the model on the BusProvider bus and so must
 * be called in pairs.
 */
package com.talvario.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.AppServerErrorCode;
import com.talvario.sdk.types.AppServerErrorCodeDeserializer;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.DateDeserializer;
import com.talvario.sdk.types.DateSerializer;
import com.talvario.sdk.types.ModelConfiguration;
import com.talvario.sdk.types.TimeZoneDeserializer;
import com.talvario.sdk.types.TimeZoneSerializer;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;
import java.util.TimeZone;

/**
 * A minimal Model implementation.
 */
public class SimpleModel implements Model {
    private static final String TAG = "SimpleModel";

    /**
     * Bound to the main Looper, so work posted through getMainHandler runs on the UI thread
     * whatever thread posts it.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final Context context;
    final Configuration configuration;
    final UserManager userManager;
    final RemoteTaskScheduler taskScheduler;

    public SimpleModel(Context context) {
        this.context = context;
        this.configuration = AppConfiguration.getConfiguration(context);
        this.userManager = UserManager.get(context);
        this.taskScheduler = RemoteTaskScheduler.get(context);
    }

    /**
     * Null, like the other manager getters below except getTaskScheduler; callers must handle the
     * missing manager.
     */
    @Override
    public AccountManager getAccountManager() {
        return null;
    }

    @Override
    public Configuration getConfiguration() {
        return configuration;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Gson getGson() {
        // Builds a new Gson on every call, with adapters for Date, TimeZone and
        // AppServerErrorCode. LOWER_CASE_WITH_UNDERSCORES maps a field such as userId to the JSON
        // key user_id.
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateDeserializer())
                .registerTypeAdapter(Date.class, new DateSerializer())
                .registerTypeAdapter(TimeZone.class, new TimeZoneDeserializer())
                .registerTypeAdapter(TimeZone.class, new TimeZoneSerializer())
                .registerTypeAdapter(AppServerErrorCode.class, new AppServerErrorCodeDeserializer())
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();
    }

    @Override
    public Handler getMainHandler() {
        return mainHandler;
    }

    @Deprecated
    @Override
    @Nullable
    public ModelConfiguration getModelConfig() {
        return null;
    }

    @Override
    public DeviceSettingsManager getDeviceSettingsManager() {
        return null;
    }

    @Override
    public TelematicsServiceManager getServiceManager() {
        return null;
    }

    @Override
    public SupportManager getSupportManager() {
        return null;
    }

    @Override
    public TripManager getTripManager() {
        return null;
    }

    @Override
    public VehicleTagsManager getVehicleTagsManager() {
        return null;
    }

    @Override
    public RemoteTaskScheduler getTaskScheduler() {
        return taskScheduler;
    }

    @Override
    public long getTime() {
        return System.currentTimeMillis();
    }

    @Override
    public boolean isAuthenticated() {
        return userManager.isAuthenticated();
    }

    @Override
    public boolean isForeground() {
        return false;
    }

    @Override
    public boolean isNetworkAvailable() {
        // True only when an active network exists and reports connected; with no active network,
        // getActiveNetworkInfo returns null and the result is false.
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        CLog.i(TAG, "userID=" + UserManager.get(context).getUserID());
    }

    @Override
    public void onDestroy() {
        CLog.v(TAG, "onDestroy");
    }

    @Override
    public void onPause() {
        CLog.v(TAG, "onPause");
    }

    @Override
    public void onResume() {
        CLog.v(TAG, "onResume");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        CLog.v(TAG, "onSaveInstanceState");
    }

    @Override
    public void onStart() {
        CLog.v(TAG, "onStart");
        // Registers this instance on the shared bus; onStop unregisters the same instance.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onStop() {
        CLog.v(TAG, "onStop");
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void toast(String from, String s, int duration) {
        CLog.i(from, "toast: " + s);
        // Logs under the caller's tag, then shows the text through the stored context for the
        // given Toast duration.
        Toast.makeText(context, s, duration).show();
    }
}
