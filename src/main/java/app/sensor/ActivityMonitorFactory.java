package app.sensor;

import android.app.ActivityManager;
import android.content.Context;

public final class ActivityMonitorFactory implements dq.d_2 {
    public final cs.a_2<Context> contextProvider;
    public final cs.a_2<ActivityManager> activityManagerProvider;
    public final cs.a_2<EmptyHolderB> loggerProvider;

    public ActivityMonitorFactory(dq.d_2 contextProvider, ActivityManagerFactory activityManagerProvider) {
        // loggerProvider is always the NullableProvider singleton and yields an EmptyHolderB,
        // despite its name. Only the context and activity manager come from callers.
        NullableProvider nullableProvider = NullableProvider.Holder.INSTANCE;
        this.contextProvider = contextProvider;
        this.activityManagerProvider = activityManagerProvider;
        this.loggerProvider = nullableProvider;
    }

    @Override
    public final Object get() {
        // All three are resolved anew on every call, so each get() builds a new
        // LastExitReasonReader.
        Context context = this.contextProvider.get();
        ActivityManager activityManager = this.activityManagerProvider.get();
        EmptyHolderB holder = this.loggerProvider.get();
        return new LastExitReasonReader(context, activityManager, holder);
    }
}
