package app.sensor;

/**
 * Both conversions return double; precision travels as an int alongside each value.
 */
public interface FixedFloatEncoder {
    double millisToSeconds(long millis);

    double roundToPrecision(double value, int precision);
}
