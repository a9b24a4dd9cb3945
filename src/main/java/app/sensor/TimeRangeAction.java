package app.sensor;

/**
 * Acts on the span from start to end and reports through the callback.
 */
public interface TimeRangeAction {
    Object invoke(long start, long end, TimeRangeCallback callback);
}
