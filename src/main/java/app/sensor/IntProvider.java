/*
 * Exposes a single int-returning count method for implementers to supply.
 */
package app.sensor;

public interface IntProvider {
  int count();
}
