/*
 * Dagger factory returning a new SensorFlowLogAdapter per get, typed so callers need no cast; the
 * holder keeps one shared factory.
 */
package app.sensor;

import dagger.internal.Factory;

public final class TrackerProvider implements Factory<SensorFlowLogAdapter> {

    public static final class TrackerProviderHolder {
        public static final TrackerProvider INSTANCE = new TrackerProvider();
    }

    @Override
    public final SensorFlowLogAdapter get() {
        return new SensorFlowLogAdapter();
    }
}
