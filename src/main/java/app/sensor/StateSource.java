/*
 * Reads a boxed, possibly null, Boolean flag and an int count from some underlying state.
 */
package app.sensor;

public interface StateSource {
   Boolean readFlag();

   int readCount();
}
