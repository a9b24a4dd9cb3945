/*
 * Immutable configuration with one switch, recordBicycleTrips, that is compared, hashed and
 * printed by that value alone.
 */
package app.sensor;

public final class UserActivityTransitionTupleConfiguration
        extends TupleConfigurationBase {

  public final boolean recordBicycleTrips;

  /**
   * Chains to the int constructor and then to false, so by default recordBicycleTrips is false.
   */
  public UserActivityTransitionTupleConfiguration() {
    this(0);
  }

  /**
   * Always yields recordBicycleTrips false, whatever flags holds.
   */
  public UserActivityTransitionTupleConfiguration(int flags) {

    this(false);
  }

  public UserActivityTransitionTupleConfiguration(boolean recordBicycleTrips) {
    super(0);
    this.recordBicycleTrips = recordBicycleTrips;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj instanceof UserActivityTransitionTupleConfiguration) {
      UserActivityTransitionTupleConfiguration userActivityTransitionTupleConfiguration = (UserActivityTransitionTupleConfiguration)
              obj;
      return this.recordBicycleTrips == userActivityTransitionTupleConfiguration.recordBicycleTrips;
    } else {
      return false;
    }
  }

  @Override
  public final int hashCode() {
    // The hash is 1 when recordBicycleTrips is true and 0 when it is false, consistent with
    // equals.
    int i = this.recordBicycleTrips ? 1 : 0;
    return i;
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder(
            "UserActivityTransitionTupleConfiguration(recordBicycleTrips=");
    sb.append(this.recordBicycleTrips);
    sb.append(')');
    return sb.toString();
  }
}
