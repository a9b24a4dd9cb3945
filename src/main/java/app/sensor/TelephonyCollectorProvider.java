/*
 * Dagger factory that builds a new AndroidPhoneWrapper on each get call from five collaborators,
 * each pulled from its provider at that moment. The constructor accepts concrete factory types for
 * the intent-flow, telephony-manager and uploader slots and stores them as Providers. It also
 * takes the build and permission providers raw.
 */
package app.sensor;

import android.telephony.TelephonyManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TelephonyCollectorProvider implements Factory {
    public final Provider<BuildMaster> buildMasterProvider;
    public final Provider<IntentFlowProvider> intentFlowProviderProvider;
    public final Provider<TelephonyManager> telephonyManagerProvider;
    public final Provider<PermissionChecker> permissionCheckerProvider;
    public final Provider<DataUploader> permissionsRequesterProvider;

    @Override
    public final Object get() {
        IntentFlowProvider intentFlowProvider = this.intentFlowProviderProvider.get();
        TelephonyManager telephonyManager = this.telephonyManagerProvider.get();
        BuildMaster buildMaster = this.buildMasterProvider.get();
        PermissionChecker permissionChecker = this.permissionCheckerProvider.get();
        DataUploader permissionsRequester = this.permissionsRequesterProvider.get();
        // Arguments are positional and must match AndroidPhoneWrapper's order: intent flow,
        // telephony manager, build info, permission checker, then uploader.
        return new AndroidPhoneWrapper(intentFlowProvider, telephonyManager, buildMaster, permissionChecker, permissionsRequester);
    }

    public TelephonyCollectorProvider(ContextDatabaseProviderFactory contextDatabaseProviderFactory, TelephonyManagerProvider telephonyManagerProvider, Provider buildMasterProvider, Provider permissionCheckerProvider, SensorSessionProvider sensorSessionProvider) {
        // The cast to a raw Provider means a factory yielding the wrong type is only detected when
        // get reads it, as a ClassCastException.
        this.intentFlowProviderProvider = (Provider) contextDatabaseProviderFactory;
        this.telephonyManagerProvider = telephonyManagerProvider;
        this.buildMasterProvider = buildMasterProvider;
        this.permissionCheckerProvider = permissionCheckerProvider;
        // The session provider fills the slot typed as a DataUploader provider.
        this.permissionsRequesterProvider = sensorSessionProvider;
    }
}
