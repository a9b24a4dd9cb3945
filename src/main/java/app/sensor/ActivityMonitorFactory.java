/*
 * Builds a new LastExitReasonReader on each get() from a Context, an ActivityManager and an
 * EmptyHolderB, each pulled fresh from its provider. The constructor supplies only the first two
 * providers; the third is fixed.
 */
package app.sensor;

import android.app.ActivityManager;
import android.content.Context;

public final class ActivityMonitorFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<Context> contextProvider;
    public final javax.inject.Provider<ActivityManager> activityManagerProvider;
    public final javax.inject.Provider<EmptyHolderB> loggerProvider;

    public ActivityMonitorFactory(dagger.internal.Factory contextProvider, ActivityManagerProvider activityManagerProvider) {
        // The EmptyHolderB provider is never injected: it is always the shared
        // NullableProvider.Holder.INSTANCE.
        NullableProvider nullableProvider = NullableProvider.Holder.INSTANCE;
        this.contextProvider = contextProvider;
        this.activityManagerProvider = activityManagerProvider;
        this.loggerProvider = nullableProvider;
    }

    @Override
    public final Object get() {
        Context context = this.contextProvider.get();
        ActivityManager activityManager = this.activityManagerProvider.get();
        EmptyHolderB holder = this.loggerProvider.get();
        return new LastExitReasonReader(context, activityManager, holder);
    }
}
