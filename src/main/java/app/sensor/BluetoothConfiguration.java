/*
 * Immutable Bluetooth timer settings: whether the timer is on, its period and an initial delay,
 * compared, hashed and printed field by field.
 */
package app.sensor;

public final class BluetoothConfiguration extends BaseConfiguration {

  public final long initialDelaySeconds;

  public final long seconds;

  public final boolean timerOn;

  /**
   * The no-argument form delegates to the int constructor, giving timer on, 60 seconds and no
   * initial delay.
   */
  public BluetoothConfiguration() {
    this(0);
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof BluetoothConfiguration)) {
      return false;
    }
    BluetoothConfiguration bluetoothConfiguration = (BluetoothConfiguration) obj;
    // Compares all three fields, the same ones hashCode mixes, so equal objects hash alike.
    return this.timerOn == bluetoothConfiguration.timerOn &&
            this.seconds == bluetoothConfiguration.seconds &&
            this.initialDelaySeconds == bluetoothConfiguration.initialDelaySeconds;
  }

  @Override
  public final int hashCode() {
    int i = this.timerOn ? 1 : 0;
    // Seeds with timerOn as 31 or 0, mixes in seconds through HashUtils.combineHash, then adds the
    // hash of initialDelaySeconds.
    return Long.hashCode(this.initialDelaySeconds) +
            HashUtils.combineHash(
                    this.seconds,
                    i * 31,
                    31);
  }

  @Override
  public final String toString() {
    StringBuilder append = new StringBuilder(
            "BluetoothConfiguration(timerOn=").append(this.timerOn);
    append.append(", seconds=");
    append.append(this.seconds);
    append.append(", initialDelaySeconds=");
    return StringBuilding.appendLongAndChar(
            append,
            this.initialDelaySeconds,
            ')');
  }

  public BluetoothConfiguration(boolean timerOn, long seconds, long initialDelaySeconds) {
    super(0);
    this.timerOn = timerOn;
    this.seconds = seconds;
    this.initialDelaySeconds = initialDelaySeconds;
  }

  /**
   * Always yields timerOn true, seconds 60 and initialDelaySeconds 0.
   */
  public BluetoothConfiguration(int flags) {
    this(true, 60L, 0L);
  }
}
