/*
 * CoreEnv implementation that holds only a Context and resolves each collaborator on every call
 * through that collaborator's own static accessor, so nothing is cached here. Repeated calls
 * return whatever those accessors hand back. getTupleWriter passes this environment itself to
 * TupleWriter.
 */
package com.talvario.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talvario.sdk.internal.engine.FeTimeLogger;
import com.talvario.sdk.internal.engine.FilterEngineInterface;
import com.talvario.sdk.security.SecretsProvider;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.NonStartReasons;
import com.talvario.sdk.util.Sp;

import java.util.List;

public class DefaultCoreEnv implements CoreEnv {

    /**
     * Returned as given by getContext and passed unchanged to every accessor; no conversion to the
     * application context happens here.
     */
    private final Context context;

    public DefaultCoreEnv(Context context) {
        this.context = context;
    }

    @Override
    public CircuitBreaker getCircuitBreaker() {
        // The circuit breaker is obtained from the internal configuration, which is itself looked
        // up per call.
        return CircuitBreaker.get(InternalConfiguration.get(context));
    }

    @Override
    public Configuration getConfiguration() {
        return AppConfiguration.getConfiguration(context);
    }

    @Override
    public ConnectionManager getConnectionManager() {
        return ConnectionManager.get(context);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public DeviceEventsManager getEventsManager() {
        return DeviceEventsManager.getInstance(context);
    }

    @Override
    public FilterEngineInterface getFilterEngine() {
        return Fe.get(context);
    }

    @Override
    public FeTimeLogger getFilterEngineTimeLogger() {
        return Fe.getTimeLogger(context);
    }

    @Override
    public InternalConfiguration getInternalConfiguration() {
        return InternalConfiguration.get(context);
    }

    @Override
    public List<NonStartReasons> getNonStartReasons() {
        return ServiceUtils.getNonStartReasons(context);
    }

    @Override
    public SharedPreferences getPersistedSp() {
        return Sp.getPersisted(context);
    }

    @Override
    public SecretsProvider getSecretsProvider() {
        // The secrets provider is taken from UserManager instead of having an accessor of its own.
        return UserManager.get(context).getSecretsProvider();
    }

    @Override
    public SharedPreferences getSp() {
        return Sp.get(context);
    }

    @Override
    public LocalBroadcastManager getLocalBroadcastManager() {
        return LocalBroadcastManager.getInstance(context);
    }

    @Override
    public TupleWriter getTupleWriter() {
        // Passes this environment rather than the context, so TupleWriter can reach its
        // collaborators through the same interface.
        return TupleWriter.get(this);
    }

    @Override
    public UserManager getUserManager() {
        return UserManager.get(context);
    }
}
