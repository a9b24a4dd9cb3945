package app.sensor;

/**
 * Kinds of trigger events, such as first launch, permission changes, the daily timer, power or a public
 * API call.
 */
public enum SensorEvent2 {
  /**
   * Declaration order fixes ordinal values; reordering changes what ordinal() returns.
   */
  FIRST_LAUNCH,
  PERM_CHANGE_LOC,
  PERM_CHANGE_ACTIVITY,
  PERM_CHANGE_PHONE,
  PERM_CHANGE_BLUETOOTH,
  TIMER_DAILY,
  POWERED,
  PUBLIC_API_CALL,
  UNKNOWN
}
