package app.sensor;

/**
 * Both conversions return double; scale travels as an int alongside each value.
 */
public interface FixedFloatEncoder {
    double convertTicks(long ticks);

    double scaleValue(double value, int scale);
}
