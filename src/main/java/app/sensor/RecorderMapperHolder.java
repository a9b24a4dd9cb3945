/*
 * Presents a RecordedSensorConverterFactory as a provider of SensorEventMapper2 through a raw
 * cast, for use by SensorEventRecorderFactory.
 */
package app.sensor;

import javax.inject.Provider;

public final class RecorderMapperHolder {
  public final Provider<SensorEventMapper2> mapperProvider;

  public RecorderMapperHolder(final RecordedSensorConverterFactory mapperFactory) {
    this.mapperProvider = (Provider<SensorEventMapper2>) (Provider) mapperFactory;
  }
}
