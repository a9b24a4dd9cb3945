/*
 * Groups the SDK's collaborators (configuration, connectivity, storage, secrets, filter engine,
 * tuple writer, user manager and others) behind one interface, so a component can take a single
 * environment object instead of looking each one up. DefaultCoreEnv implements it by delegating
 * each getter to that collaborator's static accessor.
 */
package com.talvario.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talvario.sdk.internal.engine.FeTimeLogger;
import com.talvario.sdk.internal.engine.FilterEngineInterface;
import com.talvario.sdk.security.SecretsProvider;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.NonStartReasons;

import java.util.List;

public interface CoreEnv {
    @NonNull CircuitBreaker getCircuitBreaker();

    @NonNull Configuration getConfiguration();

    @NonNull ConnectionManager getConnectionManager();

    @NonNull Context getContext();

    @NonNull DeviceEventsManager getEventsManager();

    @NonNull FilterEngineInterface getFilterEngine();

    @NonNull FeTimeLogger getFilterEngineTimeLogger();

    @NonNull InternalConfiguration getInternalConfiguration();

    @NonNull List<NonStartReasons> getNonStartReasons();

    @NonNull SharedPreferences getPersistedSp();

    @NonNull SecretsProvider getSecretsProvider();

    @NonNull SharedPreferences getSp();

    @NonNull LocalBroadcastManager getLocalBroadcastManager();

    @NonNull TupleWriter getTupleWriter();

    @NonNull UserManager getUserManager();
}
