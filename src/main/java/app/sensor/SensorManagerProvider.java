/*
 * Dagger factory that builds a new AppInfo from the provided Context on every get call.
 */
package app.sensor;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class SensorManagerProvider implements Factory<AppInfo> {
    public final Provider<Context> contextProvider;

    /**
     * A Dagger Factory is itself a Provider, so it fits the Provider<Context> field.
     */
    public SensorManagerProvider(Factory contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final AppInfo get() {
        Context context = this.contextProvider.get();
        return new AppInfo(context);
    }
}
