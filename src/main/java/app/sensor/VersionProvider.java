/*
 * Single-method interface that returns a version as a boxed Integer.
 */
package app.sensor;

public interface VersionProvider {
   Integer getVersion();
}
