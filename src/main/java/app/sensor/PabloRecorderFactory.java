/*
 * Factory contract building a PabloRecorder from a downsampling config and an output delegate.
 */
package app.sensor;

public interface PabloRecorderFactory {

    PabloRecorder create(DownsamplingPeriodConfig downsamplingPeriodConfig, PabloOutputDelegate pabloOutputDelegate);

}
