/*
 * Dagger factory that creates a new RecordingConfigFactory per get(); InstanceHolder exposes one
 * shared instance of this field-less factory.
 */
package app.sensor;

import dagger.internal.Factory;

public final class RecordingConfigFactoryProvider implements Factory<RecordingConfigFactory> {
  @Override
  public RecordingConfigFactory get() {
    return new RecordingConfigFactory();
  }

  public static final class InstanceHolder {
    public static final RecordingConfigFactoryProvider INSTANCE = new RecordingConfigFactoryProvider();
  }
}
