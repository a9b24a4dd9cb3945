/*
 * Final class that keeps one shared instance in INSTANCE and holds no state of its own.
 */
package app.sensor;

public final class SharedInstance {
  public static final SharedInstance INSTANCE = new SharedInstance();
}
