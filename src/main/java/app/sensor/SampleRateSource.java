/*
 * Supplies a sample rate as an int.
 */
package app.sensor;

public interface SampleRateSource {
   int getRate();
}
