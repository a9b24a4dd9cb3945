/*
 * Immutable settings holding a location accuracy in meters, three reset switches, a required
 * driving confidence and a timeout in seconds. A flags constructor swaps in defaults bit by bit,
 * and equals, hashCode and toString all cover the same six fields.
 */
package app.sensor;

public final class StateTimeoutConfiguration
        extends BaseConfig {

  public final float locationAccuracyRequirementMeters;

  public final boolean resetOnAccurateLocation;

  public final boolean resetOnDrivingConfidence;

  public final boolean resetOnSignificantMotion;

  public final int requiredDrivingConfidence;

  public final long timeoutSeconds;

  /**
   * This call resolves to the flags constructor because 0L is a long and 63 an int; 63 sets all
   * six bits, giving an accuracy of 50.0, all three resets false, a confidence of 60 and a
   * 30-second timeout.
   */
  public StateTimeoutConfiguration() {
    this(0.0F, false, false, false, 0L, 63);
  }

  public StateTimeoutConfiguration(
          float locationAccuracyRequirementMeters,
          boolean resetOnAccurateLocation,
          boolean resetOnDrivingConfidence,
          boolean resetOnSignificantMotion,
          int requiredDrivingConfidence,
          long timeoutSeconds) {
    super(0);

    this.locationAccuracyRequirementMeters = locationAccuracyRequirementMeters;
    this.resetOnAccurateLocation = resetOnAccurateLocation;
    this.resetOnDrivingConfidence = resetOnDrivingConfidence;
    this.resetOnSignificantMotion = resetOnSignificantMotion;
    this.requiredDrivingConfidence = requiredDrivingConfidence;
    this.timeoutSeconds = timeoutSeconds;
  }


  /**
   * Each set bit of flags replaces one argument with a default: bit 1 gives an accuracy of 50.0;
   * bits 2, 4 and 8 force the matching reset to false; bit 0x20 sets the timeout to 30. Bit 0x10
   * alone chooses a confidence of 60, otherwise 0, since no confidence is passed in. For example,
   * flags 0x20 with 10.0, true, true, true and 120 gives 10.0, true, true, true, confidence 0 and
   * timeout 30.
   */
  public StateTimeoutConfiguration(
           float locationAccuracyRequirementMeters,
           boolean resetOnAccurateLocation,
           boolean resetOnDrivingConfidence,
           boolean resetOnSignificantMotion,
           long     timeoutSeconds,
           int      flags) {
    this((flags & 1) != 0 ? 50.f : locationAccuracyRequirementMeters,
            (flags & 2) == 0 && resetOnAccurateLocation,
            ((flags & 4) == 0) && resetOnDrivingConfidence,
            ((flags & 8) == 0) && resetOnSignificantMotion,
            ((flags & 0x10) != 0) ? 60 : 0,
            (flags & 0x20) == 0 ? timeoutSeconds : 0x1eL);

  }


  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof StateTimeoutConfiguration)) {
      return false;
    }
    StateTimeoutConfiguration stateTimeoutConfiguration = (StateTimeoutConfiguration) obj;
    // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, matching
    // Float.hashCode, so equal objects still hash alike.
    return (Float.compare(
            this.locationAccuracyRequirementMeters,
            stateTimeoutConfiguration.locationAccuracyRequirementMeters) !=
            0 ||
            this.resetOnAccurateLocation !=
                    stateTimeoutConfiguration.resetOnAccurateLocation ||
            this.resetOnDrivingConfidence !=
                    stateTimeoutConfiguration.resetOnDrivingConfidence ||
            this.resetOnSignificantMotion !=
                    stateTimeoutConfiguration.resetOnSignificantMotion ||
            this.requiredDrivingConfidence != stateTimeoutConfiguration.requiredDrivingConfidence)
            ?
            false :
            this.timeoutSeconds == stateTimeoutConfiguration.timeoutSeconds;
  }

  @Override
  public final int hashCode() {
    // Folds the accuracy and the three reset switches into a base-31 polynomial, mixes that with
    // requiredDrivingConfidence through IntHash.combineHash, and adds the timeout's Long hash.
    return Long.
            hashCode(
                    this.timeoutSeconds) +
            IntHash.combineHash(
                    this.requiredDrivingConfidence,
                    ((((Float.hashCode(this.locationAccuracyRequirementMeters) * 31 +
                                    (this.resetOnAccurateLocation ? 1 : 0)) *
                            31 +
                            (this.resetOnDrivingConfidence ? 1 : 0)) *
                            31 +
                            (this.resetOnSignificantMotion ? 1 : 0)) *
                            31),
                    31);
  }

  @Override
  public final String toString() {
    StringBuilder append = new StringBuilder(
            "StateTimeoutConfiguration(locationAccuracyRequirementMeters=").append(
            this.locationAccuracyRequirementMeters);
    append.append(", resetOnAccurateLocation=");
    append.append(this.resetOnAccurateLocation);
    append.append(", resetOnDrivingConfidence=");
    append.append(this.resetOnDrivingConfidence);
    append.append(", resetOnSignificantMotion=");
    append.append(this.resetOnSignificantMotion);
    append.append(", requiredDrivingConfidence=");
    append.append(this.requiredDrivingConfidence);
    append.append(", timeoutSeconds=");
    // The timeout and the closing parenthesis are appended by StringBuilding.appendLongAndChar,
    // whose result is returned.
    return StringBuilding.appendLongAndChar(
            append,
            this.timeoutSeconds,
            ')');
  }
}
