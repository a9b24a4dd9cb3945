package app.sensor;

/**
 * Fixed-point rounding and millisecond-to-second conversion.
 */
public final class TimeUnitConverter implements FixedFloatEncoder {
    // Moves the value half a step (2^-(precision+1)) away from zero, then scales by 2^precision.
    @Override
    public double roundToPrecision(double timetoFraction, int precision) {
        // For 0.3 at precision 2: (0.3 + 0.125) * 4 = 1.7. For -0.3 the result is -1.7.
        double v;
        if (timetoFraction < 0.0) {
            v = 1.0 / (1 << (precision + 1));
            return (timetoFraction + (-v)) * (1 << precision);
        }
        v = 1.0 / (1 << (precision + 1));
        return (timetoFraction + v) * (1 << precision);
    }

    @Override
    public double millisToSeconds(long millis) {
        // Floating-point division keeps the fraction: 1500 ms gives 1.5.
        return millis / 1000.0;
    }
}
