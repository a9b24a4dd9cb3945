/*
 * Fetches the server configuration and caches the raw response text in its own preferences file.
 * When that text differs from the cached copy, it applies the new config and notifies dependents.
 * schedule runs ConfigFetchWorker through WorkManager, either as a unique 4-hour periodic job or a
 * unique one-time job. Both jobs need a network connection and back off exponentially from 30
 * seconds. fetch stores attempt and success timestamps in the shared SDK preferences, and
 * shouldFetch reads them back to decide whether a fetch is due. One instance is built lazily and
 * shared.
 */
package com.talvario.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.talvario.sdk.internal.onecmt.SensorEngineSdkConfigRefresher;
import com.talvario.sdk.internal.onecmt.SensorEngineUploadConfigProxy;
import com.talvario.sdk.internal.types.BtScanRestart;
import com.talvario.sdk.internal.types.EnqueuedWorkRequest;
import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.util.Sp;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * getInstance stores the application context, not the caller's context, in the static instance.
 */
@SuppressLint("StaticFieldLeak")
class ConfigFetcher {
    /**
     * The presence of this key marks that a fetch has succeeded; removing it makes shouldFetch
     * return true.
     */
    private static final String FETCH_CONFIG_RESTART_FLAG = "RESTART_FLAG";
    private static final String TAG = "ConfigFetcher";
    private final Context context;
    private final Configuration configuration;
    private final SensorEngineUploadConfigProxy uploadConfigProxy;
    private final SensorEngineSdkConfigRefresher configRefresher;

    private static ConfigFetcher instance;


    ConfigFetcher(
            @NonNull Context context,
            Configuration configuration,
            @NonNull SensorEngineUploadConfigProxy uploadConfigProxy,
            @NonNull SensorEngineSdkConfigRefresher configRefresher) {
        this.context = context;
        this.configuration = configuration;
        this.uploadConfigProxy = uploadConfigProxy;
        this.configRefresher = configRefresher;
    }

    /**
     * The first caller's context and configuration fix the shared instance; contexts passed later
     * are ignored.
     */
    static synchronized ConfigFetcher getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new ConfigFetcher(
                    context.getApplicationContext(),
                    AppConfiguration.getConfiguration(context),
                    SdkComponentImpl.getInstance().getSensorEngineUploadConfigProxy(),
                    SdkComponentImpl.getInstance().getSensorEngineSdkConfigRefresher());
        }
        return instance;
    }

    ConfigFetchResult fetch() {
        AppServerTask task = new AppServerGetConfigTask(context);
        NetworkResultStatus status = task.makeRequest();
        long now = System.currentTimeMillis();
        // The editor is applied in the finally block, so the attempt timestamp is saved on every
        // outcome, including the early returns.
        SharedPreferences.Editor edit = Sp.get(context).edit();
        edit.putLong("configuration_fetch_last_attempt_ms", now);
        try {
            CLog.v(TAG, "config fetch result=" + status);
            if (status == NetworkResultStatus.SUCCESS) {

                boolean is_changed;

                CLog.v(TAG, "raw config " + task.getResponseBody());

                // Comparing, clearing, applying and caching happen under one lock, so two
                // concurrent fetches with the same response apply it once; the second sees it
                // cached.
                synchronized (this) {
                    String rawConfig = task.getResponseBody();
                    is_changed = hasConfigChanged(rawConfig);
                    if (is_changed) {
                        // Clear cached config before overriding with a new config.
                        clearCache();
                        configuration.setServerConfiguration((HashMap) task.getResponse());
                        cacheConfig(rawConfig);
                    } else {
                        CLog.v(TAG, "config unchanged");
                    }
                }
                // Dependents are notified outside the lock, after the new config and cache are in
                // place.
                if (is_changed) {
                    CLog.i(TAG, "broadcasting ACTION_CONFIGURATION_CHANGED");
                    uploadConfigProxy.refresh();
                    configRefresher.publishChanges();
                    BtScanBootstrapper.get().restart(BtScanRestart.CONFIG_CHANGE);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.talvario.action.CONFIGURATION_CHANGED"));
                }

                edit.putBoolean(FETCH_CONFIG_RESTART_FLAG, true);
                edit.putLong("configuration_fetch_last_ms", now);
                return new ConfigFetchResult(false, is_changed);
            } else if (task.getCode() >= 400 && task.getCode() < 500) {
                CLog.w(TAG, "server rejected get_config code=" + task.getCode());
                return new ConfigFetchResult(false, null);
            } else {
                CLog.v(TAG, "get_config failed code=" + task.getCode());
                return new ConfigFetchResult(true, null);
            }
        } finally {
            edit.apply();
        }
    }

    // Fetch if never fetched or the last successful fetch is more than 3 hours away in either direction.
    boolean shouldFetch() {
        // Example: a last success 4 hours ago gives 14,400,000 ms, which exceeds 10,800,000 ms, so
        // a fetch is due; a missing timestamp counts as 0 and also makes it due.
        return !Sp.get(context).contains(FETCH_CONFIG_RESTART_FLAG) || Math.abs(System.currentTimeMillis() - Sp.get(context).getLong("configuration_fetch_last_ms", 0)) > TimeUnit.HOURS.toMillis(3L);
    }

    void clearCache() {
        // Clear the cached config and the timestamp after the last successful config fetch.
        SharedPreferences sp = context.getSharedPreferences("cmt_sdk_cached_config", Context.MODE_PRIVATE);
        if (sp.contains("RAW_CONFIG_JSON")) {
            sp.edit().remove("RAW_CONFIG_JSON").apply();
            CLog.i(TAG, "Cleared cached config");
        }
        // Without this timestamp, shouldFetch measures from 0, so the next check finds a fetch
        // due.
        Sp.get(context).edit().remove("configuration_fetch_last_ms").apply();
    }

    /**
     * A null response counts as unchanged; with no cached copy, any non-null response counts as
     * changed.
     */
    private boolean hasConfigChanged(String v) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("cmt_sdk_cached_config", Context.MODE_PRIVATE);
        String oldConfig = sharedPreferences.getString("RAW_CONFIG_JSON", null);
        String newConfig = v;
        if (v == null) {
            CLog.e(TAG, "received empty config");
            return false;
        }
        if (oldConfig != null && oldConfig.equals(newConfig)) {
            CLog.v(TAG, "cached config unchanged");
            return false;
        }
        CLog.v(TAG, "cached config changed old=" + oldConfig + " new=" + newConfig);
        return true;
    }

    /**
     * Clearing first means the next successful fetch treats the response as changed, even if it
     * matches the old one.
     */
    EnqueuedWorkRequest schedule(boolean isRepeating, boolean clearCacheBeforeFetch) {
        if (clearCacheBeforeFetch) {
            clearCache();
        }
        WorkManager manager;
        if (isRepeating) {
            CLog.i(TAG, "scheduleRecurring. clearBeforeFetch=" + clearCacheBeforeFetch);
            PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(ConfigFetchWorker.class, 4L, TimeUnit.HOURS);
            builder.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS);
            builder.addTag("ConfigFetcher");
            builder.setInputData(new Data.Builder().putBoolean("CONFIG_FETCH_IS_REPEATING_KEY", true).build());
            builder.setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build());
            PeriodicWorkRequest configFetchRequest = builder.build();
            manager = WorkManager.getInstance(context);
            // REPLACE swaps any existing periodic job of this name for the new request.
            Operation operation = manager.enqueueUniquePeriodicWork("ConfigFetcher", ExistingPeriodicWorkPolicy.REPLACE, configFetchRequest);
            return new EnqueuedWorkRequest(configFetchRequest.getId(), operation);
        } else {
            CLog.i(TAG, "schedule. clearBeforeFetch=" + clearCacheBeforeFetch);
            OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(ConfigFetchWorker.class);
            builder.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS);
            builder.addTag("ConfigFetcher-once");
            builder.setInputData(new Data.Builder().putBoolean("CONFIG_FETCH_IS_REPEATING_KEY", false).build());
            builder.setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build());
            OneTimeWorkRequest configFetchRequest = builder.build();
            manager = WorkManager.getInstance(context);
            // KEEP leaves an already pending one-time job of this name in place.
            Operation operation = manager.enqueueUniqueWork("ConfigFetcher-once", ExistingWorkPolicy.KEEP, configFetchRequest);
            return new EnqueuedWorkRequest(configFetchRequest.getId(), operation);
        }
    }

    /**
     * From fetch this is reached with non-null text only, because hasConfigChanged returns false
     * for null.
     */
    private void cacheConfig(String s) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("cmt_sdk_cached_config", Context.MODE_PRIVATE);
        if (s == null) {
            sharedPrefs.edit().remove("RAW_CONFIG_JSON").apply();
            CLog.i(TAG, "Saved cached config (clear)");
        } else {
            sharedPrefs.edit().putString("RAW_CONFIG_JSON", s).apply();
            CLog.i(TAG, "Saved cached config");
        }
    }

    /**
     * Makes the next shouldFetch return true, whatever the timestamps say.
     */
    void clearRestartFlag() {
        Sp.get(context).edit().remove(FETCH_CONFIG_RESTART_FLAG).apply();
    }

}
