/*
 * Implements StepFactory by pairing the given flow source and listener with a converter read from
 * the holder's provider.
 */
package app.sensor;

/**
 * Builds TriggerSensorSpy instances using a converter from the holder.
 */
public final class DefaultStepFactory implements StepFactory {

    public final MotionProviderHolder providerHolder;

    public DefaultStepFactory(MotionProviderHolder providerHolder) {
        this.providerHolder = providerHolder;
    }

    @Override
    public final TriggerSensorSpy create(FlowSource2 flowSource, PayloadListener payloadListener) {
        // The provider is asked on every create call, not once at construction.
        RecordedTriggerEventConverter converter = this.providerHolder.provider.get();
        return new TriggerSensorSpy(flowSource, payloadListener, converter);
    }
}
