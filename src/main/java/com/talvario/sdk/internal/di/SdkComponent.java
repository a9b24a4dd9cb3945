/*
 * Dagger component interface that lists the SDK objects the dependency graph exposes, each through
 * a no-argument getter. A component is created through the nested Factory from a Context and a
 * ServiceConfiguration, the only values handed in at creation. Every other object returned here is
 * reached through the graph's bindings. Whether a getter returns the same object on repeated calls
 * depends on the scoping of its binding, which this interface does not state.
 */
package com.talvario.sdk.internal.di;

import android.content.Context;

import com.talvario.sdk.BtScan8ConnectionUtility;
import com.talvario.sdk.BtScanBootstrapper;
import com.talvario.sdk.TupleWriter;
import com.talvario.sdk.btpersistentscan.BtPersistentScanState;
import com.talvario.sdk.hardbrake.HardBrakeDetector;
import com.talvario.sdk.internal.datareset.LogoutDataReset;
import com.talvario.sdk.internal.engine.FilterEngineInterface;
import com.talvario.sdk.internal.engine.ServerTimeUpdater;
import com.talvario.sdk.internal.featureflags.FeatureFlags;
import com.talvario.sdk.internal.onecmt.SensorEngineEnabler;
import com.talvario.sdk.internal.onecmt.SensorEngineSdkConfigRefresher;
import com.talvario.sdk.internal.onecmt.SensorEngineUploadConfigProxy;
import com.talvario.sdk.internal.profile.ProfileManager;
import com.talvario.sdk.internal.profile.ProfileSetter;
import com.talvario.sdk.internal.service.ForegroundServiceLauncher;
import com.talvario.sdk.internal.service.ServiceIntentFactory;
import com.talvario.sdk.internal.service.ServiceStarter;
import com.talvario.sdk.internal.tag.TagMuleManager;
import com.talvario.sdk.internal.tag.TagScanLogger;
import com.talvario.sdk.internal.tag.TagWhitelistLogOnAuthUtility;
import com.talvario.sdk.internal.tag.TagWhitelistManager;
import com.talvario.sdk.internal.tickuploader.SensorEngineTickFileUploadManagerWrapper;
import com.talvario.sdk.internal.user.OneCmtAuthStateChangeNotifier;
import com.talvario.sdk.internal.user.UserManagerInterface;
import com.talvario.sdk.security.SecretsProvider;
import com.talvario.sdk.types.ServiceConfiguration;

import okhttp3.OkHttpClient;
public interface SdkComponent {

    /**
     * Creation entry point for the component. Both ctx and configuration must be supplied, and
     * they are the inputs from which the component is built.
     */
    interface Factory {
        SdkComponent create(
                Context ctx,
                ServiceConfiguration configuration);
    }

    /**
     * Returns the logout-triggered reset, whose runIn takes the CoroutineScope in which the reset
     * work runs.
     */
    LogoutDataReset getLogoutDataReset();

    ServiceStarter getServiceStarter();

    BtScan8ConnectionUtility getBtScan8ConnectionUtility();

    ProfileManager getProfileManager();

    ProfileSetter getProfileSetter();

    ForegroundServiceLauncher getServiceLauncher();

    ServiceIntentFactory getServiceIntentFactory();

    FeatureFlags getFeatureFlags();

    FilterEngineInterface getFilterEngine();

    SensorEngineUploadConfigProxy getSensorEngineUploadConfigProxy();

    ServerTimeUpdater getServerTimeUpdater();

    /**
     * The package's ProvideOkHttpClientFactory derives an OkHttpClient from a CmtCore via
     * OneCmtCoreModule.Companion.
     */
    OkHttpClient getOkHttpClient();

    SensorEngineTickFileUploadManagerWrapper getTickFileUploader();

    SecretsProvider getSecretsProvider();

    /**
     * HardBrakeDetector.get calls getHardBrakeDetector on SdkComponentImpl once and keeps that
     * result as its singleton. Later calls to get never reach the component again.
     */
    HardBrakeDetector getHardBrakeDetector();

    SensorEngineEnabler getSensorEngineEnabler();

    SensorEngineSdkConfigRefresher getSensorEngineSdkConfigRefresher();

    TupleWriter getTupleWriter();

    OneCmtAuthStateChangeNotifier getAuthStateChangeNotifier();

    UserManagerInterface getUserManager();

    TagWhitelistLogOnAuthUtility getTagWhitelistLogOnAuthUtility();
    
    TagWhitelistManager getTagWhitelistManager();

    TagScanLogger getTagScanLogger();

    BtPersistentScanState getBtPersistentScanState();

    BtScanBootstrapper getBtScanBootstrapper();

    TagMuleManager getTagMuleManager();
}
