/*
 * BaseConfig subclass whose only constructor passes 0 to its parent.
 */
package app.sensor;

public final class DefaultSensorConfig2 extends BaseConfig {
  public DefaultSensorConfig2() {
    super(0);
  }
}
