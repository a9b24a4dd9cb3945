package app.di3;

import android.content.Context;

import app.analytics.Analytics2;

import app.telemetry.MapSnapshotComponent;

import dq.d_2;
import dq.g;

public final class MapSnapshotComponentFactory implements d_2<MapSnapshotComponent> {
    /**
     * The component comes from TelematicsModule.provideTelematicsCollector, given the Context and
     * analytics.
     */
    public static MapSnapshotComponent provideMapSnapshotComponent(TelematicsModule module, Context context, Analytics2 analytics) {
        return g.d(module.provideTelematicsCollector(context, analytics));
    }
}
