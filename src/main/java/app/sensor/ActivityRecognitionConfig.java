package app.sensor;

/**
 * Configuration for the activity recognition sensor.
 *
 * <p>{@code hertz} is the desired collection frequency in Hz; {@code passiveOnly} tells whether
 * to collect in passive only mode or not.
 */
public final class ActivityRecognitionConfig extends RotationConfiguration {
  public final double hertz;

  public final boolean passiveOnly;

  /**
   * Mask 3 contains the value 2, so this gives hertz 0.0 and passiveOnly false.
   */
  public ActivityRecognitionConfig() {
    this(false, 3);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ActivityRecognitionConfig)) {
      return false;
    }
    ActivityRecognitionConfig other = (ActivityRecognitionConfig) o;
    // Double.compare treats NaN as equal to itself and tells 0.0 from -0.0, which keeps equals in
    // step with Double.hashCode.
    if (Double.compare(hertz, other.hertz) != 0) {
      return false;
    }
    return passiveOnly == other.passiveOnly;
  }

  /**
   * The result is 31 times the hertz hash, plus 1 when passiveOnly is set.
   */
  @Override
  public final int hashCode() {
    int result = Double.hashCode(hertz) * 31;
    int passive = this.passiveOnly ? 1 : 0;
    return result + (passive != 0 ? 1 : passive);
  }

  @Override
  public final String toString() {
    return "ActivityRecognitionConfiguration(hertz=" + hertz + ", passiveOnly=" + passiveOnly + ")";
  }

  public ActivityRecognitionConfig(double hertz, boolean passiveOnly) {
    super(0);
    this.hertz = hertz;
    this.passiveOnly = passiveOnly;
  }

  // Bit 2 of defaultsMask selects the default value for passiveOnly; hertz always defaults to 0.0.
  public ActivityRecognitionConfig(boolean passiveOnly, int defaultsMask) {
    this(0.0, (defaultsMask & 2) != 0 ? false : passiveOnly);
  }

  @Override
  public final double getHertz() {
    return hertz;
  }
}
