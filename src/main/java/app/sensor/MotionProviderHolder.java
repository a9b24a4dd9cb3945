/*
 * Holds a provider fixed to one shared factory instance, typed as a converter provider.
 */
package app.sensor;

import javax.inject.Provider;

public final class MotionProviderHolder {
    public final Provider<RecordedTriggerEventConverter> provider;

    public MotionProviderHolder() {
        this.provider = (Provider<RecordedTriggerEventConverter>) (Provider) TriggerEventMapperFactory.InstanceHolder.INSTANCE;
    }
}
