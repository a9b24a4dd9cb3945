/*
 * Gravity sensor sampling configuration that holds a rate in hertz and is compared by that rate
 * alone.
 */
package app.sensor;

public final class GravityConfiguration extends RotationConfiguration {
  public final double hertz;

  public GravityConfiguration(final double hertz) {
    super(0);
    this.hertz = hertz;
  }

  /**
   * The literal 0 is an int, so this picks the int constructor and ends at 9.0 hertz, not 0.0.
   */
  public GravityConfiguration() {
    this(0);
  }

  // Falls back to the default rate of 9.0 hertz.
  public GravityConfiguration(final int i) {
    this(9.0);
  }

  @Override
  public double getHertz() {
    return hertz;
  }

  @Override
  public boolean equals(final Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof GravityConfiguration)) {
      return false;
    }
    GravityConfiguration that = (GravityConfiguration) other;
    // Double.compare counts NaN as equal to NaN and 0.0 as different from -0.0, which keeps equals
    // consistent with Double.hashCode.
    return Double.compare(getHertz(), that.getHertz()) == 0;
  }

  @Override
  public int hashCode() {
    return Double.hashCode(getHertz());
  }

  @Override
  public String toString() {
    return "GravityConfiguration(hertz=" + getHertz() + ")";
  }
}
