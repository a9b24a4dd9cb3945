/*
 * Immutable phone timer settings: a timer flag, a seconds value and an initial delay in seconds.
 * The no-argument and (boolean, int) constructors use a bitmask to choose defaults, then delegate
 * to the three-argument constructor, which alone assigns the fields. equals and hashCode both
 * cover all three fields.
 */
package app.sensor;

public final class PhoneConfiguration extends BaseConfiguration {
    public final boolean timerOn;
    public final long seconds;
    public final long initialDelaySeconds;

    public PhoneConfiguration() {
        // 7 sets bits 0 and 1; only those two bits are checked, so the result is timerOn false,
        // seconds 10 and initialDelaySeconds 0.
        this(false, 7);
    }

    // Bit 0 of defaults resets timerOn to false; bit 1 selects 10 seconds, otherwise 0.
    public PhoneConfiguration(boolean timerOn, int defaults) {
        // For example, (true, 2) gives timerOn true and seconds 10, while (true, 0) gives seconds
        // 0. On this path initialDelaySeconds is always 0.
        this((defaults & 1) != 0 ? false : timerOn, (defaults & 2) != 0 ? 10L : 0L, 0L);
    }

    @Override
    public boolean equals(Object other) {
        // Identity returns true right away. Otherwise the fields are compared in order, and the
        // first difference returns false.
        if (this != other) {
            if (!(other instanceof PhoneConfiguration)) {
                return false;
            } else {
                PhoneConfiguration that = (PhoneConfiguration)other;
                if (this.timerOn != that.timerOn) {
                    return false;
                } else if (this.seconds != that.seconds) {
                    return false;
                } else if (this.initialDelaySeconds != that.initialDelaySeconds) {
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = (this.timerOn ? 1 : 0) * 31;
        result = LongHashing.accumulate(this.seconds, result, 31);
        return Long.hashCode(this.initialDelaySeconds) + result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("PhoneConfiguration(timerOn=");
        builder.append(this.timerOn);
        builder.append(", seconds=");
        builder.append(this.seconds);
        builder.append(", initialDelaySeconds=");
        return StringBuilders.finish(builder, this.initialDelaySeconds, ')');
    }

    /**
     * Primary constructor, where every path assigns the fields; super(0) fixes the base state.
     */
    public PhoneConfiguration(boolean timerOn, long seconds, long initialDelaySeconds) {
        super(0);
        this.timerOn = timerOn;
        this.seconds = seconds;
        this.initialDelaySeconds = initialDelaySeconds;
    }
}
